/*
 * Gives typed, final references to the eight child views of the
 * nim_advanced_team_member_remove_layout resource and to its ConstraintLayout root. A caller
 * either inflates the layout through one of the two inflate overloads, which end in bind, or hands
 * an existing tree straight to bind. bind looks up each required id in a fixed order and builds
 * the object only when all eight are found; otherwise it throws, so an instance never holds a null
 * view.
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

import com.alleno.prototype.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NimAdvancedTeamMemberRemoveLayoutBinding implements ViewBinding {
  /**
   * Private so callers reach the root only through getRoot; it is the same view given to bind,
   * cast to ConstraintLayout.
   */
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

  @NonNull
  public final RecyclerView rvMember;

  @NonNull
  public final RecyclerView rvMemberChecked;

  @NonNull
  public final Toolbar toolbar;

  private NimAdvancedTeamMemberRemoveLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatButton btConfirm,
      @NonNull EditText etSearch, @NonNull FrameLayout flEditSearch,
      @NonNull LinearLayout llBottom, @NonNull RecyclerView rvMember,
      @NonNull RecyclerView rvMemberChecked, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btConfirm = btConfirm;
    this.etSearch = etSearch;
    this.flEditSearch = flEditSearch;
    this.llBottom = llBottom;
    this.rvMember = rvMember;
    this.rvMemberChecked = rvMemberChecked;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimAdvancedTeamMemberRemoveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimAdvancedTeamMemberRemoveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root instead of the parent, while the
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.nim_advanced_team_member_remove_layout, parent, false);
    // parent must be non-null when attachToParent is true, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimAdvancedTeamMemberRemoveLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // For example, if app_bar_layout and bt_confirm are found but et_search is not, id still
      // holds R.id.et_search when the block is left, and the message names that entry.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bt_confirm;
      AppCompatButton btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl_edit_search;
      FrameLayout flEditSearch = ViewBindings.findChildViewById(rootView, id);
      if (flEditSearch == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rv_member;
      RecyclerView rvMember = ViewBindings.findChildViewById(rootView, id);
      if (rvMember == null) {
        break missingId;
      }

      id = R.id.rv_member_checked;
      RecyclerView rvMemberChecked = ViewBindings.findChildViewById(rootView, id);
      if (rvMemberChecked == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even if all
      // eight children were found.
      return new NimAdvancedTeamMemberRemoveLayoutBinding((ConstraintLayout) rootView, appBarLayout,
          btConfirm, etSearch, flEditSearch, llBottom, rvMember, rvMemberChecked, toolbar);
    }
    // getResourceName returns the full package:type/entry name of the id, which is appended after
    // the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
