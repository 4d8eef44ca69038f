/*
 * Wraps the item_list_antibacterial_history layout and exposes only its LinearLayout root. It has
 * no child fields, so bind does no lookups and only checks and casts the root.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alleno.prototype.R;

public final class ItemListAntibacterialHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemListAntibacterialHistoryBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListAntibacterialHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListAntibacterialHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns this layout's root for bind to wrap, even when a parent is given for
    // layout params.
    View root = inflater.inflate(R.layout.item_list_antibacterial_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListAntibacterialHistoryBinding bind(@NonNull View rootView) {
    // This guard is needed because no lookup runs that would fail first; a null view throws here
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a LinearLayout.
    return new ItemListAntibacterialHistoryBinding((LinearLayout) rootView);
  }
}
