/*
 * Turns the fragment_contact layout into a holder for its FrameLayout root and fourteen required
 * child views of mixed types. Among them are an XRecyclerView, a plain RecyclerView, a SideBar, a
 * SimpleSearchView and an AVLoadingIndicatorView. Callers either inflate the layout, optionally
 * attaching it to a parent, or pass an already inflated root to bind, and both paths end in bind.
 * bind looks the children up one by one and builds the instance only when all fourteen are found,
 * so every public field of a returned object is non-null and set once.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.R;
import com.alleno.prototype.widget.SimpleSearchView;
import com.alleno.txutils.widget.SideBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.progressindicator.AVLoadingIndicatorView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentContactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivContactDeptMember;

  @NonNull
  public final LinearLayout ivEmpty;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final AVLoadingIndicatorView loadingIndicatorview;

  @NonNull
  public final SideBar rcSidebar;

  /**
   * recyclerSelectView is a plain RecyclerView, while recyclerView below is an XRecyclerView; they
   * are two separate views with separate ids.
   */
  @NonNull
  public final RecyclerView recyclerSelectView;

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
  public final TextView tvError;

  @NonNull
  public final TextView tvRcPopupBg;

  @NonNull
  public final TextView tvSelectCount;

  /**
   * Private, so bind is the only way to build one. The arguments go straight into the final fields
   * with no checks of their own, relying on bind's null tests.
   */
  private FragmentContactBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivContactDeptMember, @NonNull LinearLayout ivEmpty,
      @NonNull ImageView ivHeader, @NonNull AVLoadingIndicatorView loadingIndicatorview,
      @NonNull SideBar rcSidebar, @NonNull RecyclerView recyclerSelectView,
      @NonNull XRecyclerView recyclerView, @NonNull RelativeLayout rlGroupItem,
      @NonNull RelativeLayout rlSelectShow, @NonNull SimpleSearchView svSimple,
      @NonNull TextView tvContactDept, @NonNull TextView tvError, @NonNull TextView tvRcPopupBg,
      @NonNull TextView tvSelectCount) {
    this.rootView = rootView;
    this.ivContactDeptMember = ivContactDeptMember;
    this.ivEmpty = ivEmpty;
    this.ivHeader = ivHeader;
    this.loadingIndicatorview = loadingIndicatorview;
    this.rcSidebar = rcSidebar;
    this.recyclerSelectView = recyclerSelectView;
    this.recyclerView = recyclerView;
    this.rlGroupItem = rlGroupItem;
    this.rlSelectShow = rlSelectShow;
    this.svSimple = svSimple;
    this.tvContactDept = tvContactDept;
    this.tvError = tvError;
    this.tvRcPopupBg = tvRcPopupBg;
    this.tvSelectCount = tvSelectCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout parameters and comes back detached, so the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while parent still supplies layout
    // parameters. Attaching happens below only when requested, and then needs a non-null parent or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup sets id before searching, so when a break leaves the block, id is the first view
    // that was not found. For example, if iv_contact_dept_member is found but iv_empty is not, id
    // is R.id.iv_empty at the break, the exception names it, and the remaining twelve lookups
    // never run.
    missingId: {
      id = R.id.iv_contact_dept_member;
      ImageView ivContactDeptMember = ViewBindings.findChildViewById(rootView, id);
      if (ivContactDeptMember == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      LinearLayout ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.loading_indicatorview;
      AVLoadingIndicatorView loadingIndicatorview = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicatorview == null) {
        break missingId;
      }

      id = R.id.rc_sidebar;
      SideBar rcSidebar = ViewBindings.findChildViewById(rootView, id);
      if (rcSidebar == null) {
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

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_rc_popup_bg;
      TextView tvRcPopupBg = ViewBindings.findChildViewById(rootView, id);
      if (tvRcPopupBg == null) {
        break missingId;
      }

      id = R.id.tv_select_count;
      TextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The cast requires the layout's root to be
      // a FrameLayout, and any other root type throws ClassCastException.
      return new FragmentContactBinding((FrameLayout) rootView, ivContactDeptMember, ivEmpty,
          ivHeader, loadingIndicatorview, rcSidebar, recyclerSelectView, recyclerView, rlGroupItem,
          rlSelectShow, svSimple, tvContactDept, tvError, tvRcPopupBg, tvSelectCount);
    }
    // Runs only after a break. The resource name of the missing id goes into the message, and
    // NullPointerException is the type thrown for any missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
