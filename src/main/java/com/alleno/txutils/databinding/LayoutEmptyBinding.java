/*
 * Binds the layout_empty layout, a LinearLayout root with one TextView tip, to typed fields. Both
 * inflate overloads end in bind, which needs the tip view to be present.
 */
package com.alleno.txutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.txutils.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * layout_empty.xml.
 */
public final class LayoutEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmptyTip;

  private LayoutEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEmptyTip) {
    this.rootView = rootView;
    this.tvEmptyTip = tvEmptyTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, and attaching is done below so that bind
    // sees the new root.
    View root = inflater.inflate(R.layout.layout_empty, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyBinding bind(@NonNull View rootView) {
    // With only one child, no labelled block is needed. An absent tv_empty_tip throws at once,
    // naming that id.
    int id = R.id.tv_empty_tip;
    TextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
    if (tvEmptyTip == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView must be a LinearLayout, or this cast throws ClassCastException.
    return new LayoutEmptyBinding((LinearLayout) rootView, tvEmptyTip);
  }
}
