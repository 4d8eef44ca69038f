/*
 * Wraps the item_list_bottom_list layout, a LinearLayout whose single bound child is a TextView.
 * Inflation runs through the three-argument inflate into bind. bind looks that label up under the
 * root and throws naming tv_item_list_bottom when it is absent.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleno.prototype.R;

public final class ItemListBottomListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemListBottom;

  private ItemListBottomListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvItemListBottom) {
    this.rootView = rootView;
    this.tvItemListBottom = tvItemListBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBottomListBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and without parent layout params, so the caller adds it where
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBottomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_bottom_list, parent, false);
    // A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBottomListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tv_item_list_bottom;
      TextView tvItemListBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvItemListBottom == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new ItemListBottomListBinding((LinearLayout) rootView, tvItemListBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
