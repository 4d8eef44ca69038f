/*
 * Binds the change-password layout: an old password field, a PwdEditText for the new one, a repeat
 * field and a tip text. inflate creates the views, and bind checks that all four exist before
 * building the binding, throwing NullPointerException that names the first id it could not find.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alleno.txutils.widget.PwdEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleno.prototype.R;

/**
 * Binding for activity_modify_passwd.
 */
public final class ActivityModifyPasswdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etOldPasswd;

  /**
   * Typed as PwdEditText rather than EditText, so callers get it without a cast.
   */
  @NonNull
  public final PwdEditText etNewPasswd;

  @NonNull
  public final EditText etNewPasswd2;

  @NonNull
  public final TextView tvPwdTip;

  private ActivityModifyPasswdBinding(@NonNull LinearLayout rootView, @NonNull EditText etOldPasswd, @NonNull PwdEditText etNewPasswd, @NonNull EditText etNewPasswd2, @NonNull TextView tvPwdTip) {
    this.rootView = rootView;
    this.etOldPasswd = etOldPasswd;
    this.etNewPasswd = etNewPasswd;
    this.etNewPasswd2 = etNewPasswd2;
    this.tvPwdTip = tvPwdTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPasswdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPasswdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below instead of by the inflater; the parent only supplies
    // LayoutParams, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_modify_passwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPasswdBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in field order. For example, if et_new_passwd2 is absent, the block is left
    // with id equal to R.id.et_new_passwd2 and the message names it, while tv_pwd_tip is never
    // searched.
    missingId: {
      id = R.id.et_old_passwd;
      EditText etOldPasswd = ViewBindings.findChildViewById(rootView, id);
      if (etOldPasswd == null) {
        break missingId;
      }

      id = R.id.et_new_passwd;
      // A view with this id of another class makes the generic lookup throw ClassCastException
      // instead.
      PwdEditText etNewPasswd = ViewBindings.findChildViewById(rootView, id);
      if (etNewPasswd == null) {
        break missingId;
      }

      id = R.id.et_new_passwd2;
      EditText etNewPasswd2 = ViewBindings.findChildViewById(rootView, id);
      if (etNewPasswd2 == null) {
        break missingId;
      }

      id = R.id.tv_pwd_tip;
      TextView tvPwdTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdTip == null) {
        break missingId;
      }

      return new ActivityModifyPasswdBinding((LinearLayout) rootView, etOldPasswd, etNewPasswd, etNewPasswd2, tvPwdTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
