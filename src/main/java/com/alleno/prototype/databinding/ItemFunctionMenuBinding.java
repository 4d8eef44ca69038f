/*
 * Wraps the item_function_menu layout, a LinearLayout holding an icon, a title and a description,
 * as typed fields. Inflation goes through the three-argument inflate, which delegates to bind.
 * bind finds each child under the root and either returns a complete binding or throws, so a
 * returned instance never holds a null field.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleno.prototype.R;

public final class ItemFunctionMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFunctionIcon;

  @NonNull
  public final TextView tvFunctionDescription;

  @NonNull
  public final TextView tvFunctionTitle;

  private ItemFunctionMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFunctionIcon,
      @NonNull TextView tvFunctionDescription, @NonNull TextView tvFunctionTitle) {
    this.rootView = rootView;
    this.ivFunctionIcon = ivFunctionIcon;
    this.tvFunctionDescription = tvFunctionDescription;
    this.tvFunctionTitle = tvFunctionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFunctionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFunctionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the item root and the parent only
    // lends layout params; with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.item_function_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFunctionMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run icon, description, title; the first absent one decides which id the exception
    // names, even if later ones are absent too.
    missingId: {
      id = R.id.iv_function_icon;
      ImageView ivFunctionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFunctionIcon == null) {
        break missingId;
      }

      id = R.id.tv_function_description;
      TextView tvFunctionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvFunctionDescription == null) {
        break missingId;
      }

      id = R.id.tv_function_title;
      TextView tvFunctionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFunctionTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view given to bind is not a LinearLayout.
      return new ItemFunctionMenuBinding((LinearLayout) rootView, ivFunctionIcon,
          tvFunctionDescription, tvFunctionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
