/*
 * Gives typed access to the seven named views of the activity_share_list layout, including two
 * RecyclerViews, a SideBar and a SimpleSearchView. The inflate overloads build the tree and call
 * bind, which checks each id in turn and only then runs the private constructor, so a returned
 * instance has no null field. The first absent view ends binding with a NullPointerException that
 * names its id.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.R;
import com.alleno.prototype.widget.SimpleSearchView;
import com.alleno.txutils.widget.SideBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityShareListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * SideBar and SimpleSearchView are found by id like any other view; if the view under that id is
   * of another class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SideBar rcSidebar;

  /**
   * Two separate RecyclerViews are bound; this class sets no adapter or layout manager on either.
   */
  @NonNull
  public final RecyclerView recyclerSelectView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlSelectShow;

  @NonNull
  public final SimpleSearchView svSimple;

  @NonNull
  public final TextView tvRcPopupBg;

  @NonNull
  public final TextView tvSelectCount;

  private ActivityShareListBinding(@NonNull LinearLayout rootView, @NonNull SideBar rcSidebar,
      @NonNull RecyclerView recyclerSelectView, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlSelectShow, @NonNull SimpleSearchView svSimple,
      @NonNull TextView tvRcPopupBg, @NonNull TextView tvSelectCount) {
    this.rootView = rootView;
    this.rcSidebar = rcSidebar;
    this.recyclerSelectView = recyclerSelectView;
    this.recyclerView = recyclerView;
    this.rlSelectShow = rlSelectShow;
    this.svSimple = svSimple;
    this.tvRcPopupBg = tvRcPopupBg;
    this.tvSelectCount = tvSelectCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the new root rather than parent; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_share_list, parent, false);
    // A true attachToParent with a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // Every break leaves this block early and lands on the throw, skipping the return.
    missingId:
    {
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
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      // All seven lookups have passed; the root itself must be a LinearLayout or the cast throws
      // ClassCastException.
      return new ActivityShareListBinding((LinearLayout) rootView, rcSidebar, recyclerSelectView,
          recyclerView, rlSelectShow, svSimple, tvRcPopupBg, tvSelectCount);
    }
    // Turns the saved id into its resource name. For example, a missing tv_rc_popup_bg after five
    // successful lookups yields a message ending in that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
