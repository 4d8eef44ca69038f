/*
 * Holds typed references to the nine child views of the activity_dept_patient layout, rooted in a
 * LinearLayout. It looks up nine of the ids that ActivityContactMultiSelectBinding also uses and
 * lacks that binding's loading_indicatorview, rc_sidebar, tv_error and tv_rc_popup_bg. Either
 * inflate overload produces the root and hands it to bind, which finds every view before
 * constructing the binding, so no field is ever null.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.R;
import com.alleno.prototype.widget.SimpleSearchView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityDeptPatientBinding implements ViewBinding {
  /**
   * Layout root, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivContactDeptMember;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final RecyclerView recyclerSelectView;

  /**
   * Same id, recycler_view, as in the contact multi-select layout, but each binding searches only
   * the tree it was given.
   */
  @NonNull
  public final XRecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlGroupItem;

  @NonNull
  public final RelativeLayout rlSelectShow;

  @NonNull
  public final SimpleSearchView svSimple;

  @NonNull
  public final TextView tvContactDept;

  @NonNull
  public final TextView tvSelectCount;

  /**
   * Only bind calls this, after checking every argument for null.
   */
  private ActivityDeptPatientBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivContactDeptMember, @NonNull ImageView ivHeader,
      @NonNull RecyclerView recyclerSelectView, @NonNull XRecyclerView recyclerView,
      @NonNull RelativeLayout rlGroupItem, @NonNull RelativeLayout rlSelectShow,
      @NonNull SimpleSearchView svSimple, @NonNull TextView tvContactDept,
      @NonNull TextView tvSelectCount) {
    this.rootView = rootView;
    this.ivContactDeptMember = ivContactDeptMember;
    this.ivHeader = ivHeader;
    this.recyclerSelectView = recyclerSelectView;
    this.recyclerView = recyclerView;
    this.rlGroupItem = rlGroupItem;
    this.rlSelectShow = rlSelectShow;
    this.svSimple = svSimple;
    this.tvContactDept = tvContactDept;
    this.tvSelectCount = tvSelectCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeptPatientBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached: null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeptPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the inflated root, not parent; passing parent
    // still lets the inflater build LayoutParams for it.
    View root = inflater.inflate(R.layout.activity_dept_patient, parent, false);
    // Throws NullPointerException if attachToParent is true and parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeptPatientBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    // Lookups run in a fixed order and the first null breaks out with id still set to that view's
    // id; later views are not searched.
    missingId: {
      id = R.id.iv_contact_dept_member;
      ImageView ivContactDeptMember = ViewBindings.findChildViewById(rootView, id);
      if (ivContactDeptMember == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.recycler_select_view;
      RecyclerView recyclerSelectView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSelectView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      XRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_group_item;
      RelativeLayout rlGroupItem = ViewBindings.findChildViewById(rootView, id);
      if (rlGroupItem == null) {
        break missingId;
      }

      id = R.id.rl_select_show;
      RelativeLayout rlSelectShow = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectShow == null) {
        break missingId;
      }

      id = R.id.sv_simple;
      SimpleSearchView svSimple = ViewBindings.findChildViewById(rootView, id);
      if (svSimple == null) {
        break missingId;
      }

      id = R.id.tv_contact_dept;
      TextView tvContactDept = ViewBindings.findChildViewById(rootView, id);
      if (tvContactDept == null) {
        break missingId;
      }

      id = R.id.tv_select_count;
      TextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout root is not a LinearLayout.
      return new ActivityDeptPatientBinding((LinearLayout) rootView, ivContactDeptMember, ivHeader,
          recyclerSelectView, recyclerView, rlGroupItem, rlSelectShow, svSimple, tvContactDept,
          tvSelectCount);
    }
    // Example: when rl_select_show is missing, the first five lookups succeed, the sixth breaks,
    // and id holds R.id.rl_select_show for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
