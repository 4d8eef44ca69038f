/*
 * Binds the fragment_patient_dept layout, whose root FrameLayout also serves as the content
 * container and holds one required error TextView. The inflate overloads build the tree and pass
 * it to bind. bind looks up the TextView and throws a NullPointerException naming the resource if
 * it is absent.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleno.prototype.R;

public final class FragmentPatientDeptBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flPatientDeptContent;

  @NonNull
  public final TextView tvPatientDeptError;

  private FragmentPatientDeptBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flPatientDeptContent, @NonNull TextView tvPatientDeptError) {
    this.rootView = rootView;
    this.flPatientDeptContent = flPatientDeptContent;
    this.tvPatientDeptError = tvPatientDeptError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatientDeptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatientDeptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. If attachToParent is true and parent is null,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_patient_dept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatientDeptBinding bind(@NonNull View rootView) {
    // The content field is the root itself, so flPatientDeptContent and getRoot() return the same
    // object. A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout flPatientDeptContent = (FrameLayout) rootView;

    int id = R.id.tv_patient_dept_error;
    TextView tvPatientDeptError = ViewBindings.findChildViewById(rootView, id);
    if (tvPatientDeptError == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentPatientDeptBinding((FrameLayout) rootView, flPatientDeptContent,
        tvPatientDeptError);
  }
}
