/*
 * Holds typed references to the eight child views of the item_contact_dept_search layout, whose
 * root is a LinearLayout, so callers can reach them without their own lookups. The inflate
 * overloads build the view tree from the layout and pass it to bind. bind can also wrap a tree
 * inflated elsewhere: it finds each required child by id, checks it, and builds the holder. Every
 * field is final and set once in the private constructor, so a holder is either complete or never
 * created.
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

public final class ItemContactDeptSearchBinding implements ViewBinding {
  /**
   * The view getRoot returns, which is the top of the inflated tree; bind casts it to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivContactDeptMember;

  @NonNull
  public final ImageView ivHeader;

  /**
   * Found by id among the root's children in bind, so it is a different object from rootView.
   */
  @NonNull
  public final LinearLayout llContactDept;

  @NonNull
  public final ImageView rbtSelect;

  @NonNull
  public final TextView tvContactDept;

  @NonNull
  public final TextView tvContactDeptName;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvIndex;

  private ItemContactDeptSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivContactDeptMember, @NonNull ImageView ivHeader,
      @NonNull LinearLayout llContactDept, @NonNull ImageView rbtSelect,
      @NonNull TextView tvContactDept, @NonNull TextView tvContactDeptName,
      @NonNull TextView tvDesc, @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.ivContactDeptMember = ivContactDeptMember;
    this.ivHeader = ivHeader;
    this.llContactDept = llContactDept;
    this.rbtSelect = rbtSelect;
    this.tvContactDept = tvContactDept;
    this.tvContactDeptName = tvContactDeptName;
    this.tvDesc = tvDesc;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to one.
   */
  @NonNull
  public static ItemContactDeptSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactDeptSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from the parent without adding it; attaching is done below instead.
    View root = inflater.inflate(R.layout.item_contact_dept_search, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first absent view; a view of the wrong class fails
   * its cast with ClassCastException instead.
   */
  @NonNull
  public static ItemContactDeptSearchBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    // The label shares its name with the String declared after the block; labels and local
    // variables live in separate namespaces, so both compile.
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

      id = R.id.ll_contact_dept;
      LinearLayout llContactDept = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContactDept == null) {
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

      id = R.id.tv_contact_dept_name;
      TextView tvContactDeptName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContactDeptName == null) {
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

      // Reached only when all eight lookups succeeded; rootView must itself be a LinearLayout or
      // this cast throws.
      return new ItemContactDeptSearchBinding((LinearLayout) rootView, ivContactDeptMember,
          ivHeader, llContactDept, rbtSelect, tvContactDept, tvContactDeptName, tvDesc, tvIndex);
    }
    // getResourceName returns the package-qualified name, so if tv_desc and tv_index are both
    // absent the message names tv_desc, the first one checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
