/*
 * Binds the fragment_web_hybrid_mpaas layout, whose root is a SwipeRefreshLayout holding a frame
 * for an embedded web view. inflate builds the tree and calls bind, which looks up the single
 * child and builds the instance.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWebHybridMpaasBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final FrameLayout embeddedWebviewParent;

  /**
   * The same object as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentWebHybridMpaasBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FrameLayout embeddedWebviewParent, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.embeddedWebviewParent = embeddedWebviewParent;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebHybridMpaasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebHybridMpaasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies the root's layout params. Attaching is done by
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_web_hybrid_mpaas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebHybridMpaasBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.embedded_webview_parent;
      FrameLayout embeddedWebviewParent =
          (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (embeddedWebviewParent == null) {
        break missingId;
      }

      // This is the root itself, not a child, so there is no lookup or null check. A root that is
      // not a SwipeRefreshLayout fails here with ClassCastException.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentWebHybridMpaasBinding((SwipeRefreshLayout) rootView,
          embeddedWebviewParent, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
