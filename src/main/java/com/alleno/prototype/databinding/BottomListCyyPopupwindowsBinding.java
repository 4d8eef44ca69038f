/*
 * Inflates the bottom_list_cyy_popupwindows layout and exposes its views under a LinearLayout
 * root: a settings image, a LinearLayout, an EChangeScrollView, two RecyclerViews and three text
 * views. Both inflate overloads hand the inflated tree to bind, which finds all eight children by
 * id or throws naming the first missing one. The references are final and set once in the private
 * constructor, so every field of a built holder is non-null.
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
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.R;
import com.alleno.prototype.module.session.tools.EChangeScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomListCyyPopupwindowsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout linearZdy;

  @NonNull
  public final EChangeScrollView lineartop;

  @NonNull
  public final RecyclerView rvBottomListPop;

  @NonNull
  public final RecyclerView rvBottomListPop2;

  @NonNull
  public final TextView tvBottomPopTitle;

  @NonNull
  public final TextView tvCyy;

  @NonNull
  public final TextView tvZdy;

  private BottomListCyyPopupwindowsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSetting, @NonNull LinearLayout linearZdy,
      @NonNull EChangeScrollView lineartop, @NonNull RecyclerView rvBottomListPop,
      @NonNull RecyclerView rvBottomListPop2, @NonNull TextView tvBottomPopTitle,
      @NonNull TextView tvCyy, @NonNull TextView tvZdy) {
    this.rootView = rootView;
    this.ivSetting = ivSetting;
    this.linearZdy = linearZdy;
    this.lineartop = lineartop;
    this.rvBottomListPop = rvBottomListPop;
    this.rvBottomListPop2 = rvBottomListPop2;
    this.tvBottomPopTitle = tvBottomPopTitle;
    this.tvCyy = tvCyy;
    this.tvZdy = tvZdy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomListCyyPopupwindowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomListCyyPopupwindowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; parent only supplies layout parameters. The
    // addView below attaches when asked and needs parent to be non-null.
    View root = inflater.inflate(R.layout.bottom_list_cyy_popupwindows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomListCyyPopupwindowsBinding bind(@NonNull View rootView) {
    int id;
    // Checks run top to bottom, and the first null sets id and exits the labeled block, skipping
    // the return. If rv_bottom_list_pop and tv_zdy are both missing, only rv_bottom_list_pop is
    // reported.
    missingId: {
      ImageView ivSetting = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_setting);
      if (ivSetting == null) {
        id = R.id.iv_setting;
        break missingId;
      }
      LinearLayout linearZdy = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linear_zdy);
      if (linearZdy == null) {
        id = R.id.linear_zdy;
        break missingId;
      }
      // lineartop is cast to EChangeScrollView, so a view with this id of another class throws
      // ClassCastException before reaching the null check.
      EChangeScrollView lineartop = (EChangeScrollView) ViewBindings.findChildViewById(rootView, R.id.lineartop);
      if (lineartop == null) {
        id = R.id.lineartop;
        break missingId;
      }
      RecyclerView rvBottomListPop = (RecyclerView) ViewBindings.findChildViewById(rootView,
          R.id.rv_bottom_list_pop);
      if (rvBottomListPop == null) {
        id = R.id.rv_bottom_list_pop;
        break missingId;
      }
      // Both RecyclerViews are required and checked separately. rv_bottom_list_pop2 is only looked
      // up after rv_bottom_list_pop was found.
      RecyclerView rvBottomListPop2 = (RecyclerView) ViewBindings.findChildViewById(rootView,
          R.id.rv_bottom_list_pop2);
      if (rvBottomListPop2 == null) {
        id = R.id.rv_bottom_list_pop2;
        break missingId;
      }
      TextView tvBottomPopTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_bottom_pop_title);
      if (tvBottomPopTitle == null) {
        id = R.id.tv_bottom_pop_title;
        break missingId;
      }
      TextView tvCyy = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_cyy);
      if (tvCyy == null) {
        id = R.id.tv_cyy;
        break missingId;
      }
      TextView tvZdy = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_zdy);
      if (tvZdy == null) {
        id = R.id.tv_zdy;
        break missingId;
      }
      // Reached only when all eight lookups succeed. The root cast fails with ClassCastException
      // if the layout root is not a LinearLayout.
      return new BottomListCyyPopupwindowsBinding((LinearLayout) rootView, ivSetting, linearZdy,
          lineartop, rvBottomListPop, rvBottomListPop2, tvBottomPopTitle, tvCyy, tvZdy);
    }
    // id is always set before any break reaches here, and its resource name completes the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
