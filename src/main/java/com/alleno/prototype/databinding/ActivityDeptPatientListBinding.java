/*
 * Wraps the activity_dept_patient_list layout, whose root is itself the FrameLayout flContent, so
 * no child lookup is needed and bind can fail only on a null or wrongly typed root.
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

public final class ActivityDeptPatientListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  private ActivityDeptPatientListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContent) {
    this.rootView = rootView;
    this.flContent = flContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeptPatientListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeptPatientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the inflater returns the layout root; attaching requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_dept_patient_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeptPatientListBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds in Java; without this check a binding with null fields
    // would be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // flContent and the root are the same object, so getRoot and flContent return the same view; a
    // root that is not a FrameLayout throws ClassCastException here.
    FrameLayout flContent = (FrameLayout) rootView;

    return new ActivityDeptPatientListBinding((FrameLayout) rootView, flContent);
  }
}
