/*
 * Holds typed references to the ten child views of the item_contact_multi_dept layout, whose root
 * is a LinearLayout and whose children include a CardView from the androidx cardview library. The
 * inflate overloads build the tree and route it into bind. bind resolves every child by id in a
 * fixed order and constructs the holder only if all are present. It follows the same flow as the
 * other item holders here and differs only in which views it requires.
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
import androidx.cardview.widget.CardView;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemContactMultiDeptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as CardView, so bind casts the found view to it; a plain layout carrying this id
   * would fail the cast.
   */
  @NonNull
  public final CardView cvHeader;

  @NonNull
  public final ImageView ivContactDeptMember;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView rbtSelect;

  @NonNull
  public final TextView tvContactDept;

  @NonNull
  public final TextView tvDeptName;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvOnlineState;

  /**
   * Only bind calls this, and only after every argument has been checked for null.
   */
  private ItemContactMultiDeptBinding(@NonNull LinearLayout rootView, @NonNull CardView cvHeader,
      @NonNull ImageView ivContactDeptMember, @NonNull ImageView ivHeader,
      @NonNull ImageView rbtSelect, @NonNull TextView tvContactDept, @NonNull TextView tvDeptName,
      @NonNull TextView tvDesc, @NonNull TextView tvHeader, @NonNull TextView tvIndex,
      @NonNull TextView tvOnlineState) {
    this.rootView = rootView;
    this.cvHeader = cvHeader;
    this.ivContactDeptMember = ivContactDeptMember;
    this.ivHeader = ivHeader;
    this.rbtSelect = rbtSelect;
    this.tvContactDept = tvContactDept;
    this.tvDeptName = tvDeptName;
    this.tvDesc = tvDesc;
    this.tvHeader = tvHeader;
    this.tvIndex = tvIndex;
    this.tvOnlineState = tvOnlineState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so nothing is attached.
   */
  @NonNull
  public static ItemContactMultiDeptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactMultiDeptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below when requested.
    View root = inflater.inflate(R.layout.item_contact_multi_dept, parent, false);
    // This path needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ten lookups run from cv_header to tv_online_state; an id removed from the layout makes
   * this throw instead of returning a partial holder.
   */
  @NonNull
  public static ItemContactMultiDeptBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    // The label and the String declared after the block share a name but live in separate
    // namespaces.
    missingId: {
      id = R.id.cv_header;
      CardView cvHeader = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvHeader == null) {
        break missingId;
      }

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

      id = R.id.tv_dept_name;
      TextView tvDeptName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeptName == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_online_state;
      TextView tvOnlineState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineState == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after the children are found, so a wrong root class
      // surfaces as ClassCastException only once all ten ids were present.
      return new ItemContactMultiDeptBinding((LinearLayout) rootView, cvHeader,
          ivContactDeptMember, ivHeader, rbtSelect, tvContactDept, tvDeptName, tvDesc, tvHeader,
          tvIndex, tvOnlineState);
    }
    // With tv_header and tv_online_state both absent, tv_header is checked first and is the one
    // named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
