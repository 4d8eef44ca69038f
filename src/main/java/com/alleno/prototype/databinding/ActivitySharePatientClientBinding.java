/*
 * Binds the activity_share_patient_client layout, whose root is a ConstraintLayout, to six typed
 * view fields. Inflation hands the new root to bind, which resolves the ids one by one and builds
 * the object only once all six are found. The first missing view raises a NullPointerException
 * carrying its resource name.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySharePatientClientBinding implements ViewBinding {
  /**
   * Private root returned by getRoot as a ConstraintLayout, so callers can use its constraint APIs
   * without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivLogo;

  /**
   * ivQRCode is a plain ImageView; this class puts no image into it.
   */
  @NonNull
  public final ImageView ivQRCode;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances exist only after bind has checked every reference.
   */
  private ActivitySharePatientClientBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView ivLogo, @NonNull ImageView ivQRCode,
      @NonNull TextView textView8, @NonNull TextView textView9, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivLogo = ivLogo;
    this.ivQRCode = ivQRCode;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySharePatientClientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharePatientClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; parent, if given, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.activity_share_patient_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the same root in both branches, so attaching changes nothing about the returned
    // binding.
    return bind(root);
  }

  @NonNull
  public static ActivitySharePatientClientBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return and reaches the throw with the failing
    // id still in id.
    missingId:
    {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivQRCode;
      ImageView ivQRCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQRCode == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; the cast assumes the layout root is a
      // ConstraintLayout.
      return new ActivitySharePatientClientBinding((ConstraintLayout) rootView, cardView, ivLogo,
          ivQRCode, textView8, textView9, tvTitle);
    }
    // For instance, if ivQRCode is missing, cardView and ivLogo were found, id is R.id.ivQRCode,
    // and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
