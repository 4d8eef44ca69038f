/*
 * Binds the photo-editing layout, a LinearLayout root holding a CropImageView, three ImageView
 * controls and two TextView actions, and exposes them as final fields. inflate builds the view
 * tree and passes it to bind, which resolves each child in declaration order and constructs the
 * object only once all are found. The root is exposed twice, through getRoot and as
 * llEditPhotoContent, because that content layout is the root itself rather than a child.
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
import com.edmodo.cropper.CropImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityEditPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final ImageView ivEditPhoneReset;

  @NonNull
  public final ImageView ivEditPhoneRotate;

  @NonNull
  public final ImageView ivEditPhoneScale;

  @NonNull
  public final LinearLayout llEditPhotoContent;

  @NonNull
  public final TextView tvEditPhotoClose;

  @NonNull
  public final TextView tvEditPhotoFinish;

  /**
   * Private, so bind is the sole way to build an instance, which keeps every field non-null.
   */
  private ActivityEditPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull CropImageView cropImageView, @NonNull ImageView ivEditPhoneReset,
      @NonNull ImageView ivEditPhoneRotate, @NonNull ImageView ivEditPhoneScale,
      @NonNull LinearLayout llEditPhotoContent, @NonNull TextView tvEditPhotoClose,
      @NonNull TextView tvEditPhotoFinish) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
    this.ivEditPhoneReset = ivEditPhoneReset;
    this.ivEditPhoneRotate = ivEditPhoneRotate;
    this.ivEditPhoneScale = ivEditPhoneScale;
    this.llEditPhotoContent = llEditPhotoContent;
    this.tvEditPhotoClose = tvEditPhotoClose;
    this.tvEditPhotoFinish = tvEditPhotoFinish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and when attachToParent is true it must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_edit_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPhotoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The first absent view in this sequence is the one reported, and the views after it are
      // never looked up.
      id = R.id.cropImageView;
      CropImageView cropImageView = (CropImageView) ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.iv_edit_phone_reset;
      ImageView ivEditPhoneReset = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEditPhoneReset == null) {
        break missingId;
      }

      id = R.id.iv_edit_phone_rotate;
      ImageView ivEditPhoneRotate = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEditPhoneRotate == null) {
        break missingId;
      }

      id = R.id.iv_edit_phone_scale;
      ImageView ivEditPhoneScale = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEditPhoneScale == null) {
        break missingId;
      }

      // There is no lookup or null check here because the content layout is the root, so it cannot
      // be missing, and id still holds the previous id. The cast throws ClassCastException if the
      // root is another view type.
      LinearLayout llEditPhotoContent = (LinearLayout) rootView;

      id = R.id.tv_edit_photo_close;
      TextView tvEditPhotoClose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEditPhotoClose == null) {
        break missingId;
      }

      id = R.id.tv_edit_photo_finish;
      TextView tvEditPhotoFinish = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEditPhotoFinish == null) {
        break missingId;
      }

      return new ActivityEditPhotoBinding((LinearLayout) rootView, cropImageView, ivEditPhoneReset,
          ivEditPhoneRotate, ivEditPhoneScale, llEditPhotoContent, tvEditPhotoClose,
          tvEditPhotoFinish);
    }
    // Reached only through a break, with id set to the lookup that returned null, for example the
    // id of tv_edit_photo_finish if only that TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
