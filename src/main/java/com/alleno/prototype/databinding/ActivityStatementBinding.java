/*
 * Binds the activity_statement layout: a ScrollView root with one ImageView and six TextViews.
 * Both inflate overloads end in bind, which looks up the seven ids in a fixed order. bind stops at
 * the first id not found and throws a NullPointerException naming it. When all are found, the
 * private constructor stores them and getRoot returns the ScrollView.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityStatementBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so getRoot callers can scroll it without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * An ImageView has no checked state of its own, and this class stores none either.
   */
  @NonNull
  public final ImageView ivStatementCheck;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvStatementContent;

  @NonNull
  public final TextView tvStatementContentList;

  @NonNull
  public final TextView tvStatementUrl;

  /**
   * Reachable only from bind, after every argument has been null-checked.
   */
  private ActivityStatementBinding(@NonNull ScrollView rootView,
      @NonNull ImageView ivStatementCheck, @NonNull TextView tvAppName, @NonNull TextView tvExit,
      @NonNull TextView tvStart, @NonNull TextView tvStatementContent,
      @NonNull TextView tvStatementContentList, @NonNull TextView tvStatementUrl) {
    this.rootView = rootView;
    this.ivStatementCheck = ivStatementCheck;
    this.tvAppName = tvAppName;
    this.tvExit = tvExit;
    this.tvStart = tvStart;
    this.tvStatementContent = tvStatementContent;
    this.tvStatementContentList = tvStatementContentList;
    this.tvStatementUrl = tvStatementUrl;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the ScrollView root rather than parent.
    View root = inflater.inflate(R.layout.activity_statement, parent, false);
    // Attaching needs a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStatementBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // A break from any lookup below exits this block past the return, to the throw.
    missingId:
    {
      id = R.id.iv_statement_check;
      ImageView ivStatementCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivStatementCheck == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_statement_content;
      TextView tvStatementContent = ViewBindings.findChildViewById(rootView, id);
      if (tvStatementContent == null) {
        break missingId;
      }

      id = R.id.tv_statement_content_list;
      TextView tvStatementContentList = ViewBindings.findChildViewById(rootView, id);
      if (tvStatementContentList == null) {
        break missingId;
      }

      id = R.id.tv_statement_url;
      TextView tvStatementUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvStatementUrl == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ScrollView.
      return new ActivityStatementBinding((ScrollView) rootView, ivStatementCheck, tvAppName,
          tvExit, tvStart, tvStatementContent, tvStatementContentList, tvStatementUrl);
    }
    // Example: if tv_start is missing, the first three lookups pass, id holds R.id.tv_start, and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
