/*
 * Binds one item_multi_search_result row to typed fields for an avatar, a contact-info icon, a
 * select icon and three text views under a RelativeLayout root. Both inflate overloads end in
 * bind. bind looks up each child by ID in a fixed order and builds an instance only when all six
 * are found, so no field is ever null. A missing child stops binding with a NullPointerException
 * that names its resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleno.prototype.R;

public final class ItemMultiSearchResultBinding implements ViewBinding {
  /**
   * The view handed to bind, narrowed to RelativeLayout; getRoot returns this same object.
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

  private ItemMultiSearchResultBinding(@NonNull RelativeLayout rootView,
                                       @NonNull ImageView ivAvatar, @NonNull ImageView ivContactInfo,
                                       @NonNull ImageView rbtSelect, @NonNull TextView tvContactDoctor,
                                       @NonNull TextView tvDeptName, @NonNull TextView tvEmployeeId) {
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

  @NonNull
  public static ItemMultiSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row comes back unattached and the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiSearchResultBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the row itself rather than the
    // parent; a given parent only lends layout params, and attaching is done by hand below.
    View view = inflater.inflate(R.layout.item_multi_search_result, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(view);
    }
    return ItemMultiSearchResultBinding.bind(view);
  }

  @NonNull
  public static ItemMultiSearchResultBinding bind(@NonNull View view) {
    // id always holds the ID of the lookup in progress, so breaking out of the block tells the
    // code below which view was missing.
    int id;
    missingId:
    {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(view, R.id.iv_avatar);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_contact_info;
      ImageView ivContactInfo = ViewBindings.findChildViewById(view, R.id.iv_contact_info);
      if (ivContactInfo == null) {
        break missingId;
      }

      id = R.id.rbt_select;
      ImageView rbtSelect = ViewBindings.findChildViewById(view, R.id.rbt_select);
      if (rbtSelect == null) {
        break missingId;
      }

      id = R.id.tv_contact_doctor;
      TextView tvContactDoctor = ViewBindings.findChildViewById(view, R.id.tv_contact_doctor);
      if (tvContactDoctor == null) {
        break missingId;
      }

      id = R.id.tv_dept_name;
      TextView tvDeptName = ViewBindings.findChildViewById(view, R.id.tv_dept_name);
      if (tvDeptName == null) {
        break missingId;
      }

      id = R.id.tv_employee_id;
      TextView tvEmployeeId = ViewBindings.findChildViewById(view, R.id.tv_employee_id);
      if (tvEmployeeId == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new ItemMultiSearchResultBinding((RelativeLayout) view, ivAvatar, ivContactInfo,
        rbtSelect, tvContactDoctor, tvDeptName, tvEmployeeId);
    }
    // Example: if tv_dept_name is absent, the first four lookups pass, id holds R.id.tv_dept_name,
    // and the message ends with its full name in package:id/tv_dept_name form.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
