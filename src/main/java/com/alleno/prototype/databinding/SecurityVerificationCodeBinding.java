/*
 * Binds the security verification layout, which holds a pattern drawing area and a fingerprint
 * prompt. The pattern part has a tips text, a PatternLockView, the llShow row and the tvPainAgain
 * and tvCommit texts. The fingerprint part is the vFingerDialog LinearLayout with title,
 * fingerprint icon, retry and cancel views. inflate creates the views, and bind requires all ten
 * of them, throwing NullPointerException that names the first missing id, so a returned binding
 * has every field set.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.andrognito.patternlockview.PatternLockView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleno.prototype.R;

/**
 * Binding for security_verification_code.
 */
public final class SecurityVerificationCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTips;

  /**
   * The type comes from the pattern lock library, and the layout's view with this id must be of
   * that class.
   */
  @NonNull
  public final PatternLockView patternLockView;

  @NonNull
  public final LinearLayout llShow;

  @NonNull
  public final TextView tvPainAgain;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final LinearLayout vFingerDialog;

  @NonNull
  public final TextView tvCustomDialogTitle;

  @NonNull
  public final ImageView ivIconFingerPrint;

  @NonNull
  public final TextView tvRetryFinger;

  @NonNull
  public final TextView tvCustomDialogCancel;

  /**
   * Takes all ten child views in field order; only bind calls it, once every lookup has succeeded.
   */
  private SecurityVerificationCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTips, @NonNull PatternLockView patternLockView, @NonNull LinearLayout llShow, @NonNull TextView tvPainAgain, @NonNull TextView tvCommit, @NonNull LinearLayout vFingerDialog, @NonNull TextView tvCustomDialogTitle, @NonNull ImageView ivIconFingerPrint, @NonNull TextView tvRetryFinger, @NonNull TextView tvCustomDialogCancel) {
    this.rootView = rootView;
    this.tvTips = tvTips;
    this.patternLockView = patternLockView;
    this.llShow = llShow;
    this.tvPainAgain = tvPainAgain;
    this.tvCommit = tvCommit;
    this.vFingerDialog = vFingerDialog;
    this.tvCustomDialogTitle = tvCustomDialogTitle;
    this.ivIconFingerPrint = ivIconFingerPrint;
    this.tvRetryFinger = tvRetryFinger;
    this.tvCustomDialogCancel = tvCustomDialogCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds the root wherever it needs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply LayoutParams;
    // attaching, if asked, is the addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.security_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityVerificationCodeBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order below and break out at the first miss. For example, if
    // tv_retry_finger is absent, eight lookups succeed, id is set to R.id.tv_retry_finger when the
    // ninth fails, and tv_custom_dialog_cancel is never searched.
    missingId: {
      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.pattern_lock_view;
      PatternLockView patternLockView = ViewBindings.findChildViewById(rootView, id);
      if (patternLockView == null) {
        break missingId;
      }

      id = R.id.ll_show;
      LinearLayout llShow = ViewBindings.findChildViewById(rootView, id);
      if (llShow == null) {
        break missingId;
      }

      id = R.id.tv_pain_again;
      TextView tvPainAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvPainAgain == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.v_finger_dialog;
      // A view with this id that is not a LinearLayout causes a ClassCastException from the
      // generic lookup, not the missing-view exception.
      LinearLayout vFingerDialog = ViewBindings.findChildViewById(rootView, id);
      if (vFingerDialog == null) {
        break missingId;
      }

      id = R.id.tv_custom_dialog_title;
      TextView tvCustomDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomDialogTitle == null) {
        break missingId;
      }

      id = R.id.iv_icon_finger_print;
      ImageView ivIconFingerPrint = ViewBindings.findChildViewById(rootView, id);
      if (ivIconFingerPrint == null) {
        break missingId;
      }

      id = R.id.tv_retry_finger;
      TextView tvRetryFinger = ViewBindings.findChildViewById(rootView, id);
      if (tvRetryFinger == null) {
        break missingId;
      }

      id = R.id.tv_custom_dialog_cancel;
      TextView tvCustomDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomDialogCancel == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new SecurityVerificationCodeBinding((LinearLayout) rootView, tvTips, patternLockView, llShow, tvPainAgain, tvCommit, vFingerDialog, tvCustomDialogTitle, ivIconFingerPrint, tvRetryFinger, tvCustomDialogCancel);
    }
    // Reached only by a break, so id is the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
