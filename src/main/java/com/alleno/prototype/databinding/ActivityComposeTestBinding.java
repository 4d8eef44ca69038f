/*
 * Binds the activity_compose_test layout, whose root FrameLayout is also exposed as
 * containerCompose. bind checks only that the root is non-null and looks up no children, so it
 * succeeds for any FrameLayout root.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityComposeTestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, so this field and getRoot return one view.
   */
  @NonNull
  public final FrameLayout containerCompose;

  private ActivityComposeTestBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerCompose) {
    this.rootView = rootView;
    this.containerCompose = containerCompose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComposeTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComposeTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true, parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.activity_compose_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComposeTestBinding bind(@NonNull View rootView) {
    // Needed because, with no child lookups, nothing else would reject a null root: the cast below
    // lets null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root view itself is the compose container
    FrameLayout containerCompose = (FrameLayout) rootView;
    return new ActivityComposeTestBinding(containerCompose, containerCompose);
  }
}
