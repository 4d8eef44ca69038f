/*
 * Wraps the item_list_bottom_list_cyy layout, which pairs an ImageView with a tv_item_list_bottom
 * label on a LinearLayout root, as typed fields. Each inflate path ends in bind. bind checks iv
 * before the label and throws naming the first missing one.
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

public final class ItemListBottomListCyyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tvItemListBottom;

  private ItemListBottomListCyyBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv,
      @NonNull TextView tvItemListBottom) {
    this.rootView = rootView;
    this.iv = iv;
    this.tvItemListBottom = tvItemListBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBottomListCyyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBottomListCyyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns this layout's root, which bind needs; attaching inside
    // the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.item_list_bottom_list_cyy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBottomListCyyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // If iv is missing, the method stops here and never checks the label.
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv_item_list_bottom;
      TextView tvItemListBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvItemListBottom == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemListBottomListCyyBinding((LinearLayout) rootView, iv, tvItemListBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
