/*
 * Inflates the base_im_title layout and exposes its title-bar views: four image views, four text
 * views, a PatientInfoTitleView and rlTitle. Either inflate overload ends in bind, which looks up
 * each child by id, stops at the first one that is absent and otherwise builds the holder through
 * the private constructor. rlTitle is not looked up: it is the root itself, so rlTitle and
 * getRoot() return the same LinearLayout.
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
import com.alleno.prototype.widget.PatientInfoTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BaseImTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivRight2;

  /**
   * Same object as rootView, assigned in bind from the root without a lookup.
   */
  @NonNull
  public final LinearLayout rlTitle;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvRight2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final PatientInfoTitleView vPatientTitle;

  private BaseImTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight, @NonNull ImageView ivRight2,
      @NonNull LinearLayout rlTitle, @NonNull TextView tvLeft, @NonNull TextView tvRight,
      @NonNull TextView tvRight2, @NonNull TextView tvTitle,
      @NonNull PatientInfoTitleView vPatientTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivRight2 = ivRight2;
    this.rlTitle = rlTitle;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvRight2 = tvRight2;
    this.tvTitle = tvTitle;
    this.vPatientTitle = vPatientTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseImTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseImTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so parent only provides layout parameters. The flag takes
    // effect through the addView call below, which throws if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.base_im_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseImTitleBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups run in declaration order, and the first null sets id and breaks out without
    // checking later views. A layout missing both iv_left and tv_title therefore reports only
    // iv_left.
    missingId: {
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
      // The root is cast rather than looked up, so no null check follows. A root that is not a
      // LinearLayout throws ClassCastException here, before any text view is checked.
      LinearLayout rlTitle = (LinearLayout) rootView;
      TextView tvLeft = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_left);
      if (tvLeft == null) {
        id = R.id.tv_left;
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
      // Because of the cast to PatientInfoTitleView, a v_patient_title view of another class
      // raises ClassCastException instead of the missing-view error.
      PatientInfoTitleView vPatientTitle = (PatientInfoTitleView) ViewBindings.findChildViewById(rootView,
          R.id.v_patient_title);
      if (vPatientTitle == null) {
        id = R.id.v_patient_title;
        break missingId;
      }
      // Arguments must follow the constructor's parameter order. Several share a type, so swapping
      // two ImageViews or TextViews would still compile but bind the wrong view.
      return new BaseImTitleBinding((LinearLayout) rootView, ivClose, ivLeft, ivRight, ivRight2,
          rlTitle, tvLeft, tvRight, tvRight2, tvTitle, vPatientTitle);
    }
    // Runs only after a break. The resource name of the recorded id is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
