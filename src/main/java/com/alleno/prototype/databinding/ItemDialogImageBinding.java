/*
 * Binds the item_dialog_image layout: a ConstraintLayout root holding a SmoothImageView from the
 * xui library and an AVLoadingIndicatorView from the xrecyclerview library. inflate builds the
 * tree and bind collects the two children by id. The container field is the root itself, not a
 * child.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alleno.prototype.R;
import com.jcodecraeer.xrecyclerview.progressindicator.AVLoadingIndicatorView;
import com.xuexiang.xui.widget.imageview.preview.view.SmoothImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDialogImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root rather than finding it by id.
   */
  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final SmoothImageView photoView;

  @NonNull
  public final AVLoadingIndicatorView viewLoading;

  private ItemDialogImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llContainer, @NonNull SmoothImageView photoView,
      @NonNull AVLoadingIndicatorView viewLoading) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.photoView = photoView;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dialog_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogImageBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      // The container is the root, so it is cast directly rather than searched for among the
      // children; a root of another class throws ClassCastException here, before any lookup.
      ConstraintLayout ll_container = (ConstraintLayout) rootView;

      id = R.id.photo_view;
      SmoothImageView photoView = (SmoothImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // Assigning id before the lookup keeps the error message pointing at view_loading if it is
      // absent.
      id = R.id.view_loading;
      AVLoadingIndicatorView viewLoading =
          (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      // rootView and ll_container are passed as the same view under two fields.
      return new ItemDialogImageBinding((ConstraintLayout) rootView, ll_container, photoView,
          viewLoading);
    }
    // Only photo_view or view_loading can be named here, since the container is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
