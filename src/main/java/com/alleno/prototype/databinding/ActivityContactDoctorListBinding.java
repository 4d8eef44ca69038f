/*
 * Binds the activity_contact_doctor_list layout by holding only its ConstraintLayout root. No
 * child views are looked up, so bind's only checks are the null test and the cast.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityContactDoctorListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityContactDoctorListBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactDoctorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactDoctorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attachment is left to the addView call below.
    View root = inflater.inflate(R.layout.activity_contact_doctor_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactDoctorListBinding bind(@NonNull View rootView) {
    // Without this test, a null root would pass the cast and produce a binding whose getRoot
    // returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityContactDoctorListBinding((ConstraintLayout) rootView);
  }
}
