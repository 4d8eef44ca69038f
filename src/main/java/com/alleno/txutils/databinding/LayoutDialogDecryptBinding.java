/*
 * Binds the layout_dialog_decrypt layout to typed fields: a LinearLayout root holding a
 * verify-code input from the xui library, title, content, confirm and cancel text views, and a
 * divider beside the cancel button. Both inflate overloads lead to bind, which checks the six
 * child ids in a fixed order. The instance is built only after every check passes, so each public
 * field is set on any binding that is returned.
 */
package com.alleno.txutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.txutils.R;
import com.xuexiang.xui.widget.edittext.verify.VerifyCodeEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * layout_dialog_decrypt.xml.
 */
public final class LayoutDialogDecryptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VerifyCodeEditText etVerify;

  @NonNull
  public final TextView tvCustomDialogCancel;

  @NonNull
  public final TextView tvCustomDialogConfirm;

  @NonNull
  public final TextView tvCustomDialogContent;

  @NonNull
  public final TextView tvCustomDialogTitle;

  @NonNull
  public final View vDividerCancel;

  private LayoutDialogDecryptBinding(@NonNull LinearLayout rootView,
      @NonNull VerifyCodeEditText etVerify, @NonNull TextView tvCustomDialogCancel,
      @NonNull TextView tvCustomDialogConfirm, @NonNull TextView tvCustomDialogContent,
      @NonNull TextView tvCustomDialogTitle, @NonNull View vDividerCancel) {
    this.rootView = rootView;
    this.etVerify = etVerify;
    this.tvCustomDialogCancel = tvCustomDialogCancel;
    this.tvCustomDialogConfirm = tvCustomDialogConfirm;
    this.tvCustomDialogContent = tvCustomDialogContent;
    this.tvCustomDialogTitle = tvCustomDialogTitle;
    this.vDividerCancel = vDividerCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogDecryptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogDecryptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Adding the root is done below because
    // inflating with attach true would return the parent, and bind must receive the dialog root.
    View root = inflater.inflate(R.layout.layout_dialog_decrypt, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogDecryptBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // The order of these checks decides which id is reported. For example, if et_verify and both
      // buttons are found but tv_custom_dialog_content is absent, the exception names
      // tv_custom_dialog_content and the title is never looked up.
      id = R.id.et_verify;
      VerifyCodeEditText etVerify = ViewBindings.findChildViewById(rootView, id);
      if (etVerify == null) {
        break missingId;
      }

      id = R.id.tv_custom_dialog_cancel;
      TextView tvCustomDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomDialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_custom_dialog_confirm;
      TextView tvCustomDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomDialogConfirm == null) {
        break missingId;
      }

      id = R.id.tv_custom_dialog_content;
      TextView tvCustomDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_custom_dialog_title;
      TextView tvCustomDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomDialogTitle == null) {
        break missingId;
      }

      // The divider is typed as a plain View, so a view of any type with this id satisfies the
      // lookup.
      id = R.id.v_divider_cancel;
      View vDividerCancel = ViewBindings.findChildViewById(rootView, id);
      if (vDividerCancel == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException after all six
      // lookups have succeeded.
      return new LayoutDialogDecryptBinding((LinearLayout) rootView, etVerify, tvCustomDialogCancel,
          tvCustomDialogConfirm, tvCustomDialogContent, tvCustomDialogTitle, vDividerCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
