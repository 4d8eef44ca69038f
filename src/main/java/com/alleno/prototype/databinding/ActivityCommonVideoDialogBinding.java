/*
 * Binds the activity_common_video_dialog layout, whose RelativeLayout root holds an avatar image,
 * a message text and two answer text views. inflate builds the layout and passes its root to bind.
 * bind resolves the four children by id in order, then either returns a fully populated instance
 * or throws a NullPointerException naming the first missing view.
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

public final class ActivityCommonVideoDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView vAnswer0;

  @NonNull
  public final TextView vAnswer1;

  private ActivityCommonVideoDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull TextView tvMsg, @NonNull TextView vAnswer0,
      @NonNull TextView vAnswer1) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvMsg = tvMsg;
    this.vAnswer0 = vAnswer0;
    this.vAnswer1 = vAnswer1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonVideoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonVideoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the layout's own root is returned; attachment to parent, if requested,
    // happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_common_video_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonVideoDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out here with id left at the view that was not found, skipping the
    // constructor. A view found under the id but of another type fails its cast with
    // ClassCastException instead.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.v_answer_0;
      TextView vAnswer0 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vAnswer0 == null) {
        break missingId;
      }

      id = R.id.v_answer_1;
      TextView vAnswer1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vAnswer1 == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout whose top-level view is of another type
      // fails here.
      return new ActivityCommonVideoDialogBinding((RelativeLayout) rootView, ivAvatar, tvMsg,
          vAnswer0, vAnswer1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
