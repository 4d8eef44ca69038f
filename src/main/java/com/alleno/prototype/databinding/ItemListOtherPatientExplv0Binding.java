/*
 * Holds typed references to the arrow image, two text views and root row of the
 * item_list_other_patient_explv0 layout. Both inflate overloads end in bind, which finds each
 * required child once by id and stores it in a final field. A missing child stops construction
 * with an exception naming its id.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemListOtherPatientExplv0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPatientArrow0;

  @NonNull
  public final LinearLayout llPatientExplv0;

  @NonNull
  public final TextView tvDept0;

  @NonNull
  public final TextView tvDeptCount;

  private ItemListOtherPatientExplv0Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPatientArrow0, @NonNull LinearLayout llPatientExplv0,
      @NonNull TextView tvDept0, @NonNull TextView tvDeptCount) {
    this.rootView = rootView;
    this.ivPatientArrow0 = ivPatientArrow0;
    this.llPatientExplv0 = llPatientExplv0;
    this.tvDept0 = tvDept0;
    this.tvDeptCount = tvDeptCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListOtherPatientExplv0Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListOtherPatientExplv0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout params, but attaching is done by hand, so the
    // inflated row, not the parent, is returned. Passing attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.item_list_other_patient_explv0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListOtherPatientExplv0Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so on a break id holds the first id that was not found.
    missingId: {
      id = R.id.iv_patient_arrow0;
      ImageView ivPatientArrow0 = ViewBindings.findChildViewById(rootView, id);
      if (ivPatientArrow0 == null) {
        break missingId;
      }

      // The root itself fills this field, so it is the same object as rootView. A root that is not
      // a LinearLayout throws ClassCastException here.
      LinearLayout llPatientExplv0 = (LinearLayout) rootView;

      id = R.id.tv_dept0;
      TextView tvDept0 = ViewBindings.findChildViewById(rootView, id);
      if (tvDept0 == null) {
        break missingId;
      }

      id = R.id.tv_dept_count;
      TextView tvDeptCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeptCount == null) {
        break missingId;
      }

      return new ItemListOtherPatientExplv0Binding((LinearLayout) rootView, ivPatientArrow0,
          llPatientExplv0, tvDept0, tvDeptCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
