/*
 * Gives typed access to the views of the nim_message_contact_card layout, whose LinearLayout root
 * also fills rcLayout. inflate builds the tree and passes it to bind. bind looks up rc_diagnose,
 * rc_img, rc_name and tv_card_title in that order and either returns a complete binding or throws,
 * naming the first id it could not find.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NimMessageContactCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rcDiagnose;

  @NonNull
  public final ImageView rcImg;

  @NonNull
  public final LinearLayout rcLayout;

  @NonNull
  public final TextView rcName;

  @NonNull
  public final TextView tvCardTitle;

  /**
   * Called only from bind after every lookup succeeded, so each argument is non-null.
   */
  private NimMessageContactCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rcDiagnose, @NonNull ImageView rcImg, @NonNull LinearLayout rcLayout,
      @NonNull TextView rcName, @NonNull TextView tvCardTitle) {
    this.rootView = rootView;
    this.rcDiagnose = rcDiagnose;
    this.rcImg = rcImg;
    this.rcLayout = rcLayout;
    this.rcName = rcName;
    this.tvCardTitle = tvCardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageContactCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageContactCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nim_message_contact_card, parent, false);
    // parent must be non-null when attachToParent is true; the inflater itself never attaches, so
    // root is always the inflated card.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageContactCardBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.rc_diagnose;
      TextView rcDiagnose = ViewBindings.findChildViewById(rootView, id);
      if (rcDiagnose == null) {
        break missingId;
      }

      id = R.id.rc_img;
      ImageView rcImg = ViewBindings.findChildViewById(rootView, id);
      if (rcImg == null) {
        break missingId;
      }

      // The root is reused as rcLayout instead of being searched for, so it needs no null check;
      // the cast throws ClassCastException for a root that is not a LinearLayout, but only after
      // rc_diagnose and rc_img were found.
      LinearLayout rcLayout = (LinearLayout) rootView;

      // For example, a card lacking rc_name breaks out with id equal to R.id.rc_name, so
      // tv_card_title is never checked and the message names rc_name.
      id = R.id.rc_name;
      TextView rcName = ViewBindings.findChildViewById(rootView, id);
      if (rcName == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      return new NimMessageContactCardBinding((LinearLayout) rootView, rcDiagnose, rcImg, rcLayout,
          rcName, tvCardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
