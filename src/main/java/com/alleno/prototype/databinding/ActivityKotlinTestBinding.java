/*
 * Binds the activity_kotlin_test layout, whose FrameLayout root holds three Buttons, a
 * LinearLayout and two TextViews. The inflate overloads read the layout and delegate to bind. bind
 * looks up all six children by id in a fixed order and fails on the first one it cannot find. The
 * fields are final and public, and are set once in the private constructor.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityKotlinTestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btAdd;

  @NonNull
  public final Button btTest;

  @NonNull
  public final Button btTestXc;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvFlowData;

  @NonNull
  public final TextView tvLiveData;

  private ActivityKotlinTestBinding(@NonNull FrameLayout rootView, @NonNull Button btAdd,
      @NonNull Button btTest, @NonNull Button btTestXc, @NonNull LinearLayout llContainer,
      @NonNull TextView tvFlowData, @NonNull TextView tvLiveData) {
    this.rootView = rootView;
    this.btAdd = btAdd;
    this.btTest = btTest;
    this.btTestXc = btTestXc;
    this.llContainer = llContainer;
    this.tvFlowData = tvFlowData;
    this.tvLiveData = tvLiveData;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKotlinTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams from the root's layout attributes, so
    // sizing is left to whichever container later receives the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKotlinTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_kotlin_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKotlinTestBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // Each step sets id before searching, so a break leaves id on the view that was missing. The
    // labelled block gives all six checks one shared exit path.
    missingId: {
      id = R.id.bt_add;
      Button btAdd = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btAdd == null) {
        break missingId;
      }

      id = R.id.bt_test;
      Button btTest = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btTest == null) {
        break missingId;
      }

      id = R.id.bt_test_xc;
      Button btTestXc = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btTestXc == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_flow_data;
      TextView tvFlowData = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFlowData == null) {
        break missingId;
      }

      id = R.id.tv_live_data;
      TextView tvLiveData = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLiveData == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if activity_kotlin_test's top view is not a
      // FrameLayout. Each child cast above throws the same way when a view with the right id has
      // another type.
      return new ActivityKotlinTestBinding((FrameLayout) rootView, btAdd, btTest, btTestXc,
          llContainer, tvFlowData, tvLiveData);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing tv_live_data is reported by name after the five lookups before it have succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
