/*
 * Binds the privacy settings layout: a SwitchCompat for the phone setting and two LinearLayout
 * rows. inflate builds the layout, and bind requires all three views, throwing
 * NullPointerException with the first missing id, so every field of a returned binding is set.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SwitchCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleno.prototype.R;

/**
 * Binding for activity_private.
 */
public final class ActivityPrivateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat scPhone;

  @NonNull
  public final LinearLayout llPrivate;

  @NonNull
  public final LinearLayout llPrivateStatement;

  private ActivityPrivateBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat scPhone, @NonNull LinearLayout llPrivate, @NonNull LinearLayout llPrivateStatement) {
    this.rootView = rootView;
    this.scPhone = scPhone;
    this.llPrivate = llPrivate;
    this.llPrivateStatement = llPrivateStatement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from the layout file and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below; the parent passed here only lets the inflater build
    // the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_private, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivateBinding bind(@NonNull View rootView) {
    int id;
    // The block is left at the first absent view, with id still holding that view's id, which the
    // code after the block reports.
    missingId: {
      id = R.id.sc_phone;
      SwitchCompat scPhone = ViewBindings.findChildViewById(rootView, id);
      if (scPhone == null) {
        break missingId;
      }

      id = R.id.ll_private;
      LinearLayout llPrivate = ViewBindings.findChildViewById(rootView, id);
      if (llPrivate == null) {
        break missingId;
      }

      id = R.id.ll_private_statement;
      LinearLayout llPrivateStatement = ViewBindings.findChildViewById(rootView, id);
      if (llPrivateStatement == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded.
      return new ActivityPrivateBinding((LinearLayout) rootView, scPhone, llPrivate, llPrivateStatement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
