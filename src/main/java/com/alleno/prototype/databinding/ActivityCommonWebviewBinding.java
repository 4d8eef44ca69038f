/*
 * Wraps the activity_common_webview layout, a LinearLayout root holding one WebView. inflate
 * builds the view tree and delegates to bind, which finds the WebView by id and either returns the
 * binding or throws a NullPointerException naming the missing id.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCommonWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up among the root's descendants rather than only its direct children, and never matched
   * against the root itself.
   */
  @NonNull
  public final WebView webviewCommon;

  private ActivityCommonWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull WebView webviewCommon) {
    this.rootView = rootView;
    this.webviewCommon = webviewCommon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_common_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webview_common;
      WebView webviewCommon = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webviewCommon == null) {
        break missingId;
      }

      return new ActivityCommonWebviewBinding((LinearLayout) rootView, webviewCommon);
    }
    // Reached only when the lookup above failed; getResourceName turns the numeric id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
