/*
 * Wraps the item_function_card layout so callers reach its edit icon, function icon, content
 * container and name label through typed fields instead of repeated lookups. Either inflate
 * overload builds the view tree and passes it to bind, which resolves each child once. A caller
 * that already has an inflated view can call bind directly. The root is a GridLinearLayout and
 * also serves as the item container field.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleno.prototype.R;
import com.alleno.prototype.widget.GridLinearLayout;

public final class ItemFunctionCardBinding implements ViewBinding {
  @NonNull
  private final GridLinearLayout rootView;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageFilterView ivFuncIcon;

  @NonNull
  public final GridLinearLayout llItemContainer;

  @NonNull
  public final RelativeLayout rlItemContent;

  @NonNull
  public final TextView tvName;

  private ItemFunctionCardBinding(@NonNull GridLinearLayout rootView, @NonNull ImageView ivEdit,
      @NonNull ImageFilterView ivFuncIcon, @NonNull GridLinearLayout llItemContainer,
      @NonNull RelativeLayout rlItemContent, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.ivFuncIcon = ivFuncIcon;
    this.llItemContainer = llItemContainer;
    this.rlItemContent = rlItemContent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public GridLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFunctionCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFunctionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here, and attaching happens separately
    // below, so the inflater returns the card root rather than the parent; attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_function_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFunctionCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_func_icon;
      ImageFilterView ivFuncIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFuncIcon == null) {
        break missingId;
      }

      // No lookup is done because the container is the root itself, so this cast throws
      // ClassCastException if the layout root is not a GridLinearLayout.
      GridLinearLayout llItemContainer = (GridLinearLayout) rootView;

      id = R.id.rl_item_content;
      RelativeLayout rlItemContent = ViewBindings.findChildViewById(rootView, id);
      if (rlItemContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemFunctionCardBinding((GridLinearLayout) rootView, ivEdit, ivFuncIcon,
          llItemContainer, rlItemContent, tvName);
    }
    // Reached only through a break, so id still holds the last id tried; for example, a layout
    // without tv_name fails naming that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
