/*
 * Holds the inflated permission top bar layout with its description text view and its divider.
 * inflate builds the tree and hands the root to bind. bind finds both children by id and builds
 * the binding only when both exist; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.alleno.txutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleno.txutils.R;

public final class LayoutPermissionTopBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPermissionDes;

  @NonNull
  public final View vDivider;

  private LayoutPermissionTopBarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPermissionDes, @NonNull View vDivider) {
    this.rootView = rootView;
    this.tvPermissionDes = tvPermissionDes;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPermissionTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPermissionTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root, not the parent; when
    // attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_permission_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPermissionTopBarBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.tv_permission_des;
      TextView tvPermissionDes = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDes == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Lookups run in the order tv_permission_des, then v_divider, so if both are missing the
      // message names tv_permission_des.
      return new LayoutPermissionTopBarBinding((LinearLayout) rootView, tvPermissionDes, vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
