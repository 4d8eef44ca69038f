/*
 * Wraps the activity_bjcamanager layout, whose binding holds only its LinearLayout root and no
 * child views, so bind does no id lookups and cannot fail on a missing view.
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

public final class ActivityBjcamanagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityBjcamanagerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBjcamanagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBjcamanagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root for bind; attaching is done by hand
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bjcamanager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBjcamanagerBinding bind(@NonNull View rootView) {
    // A null root raises a NullPointerException with the message rootView instead of being passed
    // on; a root that is not a LinearLayout still fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityBjcamanagerBinding((LinearLayout) rootView);
  }
}
