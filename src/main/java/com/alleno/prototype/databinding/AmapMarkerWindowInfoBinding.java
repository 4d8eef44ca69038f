/*
 * Inflates the amap_marker_window_info layout and wraps its LinearLayout root together with its
 * snippet and title text views. Each inflate overload builds the view tree and hands it to bind,
 * which resolves both children or throws.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AmapMarkerWindowInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView snippet;

  @NonNull
  public final TextView title;

  private AmapMarkerWindowInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView snippet,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.snippet = snippet;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmapMarkerWindowInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmapMarkerWindowInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the root. The addView below attaches it only when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.amap_marker_window_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmapMarkerWindowInfoBinding bind(@NonNull View rootView) {
    int id;
    // snippet is checked before title, so if both are absent the exception names snippet and title
    // is never looked up.
    missingId: {
      TextView snippet = (TextView) ViewBindings.findChildViewById(rootView, R.id.snippet);
      if (snippet == null) {
        id = R.id.snippet;
        break missingId;
      }
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      return new AmapMarkerWindowInfoBinding((LinearLayout) rootView, snippet, title);
    }
    // Each break leaves id set to the missing view's id, and that id's resource name ends the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
