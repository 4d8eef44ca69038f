/*
 * Binds the activity_message_detail layout, whose LinearLayout root contains a WebView with id
 * web_message_detail. The llRoot field is the root view itself, so only the WebView is searched
 * for, and bind throws naming it when it is absent. Instances come only from bind, called directly
 * or through an inflate overload.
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

public final class ActivityMessageDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final WebView webMessageDetail;

  private ActivityMessageDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot,
      @NonNull WebView webMessageDetail) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.webMessageDetail = webMessageDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false in this call so that the returned view is this layout's root. A
    // true flag attaches the root afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_message_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    missingId: {
      // findChildViewById looks only among the root's descendants, so the root itself is taken by
      // casting rootView instead of by id.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.web_message_detail;
      WebView webMessageDetail = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webMessageDetail == null) {
        break missingId;
      }

      return new ActivityMessageDetailBinding((LinearLayout) rootView, llRoot, webMessageDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
