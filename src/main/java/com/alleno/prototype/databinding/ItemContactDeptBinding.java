/*
 * Binds the item_contact_dept layout, a LinearLayout row with three image views and three text
 * views, to typed fields. inflate builds the tree and hands it to bind, which finds all six
 * children in order and builds the instance through the private constructor.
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

public final class ItemContactDeptBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind requires the root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds a view found in bind. It is never null, since bind throws before
   * construction when a lookup fails.
   */
  @NonNull
  public final ImageView ivContactDeptMember;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView rbtSelect;

  @NonNull
  public final TextView tvContactDept;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvIndex;

  private ItemContactDeptBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivContactDeptMember, @NonNull ImageView ivHeader,
      @NonNull ImageView rbtSelect, @NonNull TextView tvContactDept, @NonNull TextView tvDesc,
      @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.ivContactDeptMember = ivContactDeptMember;
    this.ivHeader = ivHeader;
    this.rbtSelect = rbtSelect;
    this.tvContactDept = tvContactDept;
    this.tvDesc = tvDesc;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactDeptBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactDeptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contact_dept, parent, false);
    // parent is used for addView only when attachToParent is true, and then it must be non-null.
    // The view is attached before bind checks its children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactDeptBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // A null lookup breaks out with id still set to that lookup, so the message below names it.
    // Lookups run in field order, from iv_contact_dept_member to tv_index.
    missingId: {
      id = R.id.iv_contact_dept_member;
      ImageView ivContactDeptMember = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivContactDeptMember == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.rbt_select;
      ImageView rbtSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rbtSelect == null) {
        break missingId;
      }

      id = R.id.tv_contact_dept;
      TextView tvContactDept = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContactDept == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      // The root cast comes after all six lookups, so a wrong root type shows up as
      // ClassCastException only once every child has been found.
      return new ItemContactDeptBinding((LinearLayout) rootView, ivContactDeptMember, ivHeader,
          rbtSelect, tvContactDept, tvDesc, tvIndex);
    }
    // The numeric id becomes its resource name. For example, a row without tv_desc fails with a
    // message ending in id/tv_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
