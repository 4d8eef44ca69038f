/*
 * Binds the fragment_preview_video layout to typed fields: a FrameLayout root holding a
 * FrameLayout play control, an ImageView cover and a media3 PlayerView. Both inflate overloads end
 * in bind, which finds every child by id before it calls the private constructor, so a returned
 * binding never holds a null field.
 */
package com.alleno.txutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;

import com.alleno.txutils.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * fragment_preview_video.xml.
 */
public final class FragmentPreviewVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout ivPlay;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final PlayerView pv;

  private FragmentPreviewVideoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout ivPlay,
      @NonNull ImageView ivVideoCover, @NonNull PlayerView pv) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.ivVideoCover = ivVideoCover;
    this.pv = pv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root. Attaching is left
    // to the next step because inflating with attach true would return the parent, not the new
    // root that bind needs.
    View root = inflater.inflate(R.layout.fragment_preview_video, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewVideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    // Lookups run in field order, so the first absent id is the one reported. If iv_play is found
    // but iv_video_cover is not, the block is left with id still holding R.id.iv_video_cover, and
    // pv is never looked up.
    missingId: {
      id = R.id.iv_play;
      FrameLayout ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_video_cover;
      ImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.pv;
      PlayerView pv = ViewBindings.findChildViewById(rootView, id);
      if (pv == null) {
        break missingId;
      }

      // rootView must itself be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentPreviewVideoBinding((FrameLayout) rootView, ivPlay, ivVideoCover, pv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
