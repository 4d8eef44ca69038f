/*
 * Binds the activity_login layout, a LinearLayout root with sixteen required views: two EditTexts,
 * a PwdEditText, an ImageView, three LinearLayouts, eight TextViews and a TimeCountDown. Callers
 * get an instance from either inflate overload, or by calling bind on a tree that is already
 * inflated. bind checks the sixteen ids one after another in field order and throws on the first
 * gap. The constructor is private and bind calls it only after every lookup succeeds, so an
 * instance is never built with only some of its views.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;
import com.alleno.prototype.widget.TimeCountDown;
import com.alleno.txutils.widget.PwdEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editAccount;

  @NonNull
  public final EditText editCode;

  /**
   * Declared as PwdEditText, so bind's cast requires the edit_pwd view in the layout to be that
   * class or a subclass of it.
   */
  @NonNull
  public final PwdEditText editPwd;

  @NonNull
  public final ImageView ivLogoW;

  @NonNull
  public final LinearLayout llLoginContainer;

  @NonNull
  public final LinearLayout llLoginPwd;

  @NonNull
  public final LinearLayout llLoginSms;

  @NonNull
  public final TextView tvActivityNext;

  @NonNull
  public final TextView tvCurrentLoginWay;

  @NonNull
  public final TextView tvForgetPasswd;

  @NonNull
  public final TextView tvGoRegister;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvLogo;

  @NonNull
  public final TextView tvRegister;

  /**
   * Named like a TextView but typed as TimeCountDown, so the tv_resend view must be of that class
   * for bind's cast to succeed.
   */
  @NonNull
  public final TimeCountDown tvResend;

  @NonNull
  public final TextView tvSwitchLoginWay;

  /**
   * Receives views that bind has already checked for null; the root is the same object bind was
   * given, cast to LinearLayout.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText editAccount,
      @NonNull EditText editCode, @NonNull PwdEditText editPwd, @NonNull ImageView ivLogoW,
      @NonNull LinearLayout llLoginContainer, @NonNull LinearLayout llLoginPwd,
      @NonNull LinearLayout llLoginSms, @NonNull TextView tvActivityNext,
      @NonNull TextView tvCurrentLoginWay, @NonNull TextView tvForgetPasswd,
      @NonNull TextView tvGoRegister, @NonNull TextView tvHelp, @NonNull TextView tvLogo,
      @NonNull TextView tvRegister, @NonNull TimeCountDown tvResend,
      @NonNull TextView tvSwitchLoginWay) {
    this.rootView = rootView;
    this.editAccount = editAccount;
    this.editCode = editCode;
    this.editPwd = editPwd;
    this.ivLogoW = ivLogoW;
    this.llLoginContainer = llLoginContainer;
    this.llLoginPwd = llLoginPwd;
    this.llLoginSms = llLoginSms;
    this.tvActivityNext = tvActivityNext;
    this.tvCurrentLoginWay = tvCurrentLoginWay;
    this.tvForgetPasswd = tvForgetPasswd;
    this.tvGoRegister = tvGoRegister;
    this.tvHelp = tvHelp;
    this.tvLogo = tvLogo;
    this.tvRegister = tvRegister;
    this.tvResend = tvResend;
    this.tvSwitchLoginWay = tvSwitchLoginWay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is detached, and the root's layout
    // attributes have no parent from which to form LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here because an attaching inflate returns the parent, not the
    // layout's root, and bind must receive the root. addView below attaches it instead, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // The sixteen lookups run in field order and each one ends the block on null, so only one
    // missing view is reported even when several are absent.
    missingId: {
      id = R.id.edit_account;
      EditText editAccount = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editAccount == null) {
        break missingId;
      }

      id = R.id.edit_code;
      EditText editCode = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.edit_pwd;
      PwdEditText editPwd = (PwdEditText) ViewBindings.findChildViewById(rootView, id);
      if (editPwd == null) {
        break missingId;
      }

      id = R.id.iv_logo_w;
      ImageView ivLogoW = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLogoW == null) {
        break missingId;
      }

      id = R.id.ll_login_container;
      // findChildViewById searches only below rootView, so ll_login_container must be a descendant
      // and cannot be the root itself.
      LinearLayout llLoginContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLoginContainer == null) {
        break missingId;
      }

      id = R.id.ll_login_pwd;
      LinearLayout llLoginPwd = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLoginPwd == null) {
        break missingId;
      }

      id = R.id.ll_login_sms;
      LinearLayout llLoginSms = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLoginSms == null) {
        break missingId;
      }

      id = R.id.tv_activity_next;
      TextView tvActivityNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvActivityNext == null) {
        break missingId;
      }

      id = R.id.tv_current_login_way;
      TextView tvCurrentLoginWay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLoginWay == null) {
        break missingId;
      }

      id = R.id.tv_forget_passwd;
      TextView tvForgetPasswd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPasswd == null) {
        break missingId;
      }

      id = R.id.tv_go_register;
      TextView tvGoRegister = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGoRegister == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_logo;
      TextView tvLogo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLogo == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_resend;
      TimeCountDown tvResend = (TimeCountDown) ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      id = R.id.tv_switch_login_way;
      TextView tvSwitchLoginWay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchLoginWay == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view. The root cast throws
      // ClassCastException if activity_login's top view is not a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, editAccount, editCode, editPwd,
          ivLogoW, llLoginContainer, llLoginPwd, llLoginSms, tvActivityNext, tvCurrentLoginWay,
          tvForgetPasswd, tvGoRegister, tvHelp, tvLogo, tvRegister, tvResend, tvSwitchLoginWay);
    }
    // For example, if edit_account and edit_code are found but edit_pwd is not, the break leaves
    // id at R.id.edit_pwd and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
