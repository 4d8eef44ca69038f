/*
 * Binds a chat image message item whose root is a FrameLayout, exposing one ImageView and one
 * TextView. bind resolves both children and builds the holder. The inflate overloads only create
 * the view from the layout resource and, on request, add it to a parent first.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CcItemImageMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView rcImg;

  @NonNull
  public final TextView rcMsg;

  private CcItemImageMessageBinding(@NonNull FrameLayout rootView, @NonNull ImageView rcImg,
      @NonNull TextView rcMsg) {
    this.rootView = rootView;
    this.rcImg = rcImg;
    this.rcMsg = rcMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcItemImageMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcItemImageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is passed only so the root gets matching layout params. Adding it
    // happens on the next line, and only when asked.
    View root = inflater.inflate(R.layout.cc_item_image_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcItemImageMessageBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.rc_img;
      ImageView rcImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rcImg == null) {
        break missingId;
      }

      // This is reached only if rc_img was found. If both views are absent, id is still rc_img
      // when the block is left, and that is the name reported.
      id = R.id.rc_msg;
      TextView rcMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rcMsg == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here rather than the
      // missing-view error.
      return new CcItemImageMessageBinding((FrameLayout) rootView, rcImg, rcMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
