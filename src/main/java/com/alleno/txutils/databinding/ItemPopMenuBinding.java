/*
 * Binds the item_pop_menu layout to typed fields: a LinearLayout root holding an ImageView icon
 * and a TextView. Both inflate overloads end in bind, which finds both children by id before it
 * builds the instance, so a returned binding always has both fields set.
 */
package com.alleno.txutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.txutils.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * item_pop_menu.xml.
 */
public final class ItemPopMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIconLeft;

  @NonNull
  public final TextView tvText;

  private ItemPopMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIconLeft,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivIconLeft = ivIconLeft;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Adding the root is done separately so
    // that bind gets the new root, not the parent.
    View root = inflater.inflate(R.layout.item_pop_menu, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // The icon is looked up before the text, so if both are absent the exception names
      // iv_icon_left.
      id = R.id.iv_icon_left;
      ImageView ivIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivIconLeft == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemPopMenuBinding((LinearLayout) rootView, ivIconLeft, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
