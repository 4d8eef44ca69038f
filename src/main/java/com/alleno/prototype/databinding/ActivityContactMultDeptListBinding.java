/*
 * Binds the activity_contact_mult_dept_list layout, whose FrameLayout root doubles as the
 * container field. bind does no id lookups: it rejects a null root and casts it, so both fields
 * end up referencing the same view.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityContactMultDeptListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Identical to rootView, so anything added to container becomes a direct child of the root view.
   */
  @NonNull
  public final FrameLayout container;

  private ActivityContactMultDeptListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactMultDeptListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactMultDeptListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_contact_mult_dept_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactMultDeptListBinding bind(@NonNull View rootView) {
    // Guards against null, since the cast alone would let a null root through into both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root view itself is the container
    FrameLayout container = (FrameLayout) rootView;
    return new ActivityContactMultDeptListBinding(container, container);
  }
}
