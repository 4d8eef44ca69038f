/*
 * Binds the permission dialog layout, exposing two image views and three text views by id. inflate
 * builds the view tree and hands its root to bind. bind finds the five children in order, image
 * views first, and creates the binding only after all are found, so every public field is
 * non-null. A missing child makes bind throw a NullPointerException with that child's resource
 * name.
 */
package com.alleno.txutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleno.txutils.R;

public final class PermissionDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPermissionPhone;

  @NonNull
  public final ImageView ivPermissionStorage;

  @NonNull
  public final TextView tvCustomDialogConfirm;

  @NonNull
  public final TextView tvCustomDialogContent;

  @NonNull
  public final TextView tvCustomDialogTitle;

  private PermissionDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPermissionPhone, @NonNull ImageView ivPermissionStorage,
      @NonNull TextView tvCustomDialogConfirm, @NonNull TextView tvCustomDialogContent,
      @NonNull TextView tvCustomDialogTitle) {
    // Called only from bind once all five lookups succeed; it just stores the references, so the
    // field values stay fixed for the binding's life.
    this.rootView = rootView;
    this.ivPermissionPhone = ivPermissionPhone;
    this.ivPermissionStorage = ivPermissionStorage;
    this.tvCustomDialogConfirm = tvCustomDialogConfirm;
    this.tvCustomDialogContent = tvCustomDialogContent;
    this.tvCustomDialogTitle = tvCustomDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so inflate returns the layout root rather than the parent; the explicit
    // addView below attaches it when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.permission_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_permission_phone;
      // Lookup order decides the reported id: if both image views are missing, the message names
      // iv_permission_phone, since the first break happens there.
      ImageView ivPermissionPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionPhone == null) {
        break missingId;
      }

      id = R.id.iv_permission_storage;
      ImageView ivPermissionStorage = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionStorage == null) {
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

      // Reached only when all five views exist; a root that is not a LinearLayout fails this cast
      // with ClassCastException.
      return new PermissionDialogLayoutBinding((LinearLayout) rootView, ivPermissionPhone,
          ivPermissionStorage, tvCustomDialogConfirm, tvCustomDialogContent, tvCustomDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
