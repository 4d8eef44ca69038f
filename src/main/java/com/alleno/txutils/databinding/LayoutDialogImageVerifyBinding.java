/*
 * Binds the layout_dialog_image_verify layout to typed fields: a FrameLayout root holding an
 * ImageView for the verification image, an EditText for the code, text views for title, refresh,
 * OK and close, an inner LinearLayout and a plain view. Both inflate overloads end in bind, which
 * resolves all eight children by id in a fixed order. A binding is returned only when every one is
 * found, and the first absent id becomes the exception message.
 */
package com.alleno.txutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.txutils.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * layout_dialog_image_verify.xml.
 */
public final class LayoutDialogImageVerifyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btOk;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final ImageView ivVerify;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView vClose;

  @NonNull
  public final View view;

  private LayoutDialogImageVerifyBinding(@NonNull FrameLayout rootView, @NonNull TextView btOk,
      @NonNull EditText etVerifyCode, @NonNull ImageView ivVerify,
      @NonNull LinearLayout linearLayout, @NonNull TextView tvRefresh, @NonNull TextView tvTitle,
      @NonNull TextView vClose, @NonNull View view) {
    this.rootView = rootView;
    this.btOk = btOk;
    this.etVerifyCode = etVerifyCode;
    this.ivVerify = ivVerify;
    this.linearLayout = linearLayout;
    this.tvRefresh = tvRefresh;
    this.tvTitle = tvTitle;
    this.vClose = vClose;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogImageVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogImageVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, and attaching is deferred so that bind gets
    // the FrameLayout root rather than the parent.
    View root = inflater.inflate(R.layout.layout_dialog_image_verify, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogImageVerifyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // Checks run from bt_ok through view. If bt_ok and et_verify_code exist but iv_verify does
      // not, the exception names iv_verify and the later five ids are not checked.
      id = R.id.bt_ok;
      TextView btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      // The declared type is enforced when the result is assigned. A view with this id that is not
      // an EditText throws ClassCastException here, not a missing-view exception.
      EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.iv_verify;
      ImageView ivVerify = ViewBindings.findChildViewById(rootView, id);
      if (ivVerify == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // v_close is bound as a TextView, so the close control in the layout must be a TextView or
      // one of its subclasses.
      id = R.id.v_close;
      TextView vClose = ViewBindings.findChildViewById(rootView, id);
      if (vClose == null) {
        break missingId;
      }

      // This child is typed as a plain View, so any view type with this id is accepted.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new LayoutDialogImageVerifyBinding((FrameLayout) rootView, btOk, etVerifyCode,
          ivVerify, linearLayout, tvRefresh, tvTitle, vClose, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
