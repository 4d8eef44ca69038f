/*
 * Binds the item_select_user row, whose only exposed child is the iv_avatar ImageView under a
 * RelativeLayout root. inflate creates the row and hands it to bind. bind returns an instance only
 * if iv_avatar is found and otherwise throws NullPointerException.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleno.prototype.R;

public final class ItemSelectUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  private ItemSelectUserBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAvatar) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectUserBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the row itself rather than the parent.
    View view = inflater.inflate(R.layout.item_select_user, parent, false);
    // Throws NullPointerException if parent is null while attachToParent is true.
    if (attachToParent) {
      parent.addView(view);
    }
    return ItemSelectUserBinding.bind(view);
  }

  @NonNull
  public static ItemSelectUserBinding bind(@NonNull View view) {
    int id;
    missingId:
    {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(view, R.id.iv_avatar);
      if (ivAvatar == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a RelativeLayout.
      return new ItemSelectUserBinding((RelativeLayout) view, ivAvatar);
    }
    // With a single lookup, the message can only ever name iv_avatar.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
