/*
 * Binds the layout_dialog_loading layout to typed fields: a LinearLayout root holding a loading
 * indicator from the xrecyclerview library and a message TextView. Both inflate overloads lead to
 * bind. bind finds the indicator first and the message second, and it builds the instance only
 * when both exist. The first one absent is named in the NullPointerException.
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
import com.jcodecraeer.xrecyclerview.progressindicator.AVLoadingIndicatorView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * layout_dialog_loading.xml.
 */
public final class LayoutDialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView loadingIndicatorview;

  @NonNull
  public final TextView message;

  private LayoutDialogLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull AVLoadingIndicatorView loadingIndicatorview, @NonNull TextView message) {
    this.rootView = rootView;
    this.loadingIndicatorview = loadingIndicatorview;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Adding the root happens below so that
    // bind receives the new root instead of the parent.
    View root = inflater.inflate(R.layout.layout_dialog_loading, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogLoadingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // If both children are absent, the indicator is checked first, so the exception names
      // loading_indicatorview.
      id = R.id.loading_indicatorview;
      AVLoadingIndicatorView loadingIndicatorview = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicatorview == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutDialogLoadingBinding((LinearLayout) rootView, loadingIndicatorview, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
