/*
 * Binds the item_list_top_pop layout, keeping its divider view and its text view alongside the
 * root. bind looks up top_pop_divider and then tv_item_list_top. Any miss ends in an exception
 * naming that id instead of a half-filled binding.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemListTopPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View topPopDivider;

  @NonNull
  public final TextView tvItemListTop;

  private ItemListTopPopBinding(@NonNull LinearLayout rootView, @NonNull View topPopDivider,
      @NonNull TextView tvItemListTop) {
    this.rootView = rootView;
    this.topPopDivider = topPopDivider;
    this.tvItemListTop = tvItemListTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListTopPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a row not yet attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListTopPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. It receives the row through addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_list_top_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListTopPopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_pop_divider;
      // Fetched as a plain View, so no particular widget type is required for this id.
      View topPopDivider = ViewBindings.findChildViewById(rootView, id);
      if (topPopDivider == null) {
        break missingId;
      }

      id = R.id.tv_item_list_top;
      TextView tvItemListTop = ViewBindings.findChildViewById(rootView, id);
      if (tvItemListTop == null) {
        break missingId;
      }

      return new ItemListTopPopBinding((LinearLayout) rootView, topPopDivider, tvItemListTop);
    }
    // Reached only through a break, so id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
