/*
 * Binds a small layout of a circle view and a number TextView held in a FrameLayout root. The root
 * itself fills the flParent field, so flParent and getRoot return the same object. Only the circle
 * and the text are looked up as children.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CircularbgOfTextviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flParent;

  @NonNull
  public final View smallCircle;

  @NonNull
  public final TextView tvNum;

  private CircularbgOfTextviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flParent, @NonNull View smallCircle, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.flParent = flParent;
    this.smallCircle = smallCircle;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircularbgOfTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircularbgOfTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view stays detached unless attachToParent is set, and in that case parent must be
    // non-null.
    View root = inflater.inflate(R.layout.circularbg_of_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircularbgOfTextviewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException at
      // once and never reaches the missing-view error.
      FrameLayout flParent = (FrameLayout) rootView;

      id = R.id.small_circle;
      // There is no cast: the circle is held as a plain View, so any view type with this id is
      // accepted.
      View smallCircle = ViewBindings.findChildViewById(rootView, id);
      if (smallCircle == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as flParent.
      return new CircularbgOfTextviewBinding((FrameLayout) rootView, flParent, smallCircle, tvNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
