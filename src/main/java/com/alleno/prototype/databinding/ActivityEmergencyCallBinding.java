/*
 * Gives typed handles to the emergency-call layout, whose ConstraintLayout root contains a
 * CardView and five TextViews. The two inflate overloads create the view tree, and bind resolves
 * the six children in field order, building the object only when all are present. Otherwise bind
 * throws NullPointerException naming the first missing id. Instances do not change once built.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityEmergencyCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvCall120;

  @NonNull
  public final TextView tvCurrentLocation;

  private ActivityEmergencyCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull TextView textView8, @NonNull TextView textView9,
      @NonNull TextView tvCall, @NonNull TextView tvCall120, @NonNull TextView tvCurrentLocation) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.tvCall = tvCall;
    this.tvCall120 = tvCall120;
    this.tvCurrentLocation = tvCurrentLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmergencyCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmergencyCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach false so the root's layout params come from it. An
    // attachToParent of true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_emergency_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmergencyCallBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // cardView is looked up first, so if it and a later view are both absent, only cardView's id
      // is reported, since the block is left at the first miss.
      id = R.id.cardView;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tv_call;
      TextView tvCall = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tv_call_120;
      TextView tvCall120 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCall120 == null) {
        break missingId;
      }

      id = R.id.tv_current_location;
      TextView tvCurrentLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLocation == null) {
        break missingId;
      }

      // The root cast succeeds only for a ConstraintLayout root, and any other root type throws
      // ClassCastException after all six lookups pass.
      return new ActivityEmergencyCallBinding((ConstraintLayout) rootView, cardView, textView8,
          textView9, tvCall, tvCall120, tvCurrentLocation);
    }
    // The resource name has the package:type/name form, so a missing tv_call_120 appears as a name
    // ending in :id/tv_call_120 in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
