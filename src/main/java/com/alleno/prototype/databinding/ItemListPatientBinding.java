/*
 * Wraps the root of the item_list_patient layout, the only view it exposes. bind just casts the
 * given view and makes no child lookups.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;

public final class ItemListPatientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemListPatientBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListPatientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is attached by hand only when asked, so the returned binding always wraps the row,
    // not the parent.
    View root = inflater.inflate(R.layout.item_list_patient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListPatientBinding bind(@NonNull View rootView) {
    // With no lookups to fail, this check is what stops a null root from producing a binding whose
    // getRoot returns null, since casting null does not throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemListPatientBinding((LinearLayout) rootView);
  }
}
