/*
 * Binds a common info message card laid out in a LinearLayout. It holds a MsgThumbImageView
 * thumbnail, title, content, description, left and right texts, and a divider view. The root
 * doubles as llRoot, so the eight public views come from seven child lookups plus one cast. bind
 * checks the children in field-name order and returns a holder only when all seven exist, which
 * lets callers use any field without null checks.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;
import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CusMessageCardCommonInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsgThumbImageView ivThumb;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vDividerDes;

  private CusMessageCardCommonInfoBinding(@NonNull LinearLayout rootView,
      @NonNull MsgThumbImageView ivThumb, @NonNull LinearLayout llRoot,
      @NonNull TextView tvContent, @NonNull TextView tvDes, @NonNull TextView tvLeft,
      @NonNull TextView tvRight, @NonNull TextView tvTitle, @NonNull View vDividerDes) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.llRoot = llRoot;
    this.tvContent = tvContent;
    this.tvDes = tvDes;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.vDividerDes = vDividerDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusMessageCardCommonInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusMessageCardCommonInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the inflater from adding the view. The optional addView
    // below is the only place the root joins the parent.
    View root = inflater.inflate(R.layout.cus_message_card_common_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusMessageCardCommonInfoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.ivThumb;
      // The cast assumes the view with this id is a MsgThumbImageView. Another type fails with
      // ClassCastException rather than the missing-id error.
      MsgThumbImageView ivThumb = (MsgThumbImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      // llRoot is the root itself, not a child, so it needs no id check. A root of another type
      // throws ClassCastException here, after ivThumb was found.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_divider_des;
      // The divider is kept as a plain View, so it may be any view type.
      View vDividerDes = ViewBindings.findChildViewById(rootView, id);
      if (vDividerDes == null) {
        break missingId;
      }

      // rootView goes in twice, as the private root and as llRoot.
      return new CusMessageCardCommonInfoBinding((LinearLayout) rootView, ivThumb, llRoot,
          tvContent, tvDes, tvLeft, tvRight, tvTitle, vDividerDes);
    }
    // For example, with every view present except tv_right, id is tv_right when the block is left,
    // and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
