/*
 * Binds the status layout, whose root LinearLayout also serves as containerRoot. bind performs no
 * child lookup, only a null check and a cast, so getRoot and containerRoot always return the same
 * view.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutImStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerRoot;

  private LayoutImStatusBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerRoot) {
    this.rootView = rootView;
    this.containerRoot = containerRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the status root sized by the parent's layout
    // params; attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_im_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImStatusBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // containerRoot is the root view itself, so changes made through either reference affect the
    // same LinearLayout; a root of another type throws ClassCastException here.
    LinearLayout containerRoot = (LinearLayout) rootView;

    return new LayoutImStatusBinding((LinearLayout) rootView, containerRoot);
  }
}
