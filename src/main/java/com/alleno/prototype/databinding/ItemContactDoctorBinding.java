/*
 * Holds typed references to the six child views of the item_contact_doctor layout, whose root is a
 * RelativeLayout. inflate builds the tree and hands it to bind, which looks up each child by id.
 * bind either returns a complete holder or throws naming the first view it could not find.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemContactDoctorBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed root to RelativeLayout, so a layout with another
   * root class fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivContactInfo;

  @NonNull
  public final ImageView rbtSelect;

  @NonNull
  public final TextView tvContactDoctor;

  @NonNull
  public final TextView tvDeptName;

  @NonNull
  public final TextView tvEmployeeId;

  private ItemContactDoctorBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivContactInfo, @NonNull ImageView rbtSelect,
      @NonNull TextView tvContactDoctor, @NonNull TextView tvDeptName,
      @NonNull TextView tvEmployeeId) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivContactInfo = ivContactInfo;
    this.rbtSelect = rbtSelect;
    this.tvContactDoctor = tvContactDoctor;
    this.tvDeptName = tvDeptName;
    this.tvEmployeeId = tvEmployeeId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static ItemContactDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build the root's layout params from
    // the parent; the root is added by hand below only when asked.
    View root = inflater.inflate(R.layout.item_contact_doctor, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in a fixed order, from iv_avatar through tv_employee_id, and only the
   * first absent one is reported.
   */
  @NonNull
  public static ItemContactDoctorBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_contact_info;
      ImageView ivContactInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivContactInfo == null) {
        break missingId;
      }

      id = R.id.rbt_select;
      ImageView rbtSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rbtSelect == null) {
        break missingId;
      }

      id = R.id.tv_contact_doctor;
      TextView tvContactDoctor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContactDoctor == null) {
        break missingId;
      }

      id = R.id.tv_dept_name;
      TextView tvDeptName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeptName == null) {
        break missingId;
      }

      id = R.id.tv_employee_id;
      TextView tvEmployeeId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmployeeId == null) {
        break missingId;
      }

      // All six lookups succeeded here, so no field of the holder is null.
      return new ItemContactDoctorBinding((RelativeLayout) rootView, ivAvatar, ivContactInfo,
          rbtSelect, tvContactDoctor, tvDeptName, tvEmployeeId);
    }
    // If iv_contact_info is absent, the message is the prefix followed by its package-qualified
    // name, and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
