/*
 * Ties the activity_about_unimp layout to typed fields. inflate builds the view tree and hands it
 * to bind, which looks up the five TextViews by id and keeps them with the LinearLayout root. bind
 * fails unless the root is a LinearLayout holding all five ids. Instances are built only through
 * bind, so every field is non-null.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleno.prototype.R;

/**
 * Binding for activity_about_unimp.
 */
public final class ActivityAboutUnimpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvAppIntro;

  @NonNull
  public final TextView tvAppServer;

  @NonNull
  public final TextView tvShare;

  private ActivityAboutUnimpBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAppName, @NonNull TextView tvAppVersion, @NonNull TextView tvAppIntro, @NonNull TextView tvAppServer, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.tvAppName = tvAppName;
    this.tvAppVersion = tvAppVersion;
    this.tvAppIntro = tvAppIntro;
    this.tvAppServer = tvAppServer;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUnimpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUnimpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root by hand, so bind receives the layout's own
    // root, not the parent; attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_about_unimp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUnimpBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits at the first missing view, and id still holds that view's id for
    // the error message.
    missingId: {
      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_app_intro;
      TextView tvAppIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvAppIntro == null) {
        break missingId;
      }

      id = R.id.tv_app_server;
      TextView tvAppServer = ViewBindings.findChildViewById(rootView, id);
      if (tvAppServer == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityAboutUnimpBinding((LinearLayout) rootView, tvAppName, tvAppVersion, tvAppIntro, tvAppServer, tvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Gives the full resource name, such as com.alleno.prototype:id/tv_app_version, so the missing
    // view is clear.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
