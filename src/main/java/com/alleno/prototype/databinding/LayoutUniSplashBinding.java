/*
 * Binds the splash layout: a ConstraintLayout root with a FrameLayout, a Guideline, an
 * ImageFilterView and a TextView. Inflation feeds the root to bind, which resolves the four
 * children by id in order. The constructor runs only if all four are present; otherwise bind
 * throws a NullPointerException naming the first missing id.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutUniSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flUniLogo;

  /**
   * A Guideline only positions other views and is not drawn, yet it is still required, so bind
   * fails if the layout drops it.
   */
  @NonNull
  public final Guideline guideline2;

  /**
   * ImageFilterView comes from the ConstraintLayout utilities and is looked up like any other
   * child.
   */
  @NonNull
  public final ImageFilterView ivMpLogo;

  @NonNull
  public final TextView tvMpName;

  private LayoutUniSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flUniLogo, @NonNull Guideline guideline2,
      @NonNull ImageFilterView ivMpLogo, @NonNull TextView tvMpName) {
    this.rootView = rootView;
    this.flUniLogo = flUniLogo;
    this.guideline2 = guideline2;
    this.ivMpLogo = ivMpLogo;
    this.tvMpName = tvMpName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUniSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. Inflating with false keeps the returned
   * view as the layout root.
   */
  @NonNull
  public static LayoutUniSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_uni_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUniSplashBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // Example: if fl_uni_logo is found but guideline2 is missing, id equals R.id.guideline2 at the
    // break, and the message names that resource.
    missingId: {
      id = R.id.fl_uni_logo;
      FrameLayout flUniLogo = ViewBindings.findChildViewById(rootView, id);
      if (flUniLogo == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.iv_mp_logo;
      ImageFilterView ivMpLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivMpLogo == null) {
        break missingId;
      }

      id = R.id.tv_mp_name;
      TextView tvMpName = ViewBindings.findChildViewById(rootView, id);
      if (tvMpName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new LayoutUniSplashBinding((ConstraintLayout) rootView, flUniLogo, guideline2,
          ivMpLogo, tvMpName);
    }
    // Reached only by a break, so id is always the one lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
