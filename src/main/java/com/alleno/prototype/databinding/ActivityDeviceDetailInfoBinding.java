/*
 * Holds the five TextViews of the activity_device_detail_info layout under a LinearLayout root.
 * The inflate overloads build the tree and defer to bind, which finds all five by id before
 * constructing the binding. Several ids, such as tv_device_name and tv_device_version, are also
 * used by the device bind layout, but each binding searches only its own tree.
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

public final class ActivityDeviceDetailInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDeviceLastLogin;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceNumber;

  @NonNull
  public final TextView tvDeviceVersion;

  @NonNull
  public final TextView tvUnbind;

  /**
   * Only bind calls this, so every argument is non-null.
   */
  private ActivityDeviceDetailInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDeviceLastLogin, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceNumber, @NonNull TextView tvDeviceVersion,
      @NonNull TextView tvUnbind) {
    this.rootView = rootView;
    this.tvDeviceLastLogin = tvDeviceLastLogin;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceNumber = tvDeviceNumber;
    this.tvDeviceVersion = tvDeviceVersion;
    this.tvUnbind = tvUnbind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so the inflated root comes back for bind; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_device_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceDetailInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    // The first missing view among the five breaks out with id still holding its id.
    missingId: {
      id = R.id.tv_device_last_login;
      TextView tvDeviceLastLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceLastLogin == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_number;
      TextView tvDeviceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNumber == null) {
        break missingId;
      }

      id = R.id.tv_device_version;
      TextView tvDeviceVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceVersion == null) {
        break missingId;
      }

      id = R.id.tv_unbind;
      TextView tvUnbind = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbind == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityDeviceDetailInfoBinding((LinearLayout) rootView, tvDeviceLastLogin,
          tvDeviceName, tvDeviceNumber, tvDeviceVersion, tvUnbind);
    }
    // Example: a layout lacking tv_unbind passes four lookups, breaks at the fifth, and reports
    // that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
