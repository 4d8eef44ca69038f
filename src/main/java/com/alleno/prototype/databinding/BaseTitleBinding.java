/*
 * Inflates the base_title layout and exposes its title-bar views: two FrameLayout menu slots, six
 * image views, a LinearLayout status group, a loading indicator, five text views and rlTitle. Both
 * inflate overloads inflate the tree and pass it to bind, which can also be called on an existing
 * view. bind resolves fifteen children by id in a fixed sequence and throws on the first that is
 * missing; otherwise it passes everything to the private constructor. rlTitle is the root view
 * itself rather than a child, so it always equals getRoot().
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;
import com.jcodecraeer.xrecyclerview.progressindicator.AVLoadingIndicatorView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BaseTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flRightMenuL;

  @NonNull
  public final FrameLayout flRightMenuR;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivRight2;

  @NonNull
  public final ImageView ivTitleRight;

  @NonNull
  public final ImageView ivWorkStatue;

  @NonNull
  public final LinearLayout linearWorkStatue;

  @NonNull
  public final AVLoadingIndicatorView loading;

  /**
   * Holds the same LinearLayout as rootView, assigned from the root in bind without any lookup.
   */
  @NonNull
  public final LinearLayout rlTitle;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvLeftWorkStatue;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvRight2;

  @NonNull
  public final TextView tvTitle;

  private BaseTitleBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flRightMenuL,
      @NonNull FrameLayout flRightMenuR, @NonNull ImageView ivClose, @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight, @NonNull ImageView ivRight2, @NonNull ImageView ivTitleRight,
      @NonNull ImageView ivWorkStatue, @NonNull LinearLayout linearWorkStatue,
      @NonNull AVLoadingIndicatorView loading, @NonNull LinearLayout rlTitle,
      @NonNull TextView tvLeft, @NonNull TextView tvLeftWorkStatue, @NonNull TextView tvRight,
      @NonNull TextView tvRight2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flRightMenuL = flRightMenuL;
    this.flRightMenuR = flRightMenuR;
    this.ivClose = ivClose;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivRight2 = ivRight2;
    this.ivTitleRight = ivTitleRight;
    this.ivWorkStatue = ivWorkStatue;
    this.linearWorkStatue = linearWorkStatue;
    this.loading = loading;
    this.rlTitle = rlTitle;
    this.tvLeft = tvLeft;
    this.tvLeftWorkStatue = tvLeftWorkStatue;
    this.tvRight = tvRight;
    this.tvRight2 = tvRight2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false in every case, so parent contributes only layout parameters. The
    // addView below performs the attach, and a true flag with a null parent fails there with
    // NullPointerException.
    View root = inflater.inflate(R.layout.base_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseTitleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below, and each null stores its id and jumps past the return. Only
    // the first gap is reported: a layout lacking fl_right_menu_r, loading and tv_title names only
    // fl_right_menu_r.
    missingId: {
      FrameLayout flRightMenuL = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fl_right_menu_l);
      if (flRightMenuL == null) {
        id = R.id.fl_right_menu_l;
        break missingId;
      }
      FrameLayout flRightMenuR = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fl_right_menu_r);
      if (flRightMenuR == null) {
        id = R.id.fl_right_menu_r;
        break missingId;
      }
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_close);
      if (ivClose == null) {
        id = R.id.iv_close;
        break missingId;
      }
      ImageView ivLeft = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_left);
      if (ivLeft == null) {
        id = R.id.iv_left;
        break missingId;
      }
      ImageView ivRight = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_right);
      if (ivRight == null) {
        id = R.id.iv_right;
        break missingId;
      }
      ImageView ivRight2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_right2);
      if (ivRight2 == null) {
        id = R.id.iv_right2;
        break missingId;
      }
      ImageView ivTitleRight = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_title_right);
      if (ivTitleRight == null) {
        id = R.id.iv_title_right;
        break missingId;
      }
      ImageView ivWorkStatue = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_work_statue);
      if (ivWorkStatue == null) {
        id = R.id.iv_work_statue;
        break missingId;
      }
      LinearLayout linearWorkStatue = (LinearLayout) ViewBindings.findChildViewById(rootView,
          R.id.linear_work_statue);
      if (linearWorkStatue == null) {
        id = R.id.linear_work_statue;
        break missingId;
      }
      // A view with this id that is not an AVLoadingIndicatorView throws ClassCastException here
      // rather than the missing-view error.
      AVLoadingIndicatorView loading = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView,
          R.id.loading);
      if (loading == null) {
        id = R.id.loading;
        break missingId;
      }
      // The root is cast rather than searched for, so there is no null check. This cast and the
      // one in the return throw ClassCastException if the layout root is not a LinearLayout.
      LinearLayout rlTitle = (LinearLayout) rootView;
      TextView tvLeft = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_left);
      if (tvLeft == null) {
        id = R.id.tv_left;
        break missingId;
      }
      TextView tvLeftWorkStatue = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_left_work_statue);
      if (tvLeftWorkStatue == null) {
        id = R.id.tv_left_work_statue;
        break missingId;
      }
      TextView tvRight = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_right);
      if (tvRight == null) {
        id = R.id.tv_right;
        break missingId;
      }
      TextView tvRight2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_right2);
      if (tvRight2 == null) {
        id = R.id.tv_right2;
        break missingId;
      }
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        id = R.id.tv_title;
        break missingId;
      }
      // Argument order must match the constructor's parameter list. Many arguments share a type,
      // so swapping two ImageViews or two TextViews would compile and bind the wrong view.
      return new BaseTitleBinding((LinearLayout) rootView, flRightMenuL, flRightMenuR, ivClose,
          ivLeft, ivRight, ivRight2, ivTitleRight, ivWorkStatue, linearWorkStatue, loading, rlTitle,
          tvLeft, tvLeftWorkStatue, tvRight, tvRight2, tvTitle);
    }
    // Reached only through a break. getResourceName gives the package:type/name text of the
    // recorded id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
