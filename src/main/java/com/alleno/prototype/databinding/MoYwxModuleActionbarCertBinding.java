/*
 * Wraps only the root RelativeLayout of the mo_ywx_module_actionbar_cert resource. No child views
 * are bound, so bind just checks the root for null and casts it.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;

public final class MoYwxModuleActionbarCertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private MoYwxModuleActionbarCertBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoYwxModuleActionbarCertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoYwxModuleActionbarCertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mo_ywx_module_actionbar_cert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Rejects a null root with a NullPointerException whose message is just rootView. A root that is
   * not a RelativeLayout throws ClassCastException, and nothing else about the layout is checked.
   */
  @NonNull
  public static MoYwxModuleActionbarCertBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new MoYwxModuleActionbarCertBinding((RelativeLayout) rootView);
  }
}
