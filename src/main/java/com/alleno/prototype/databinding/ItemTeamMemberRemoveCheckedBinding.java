/*
 * Binds the checked variant of the removal item, a FrameLayout whose only required child is a
 * header image. inflate builds the layout and defers to bind. bind finds iv_header beneath the
 * given root and returns an object that exposes it together with the root. A missing iv_header
 * ends in an exception that names it.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTeamMemberRemoveCheckedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HeadImageView ivHeader;

  private ItemTeamMemberRemoveCheckedBinding(@NonNull FrameLayout rootView,
      @NonNull HeadImageView ivHeader) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeamMemberRemoveCheckedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeamMemberRemoveCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached here, so the item root is returned; a
    // true attachToParent with a null parent throws on addView.
    View root = inflater.inflate(R.layout.item_team_member_remove_checked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeamMemberRemoveCheckedBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned only on the failure path, just before the break, so it is always set when the
    // code after the block reads it.
    missingId: {
      HeadImageView ivHeader = ViewBindings.findChildViewById(rootView, R.id.iv_header);
      if (ivHeader == null) {
        id = R.id.iv_header;
        break missingId;
      }

      // The cast requires the given view to be a FrameLayout, otherwise ClassCastException.
      return new ItemTeamMemberRemoveCheckedBinding((FrameLayout) rootView, ivHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
