/*
 * Binds a bottom navigation layout with a LinearLayout root: one ImageView and four LinearLayout
 * sections that callers reach by field. inflate creates the view tree from the layout resource and
 * passes it to bind. bind fetches the five children in a fixed order and stops at the first absent
 * one. The binding wires no listeners and keeps no state of its own; it only holds the found views
 * together with the root returned by getRoot.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomNavegationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBottomNavegation;

  @NonNull
  public final LinearLayout llFunction;

  @NonNull
  public final LinearLayout llNotification;

  @NonNull
  public final LinearLayout llPatient;

  @NonNull
  public final LinearLayout llPersonal;

  private BottomNavegationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBottomNavegation, @NonNull LinearLayout llFunction,
      @NonNull LinearLayout llNotification, @NonNull LinearLayout llPatient,
      @NonNull LinearLayout llPersonal) {
    this.rootView = rootView;
    this.ivBottomNavegation = ivBottomNavegation;
    this.llFunction = llFunction;
    this.llNotification = llNotification;
    this.llPatient = llPatient;
    this.llPersonal = llPersonal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavegationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavegationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_navegation, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavegationBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in field-name order. If both ll_function and ll_personal are absent, the
      // exception names ll_function, the first one checked.
      id = R.id.iv_bottom_navegation;
      ImageView ivBottomNavegation = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBottomNavegation == null) {
        break missingId;
      }

      id = R.id.ll_function;
      LinearLayout llFunction = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFunction == null) {
        break missingId;
      }

      id = R.id.ll_notification;
      LinearLayout llNotification = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llNotification == null) {
        break missingId;
      }

      id = R.id.ll_patient;
      LinearLayout llPatient = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPatient == null) {
        break missingId;
      }

      id = R.id.ll_personal;
      LinearLayout llPersonal = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPersonal == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five checks pass. A root of another type
      // fails with ClassCastException instead of the missing-id error.
      return new BottomNavegationBinding((LinearLayout) rootView, ivBottomNavegation, llFunction,
          llNotification, llPatient, llPersonal);
    }
    // getResourceName turns the numeric id into its readable resource name, so the message shows
    // the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
