/*
 * Binds one row of the item_multi_choose_dialog layout: a check image, a name text view and the
 * row root, which appears twice, as getRoot and as vRoot. bind resolves the two children before
 * touching the root, then builds the binding. A missing child throws with its id.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMultiChooseDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final LinearLayout vRoot;

  private ItemMultiChooseDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCheck,
      @NonNull TextView tvItemName, @NonNull LinearLayout vRoot) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.tvItemName = tvItemName;
    this.vRoot = vRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiChooseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, so attach the returned root yourself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiChooseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated without attaching and then optionally added, so getRoot is the row even
    // when it goes into parent.
    View root = inflater.inflate(R.layout.item_multi_choose_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiChooseDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      // vRoot needs no lookup because it is the root, so both constructor arguments below are the
      // same object.
      LinearLayout vRoot = (LinearLayout) rootView;

      return new ItemMultiChooseDialogBinding((LinearLayout) rootView, ivCheck, tvItemName, vRoot);
    }
    // For example, with iv_check present but tv_item_name absent, id was last set to tv_item_name,
    // so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
