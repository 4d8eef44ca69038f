/*
 * Binds a layout whose root is itself a single TextView, so there are no children to look up.
 * rootView and tvStickyHeaderView refer to the same object, and bind's only checks are a null test
 * and a cast.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutStickyHeaderViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvStickyHeaderView;

  private LayoutStickyHeaderViewBinding(@NonNull TextView rootView,
      @NonNull TextView tvStickyHeaderView) {
    this.rootView = rootView;
    this.tvStickyHeaderView = tvStickyHeaderView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStickyHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStickyHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_sticky_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStickyHeaderViewBinding bind(@NonNull View rootView) {
    // No lookup here could fail, so this explicit check is what stops a null argument from
    // producing a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TextView, or this cast throws ClassCastException. The same reference is
    // then stored in both fields.
    TextView tvStickyHeaderView = (TextView) rootView;

    return new LayoutStickyHeaderViewBinding((TextView) rootView, tvStickyHeaderView);
  }
}
