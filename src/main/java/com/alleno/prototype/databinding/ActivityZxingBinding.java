/*
 * Inflates the activity_zxing layout and holds typed references to its RelativeLayout root, two
 * image views and three text views. Both inflate overloads funnel into bind, and bind can also
 * wrap a view inflated elsewhere. The five references are final and set once in the private
 * constructor, so a holder either has all of them or is never created.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityZxingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivZxingAvatar;

  @NonNull
  public final ImageView ivZxingImage;

  @NonNull
  public final TextView tvZxingDeptName;

  @NonNull
  public final TextView tvZxingDocLevel;

  @NonNull
  public final TextView tvZxingUsername;

  private ActivityZxingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivZxingAvatar,
      @NonNull ImageView ivZxingImage, @NonNull TextView tvZxingDeptName,
      @NonNull TextView tvZxingDocLevel, @NonNull TextView tvZxingUsername) {
    this.rootView = rootView;
    this.ivZxingAvatar = ivZxingAvatar;
    this.ivZxingImage = ivZxingImage;
    this.tvZxingDeptName = tvZxingDeptName;
    this.tvZxingDocLevel = tvZxingDocLevel;
    this.tvZxingUsername = tvZxingUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZxingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZxingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root from parent's layout
    // parameters without adding it. The explicit addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_zxing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZxingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and break out of this labeled block at the first null,
    // recording that id, so only the first missing view is reported. For example, with
    // iv_zxing_image and tv_zxing_username both absent, the error names iv_zxing_image.
    missingId: {
      ImageView ivZxingAvatar = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_zxing_avatar);
      if (ivZxingAvatar == null) {
        id = R.id.iv_zxing_avatar;
        break missingId;
      }
      ImageView ivZxingImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_zxing_image);
      if (ivZxingImage == null) {
        id = R.id.iv_zxing_image;
        break missingId;
      }
      TextView tvZxingDeptName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_zxing_dept_name);
      if (tvZxingDeptName == null) {
        id = R.id.tv_zxing_dept_name;
        break missingId;
      }
      TextView tvZxingDocLevel = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_zxing_doc_level);
      if (tvZxingDocLevel == null) {
        id = R.id.tv_zxing_doc_level;
        break missingId;
      }
      TextView tvZxingUsername = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_zxing_username);
      if (tvZxingUsername == null) {
        id = R.id.tv_zxing_username;
        break missingId;
      }
      // Reached only when all five lookups succeeded. The cast of rootView throws
      // ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityZxingBinding((RelativeLayout) rootView, ivZxingAvatar, ivZxingImage,
          tvZxingDeptName, tvZxingDocLevel, tvZxingUsername);
    }
    // id is set on every path that reaches here. getResourceName turns it into package:type/name
    // text appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
