/*
 * Binds the fragment_patient_leave layout: a FrameLayout root, also exposed as flExpandList,
 * holding one required ExpandStickyRecyclerView. inflate creates the tree and passes it to bind.
 * bind checks for that list by id and throws a NullPointerException carrying the resource name
 * when it is missing.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleno.prototype.R;
import com.alleno.prototype.widget.ExpandStickyRecyclerView;

public final class FragmentPatientLeaveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flExpandList;

  @NonNull
  public final ExpandStickyRecyclerView rv1;

  private FragmentPatientLeaveBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flExpandList, @NonNull ExpandStickyRecyclerView rv1) {
    this.rootView = rootView;
    this.flExpandList = flExpandList;
    this.rv1 = rv1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatientLeaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatientLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_patient_leave, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatientLeaveBinding bind(@NonNull View rootView) {
    // flExpandList and rootView end up as the same FrameLayout instance.
    FrameLayout flExpandList = (FrameLayout) rootView;

    int id = R.id.rv1;
    // The lookup result is cast to ExpandStickyRecyclerView. A view of another class under rv1
    // therefore throws ClassCastException and never reaches the null check.
    ExpandStickyRecyclerView rv1 = ViewBindings.findChildViewById(rootView, id);
    if (rv1 == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentPatientLeaveBinding((FrameLayout) rootView, flExpandList, rv1);
  }
}
