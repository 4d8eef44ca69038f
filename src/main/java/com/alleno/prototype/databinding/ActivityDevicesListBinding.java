/*
 * Wraps the device-list layout, a LinearLayout root holding a RecyclerView and a
 * SwipeRefreshLayout, and gives callers typed references to both. The two inflate overloads both
 * end in bind, which looks up each required child once and builds the object through the private
 * constructor. As a result every instance holds non-null views for its whole life.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityDevicesListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvDevices;

  @NonNull
  public final SwipeRefreshLayout srlDevices;

  private ActivityDevicesListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvDevices, @NonNull SwipeRefreshLayout srlDevices) {
    this.rootView = rootView;
    this.rcvDevices = rcvDevices;
    this.srlDevices = srlDevices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevicesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevicesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater take the root's layout params from the
    // parent without adding it, and attaching is then done by hand. An attachToParent of true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_devices_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevicesListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss, so if both children are absent only
      // rcv_devices is named in the error.
      id = R.id.rcv_devices;
      RecyclerView rcvDevices = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcvDevices == null) {
        break missingId;
      }

      id = R.id.srl_devices;
      SwipeRefreshLayout srlDevices = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (srlDevices == null) {
        break missingId;
      }

      return new ActivityDevicesListBinding((LinearLayout) rootView, rcvDevices, srlDevices);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
