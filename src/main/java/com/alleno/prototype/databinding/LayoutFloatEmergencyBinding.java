/*
 * Wraps the floating emergency layout, whose root LinearLayout is the only view the binding holds.
 * No child lookup happens, so bind succeeds for any LinearLayout root and fails only on null or on
 * a root of another type.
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

public final class LayoutFloatEmergencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutFloatEmergencyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatEmergencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatEmergencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps its layout params on the root; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_float_emergency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatEmergencyBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a binding could be built around a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutFloatEmergencyBinding((LinearLayout) rootView);
  }
}
