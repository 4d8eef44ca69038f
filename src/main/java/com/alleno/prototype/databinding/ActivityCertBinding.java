/*
 * Binds the activity_cert layout, a ScrollView holding nine Buttons, one EditText and one
 * ImageView, to public final fields. inflate builds the tree and passes its root to bind. bind
 * checks all eleven ids in declaration order and stops at the first one not found. Callers get
 * either a binding with every field set, or a NullPointerException naming that first missing id;
 * there is no partial result.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCertBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button idBtnCertActivity;

  @NonNull
  public final Button idBtnCertClear;

  @NonNull
  public final Button idBtnCertDetail;

  @NonNull
  public final Button idBtnCertDown;

  @NonNull
  public final Button idBtnCertExists;

  @NonNull
  public final Button idBtnCertResetPwd;

  @NonNull
  public final Button idBtnCertUpdate;

  @NonNull
  public final Button idBtnStampDraw;

  @NonNull
  public final Button idBtnStampPicShow;

  @NonNull
  public final EditText idEtCertPhone;

  @NonNull
  public final ImageView idStampPic;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private ActivityCertBinding(@NonNull ScrollView rootView, @NonNull Button idBtnCertActivity,
      @NonNull Button idBtnCertClear, @NonNull Button idBtnCertDetail, @NonNull Button idBtnCertDown,
      @NonNull Button idBtnCertExists, @NonNull Button idBtnCertResetPwd,
      @NonNull Button idBtnCertUpdate, @NonNull Button idBtnStampDraw,
      @NonNull Button idBtnStampPicShow, @NonNull EditText idEtCertPhone,
      @NonNull ImageView idStampPic) {
    this.rootView = rootView;
    this.idBtnCertActivity = idBtnCertActivity;
    this.idBtnCertClear = idBtnCertClear;
    this.idBtnCertDetail = idBtnCertDetail;
    this.idBtnCertDown = idBtnCertDown;
    this.idBtnCertExists = idBtnCertExists;
    this.idBtnCertResetPwd = idBtnCertResetPwd;
    this.idBtnCertUpdate = idBtnCertUpdate;
    this.idBtnStampDraw = idBtnStampDraw;
    this.idBtnStampPicShow = idBtnStampPicShow;
    this.idEtCertPhone = idEtCertPhone;
    this.idStampPic = idStampPic;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent shape the root's layout params
    // without adding it, and inflate returns the layout root for bind; attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_cert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCertBinding bind(@NonNull View rootView) {
    int id;
    // break missingId jumps past the return to the throw, carrying id from its last assignment. If
    // the first five buttons are found and id_btn_cert_reset_pwd is not, the remaining five
    // lookups are skipped and the message names id_btn_cert_reset_pwd.
    missingId: {
      id = R.id.id_btn_cert_activity;
      Button idBtnCertActivity = ViewBindings.findChildViewById(rootView, id);
      if (idBtnCertActivity == null) {
        break missingId;
      }

      id = R.id.id_btn_cert_clear;
      Button idBtnCertClear = ViewBindings.findChildViewById(rootView, id);
      if (idBtnCertClear == null) {
        break missingId;
      }

      id = R.id.id_btn_cert_detail;
      Button idBtnCertDetail = ViewBindings.findChildViewById(rootView, id);
      if (idBtnCertDetail == null) {
        break missingId;
      }

      id = R.id.id_btn_cert_down;
      Button idBtnCertDown = ViewBindings.findChildViewById(rootView, id);
      if (idBtnCertDown == null) {
        break missingId;
      }

      id = R.id.id_btn_cert_exists;
      Button idBtnCertExists = ViewBindings.findChildViewById(rootView, id);
      if (idBtnCertExists == null) {
        break missingId;
      }

      id = R.id.id_btn_cert_reset_pwd;
      Button idBtnCertResetPwd = ViewBindings.findChildViewById(rootView, id);
      if (idBtnCertResetPwd == null) {
        break missingId;
      }

      id = R.id.id_btn_cert_update;
      Button idBtnCertUpdate = ViewBindings.findChildViewById(rootView, id);
      if (idBtnCertUpdate == null) {
        break missingId;
      }

      id = R.id.id_btn_stamp_draw;
      Button idBtnStampDraw = ViewBindings.findChildViewById(rootView, id);
      if (idBtnStampDraw == null) {
        break missingId;
      }

      id = R.id.id_btn_stamp_pic_show;
      Button idBtnStampPicShow = ViewBindings.findChildViewById(rootView, id);
      if (idBtnStampPicShow == null) {
        break missingId;
      }

      id = R.id.id_et_cert_phone;
      // findChildViewById is generic, so a view with this id that is not an EditText fails with
      // ClassCastException at this assignment rather than taking the missing-id path.
      EditText idEtCertPhone = ViewBindings.findChildViewById(rootView, id);
      if (idEtCertPhone == null) {
        break missingId;
      }

      id = R.id.id_stamp_pic;
      ImageView idStampPic = ViewBindings.findChildViewById(rootView, id);
      if (idStampPic == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and a mismatch between two same-typed
      // Buttons would compile but swap the fields. A root that is not a ScrollView throws
      // ClassCastException.
      return new ActivityCertBinding((ScrollView) rootView, idBtnCertActivity, idBtnCertClear,
          idBtnCertDetail, idBtnCertDown, idBtnCertExists, idBtnCertResetPwd, idBtnCertUpdate,
          idBtnStampDraw, idBtnStampPicShow, idEtCertPhone, idStampPic);
    }
    // Only the earliest missing id is reported, even when several views are absent;
    // getResourceName renders it in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
