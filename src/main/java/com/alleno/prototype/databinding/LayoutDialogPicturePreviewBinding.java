/*
 * Binds the picture preview dialog layout, a ConstraintLayout whose required child is a
 * PhotoViewPager with id view_pager. inflate builds the tree and hands it to bind. bind finds
 * view_pager beneath the root and returns a binding that exposes both views. Without view_pager no
 * binding is created and an exception naming the id is thrown.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alleno.prototype.R;
import com.xuexiang.xui.widget.imageview.preview.view.PhotoViewPager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutDialogPicturePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoViewPager viewPager;

  private LayoutDialogPicturePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoViewPager viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogPicturePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogPicturePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params while attachToRoot stays false, so the preview root is
    // returned; adding it to the parent afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_picture_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogPicturePreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The result is checked against PhotoViewPager on assignment, so a view_pager of another
      // view type throws ClassCastException here rather than returning null.
      PhotoViewPager viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
      if (viewPager == null) {
        id = R.id.view_pager;
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new LayoutDialogPicturePreviewBinding((ConstraintLayout) rootView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
