/*
 * Wraps the item_func_empty layout, a LinearLayout root with no bound children, so the holder
 * carries only the root.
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

public final class ItemFuncEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemFuncEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFuncEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFuncEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached by hand when requested.
    View root = inflater.inflate(R.layout.item_func_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFuncEmptyBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop a null, so bind checks and throws with the parameter
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no child lookups, the only failure past the null check is a ClassCastException for a
    // root that is not a LinearLayout.
    return new ItemFuncEmptyBinding((LinearLayout) rootView);
  }
}
