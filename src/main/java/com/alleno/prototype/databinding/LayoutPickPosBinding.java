/*
 * Holds the two children of the pick position layout under a FrameLayout root: a FrameLayout
 * container and an address TextView. Inflation passes the root to bind, which looks up both
 * children by id in order. It throws a NullPointerException naming the first child that is
 * missing.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutPickPosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerMap;

  @NonNull
  public final TextView tvAddress;

  /**
   * Private, so only bind builds instances, and only after both views are found.
   */
  private LayoutPickPosBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout containerMap,
      @NonNull TextView tvAddress) {
    this.rootView = rootView;
    this.containerMap = containerMap;
    this.tvAddress = tvAddress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPickPosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. Inflating with false keeps the layout
   * root as the returned view.
   */
  @NonNull
  public static LayoutPickPosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pick_pos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPickPosBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // id holds the id of the latest lookup, so a failure reports container_map if that lookup
    // fails first, and otherwise tv_address.
    missingId: {
      id = R.id.container_map;
      FrameLayout containerMap = ViewBindings.findChildViewById(rootView, id);
      if (containerMap == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new LayoutPickPosBinding((FrameLayout) rootView, containerMap, tvAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
