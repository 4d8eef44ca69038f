/*
 * Holds typed references to ten views of the nim_advanced_team_add_patient_layout resource, whose
 * root bind casts to ConstraintLayout. The views are an app bar and toolbar, a search EditText
 * inside a FrameLayout, two RecyclerViews, a SwipeRefreshLayout, a bottom LinearLayout with a
 * confirm button, and a LinearLayout named vEmpty. inflate inflates the resource and passes the
 * root to bind. bind resolves all ten ids in a fixed order and either returns a fully populated
 * binding or throws on the first missing id.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alleno.prototype.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NimAdvancedTeamAddPatientLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatButton btConfirm;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout flEditSearch;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * A separate RecyclerView from rvMemberChecked; each is found by its own id, so the two are
   * distinct views.
   */
  @NonNull
  public final RecyclerView rvMember;

  @NonNull
  public final RecyclerView rvMemberChecked;

  @NonNull
  public final SwipeRefreshLayout srlRvMember;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout vEmpty;

  /**
   * Reached only from bind after all ten lookups succeed, so no field is ever null.
   */
  private NimAdvancedTeamAddPatientLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatButton btConfirm,
      @NonNull EditText etSearch, @NonNull FrameLayout flEditSearch, @NonNull LinearLayout llBottom,
      @NonNull RecyclerView rvMember, @NonNull RecyclerView rvMemberChecked,
      @NonNull SwipeRefreshLayout srlRvMember, @NonNull Toolbar toolbar,
      @NonNull LinearLayout vEmpty) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btConfirm = btConfirm;
    this.etSearch = etSearch;
    this.flEditSearch = flEditSearch;
    this.llBottom = llBottom;
    this.rvMember = rvMember;
    this.rvMemberChecked = rvMemberChecked;
    this.srlRvMember = srlRvMember;
    this.toolbar = toolbar;
    this.vEmpty = vEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to supply layout parameters.
   */
  @NonNull
  public static NimAdvancedTeamAddPatientLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by hand after inflation so that the inflated root, not parent, is what bind
   * receives. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static NimAdvancedTeamAddPatientLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nim_advanced_team_add_patient_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves app_bar_layout first and v_empty last, so the reported id is always the earliest
   * absent one in that order. The root must be a ConstraintLayout, or the final cast throws
   * ClassCastException.
   */
  @NonNull
  public static NimAdvancedTeamAddPatientLayoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup so it always matches the view being searched for when a break
    // happens.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bt_confirm;
      AppCompatButton btConfirm = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl_edit_search;
      FrameLayout flEditSearch = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flEditSearch == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rv_member;
      RecyclerView rvMember = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMember == null) {
        break missingId;
      }

      id = R.id.rv_member_checked;
      RecyclerView rvMemberChecked = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMemberChecked == null) {
        break missingId;
      }

      // The SwipeRefreshLayout is looked up by its own id rather than through rvMember, so both
      // must be present under the root.
      id = R.id.srl_rv_member;
      SwipeRefreshLayout srlRvMember = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (srlRvMember == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.v_empty;
      LinearLayout vEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vEmpty == null) {
        break missingId;
      }

      return new NimAdvancedTeamAddPatientLayoutBinding((ConstraintLayout) rootView, appBarLayout,
              btConfirm, etSearch, flEditSearch, llBottom, rvMember, rvMemberChecked, srlRvMember,
              toolbar, vEmpty);
    }
    // For example, a layout with every view but v_empty reaches here with id = R.id.v_empty, and
    // the message ends in id/v_empty.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised instead of returning a partial binding, so callers never see a binding with a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
