/*
 * Exposes the icon, the title text and the root container of one item_pop_right_menu row. bind
 * looks up only the icon and the title by ID. reChatroom is filled from the root view itself, so
 * reChatroom and getRoot return the same RelativeLayout and need no null check. A missing icon or
 * title raises NullPointerException naming that ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleno.prototype.R;

public final class ItemPopRightMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout reChatroom;

  @NonNull
  public final TextView tvTitle;

  private ItemPopRightMenuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
                                  @NonNull RelativeLayout reChatroom, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.reChatroom = reChatroom;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopRightMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the row is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopRightMenuBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the row itself, which bind later casts.
    View view = inflater.inflate(R.layout.item_pop_right_menu, parent, false);
    // A null parent with attachToParent true fails with NullPointerException here.
    if (attachToParent) {
      parent.addView(view);
    }
    return ItemPopRightMenuBinding.bind(view);
  }

  @NonNull
  public static ItemPopRightMenuBinding bind(@NonNull View view) {
    int id;
    missingId:
    {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(view, R.id.iv_icon);
      if (ivIcon == null) {
        break missingId;
      }

      // The root layout itself is the chatroom container
      RelativeLayout reChatroom = (RelativeLayout) view;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(view, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The same view goes in twice, as root and as reChatroom; the cast throws ClassCastException
      // unless the root is a RelativeLayout.
      return new ItemPopRightMenuBinding((RelativeLayout) view, ivIcon, reChatroom, tvTitle);
    }
    // Example: with iv_icon present but tv_title absent, id holds R.id.tv_title when the block
    // exits, and the message names that resource.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
