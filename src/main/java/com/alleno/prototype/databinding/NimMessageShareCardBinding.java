/*
 * Gives typed access to the nim_message_share_card layout: a LinearLayout root, also stored as
 * rcLayout, that holds an image, a card title, a description and a title. Callers either inflate
 * it or bind an existing tree; bind checks iv_img, tv_card_title, tv_des and tv_title in that
 * order and throws for the first one absent.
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

public final class NimMessageShareCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final LinearLayout rcLayout;

  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only once all four children were found.
   */
  private NimMessageShareCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImg,
      @NonNull LinearLayout rcLayout, @NonNull TextView tvCardTitle, @NonNull TextView tvDes,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.rcLayout = rcLayout;
    this.tvCardTitle = tvCardTitle;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageShareCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no container is involved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageShareCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the inflated root itself, which bind needs; a true
    // attachToParent with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.nim_message_share_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageShareCardBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // The root stands in for rcLayout, so this entry has no id to report; the cast throws
      // ClassCastException for another root type, after iv_img was found.
      LinearLayout rcLayout = (LinearLayout) rootView;

      id = R.id.tv_card_title;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      // If tv_des is found but tv_title is not, the block is left here and the message names
      // tv_title.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new NimMessageShareCardBinding((LinearLayout) rootView, ivImg, rcLayout, tvCardTitle,
          tvDes, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
