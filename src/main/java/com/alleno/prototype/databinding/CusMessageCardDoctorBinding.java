/*
 * Binds a doctor message card whose LinearLayout root holds a header ImageView and three TextViews
 * for the card title, name and diagnosis. The root is also exposed as rcLayout, so rcLayout and
 * getRoot point at one object. bind looks up the four children and treats the first missing one as
 * fatal. Only then does it build the holder that both inflate overloads return.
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

public final class CusMessageCardDoctorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final TextView rcDiagnose;

  @NonNull
  public final LinearLayout rcLayout;

  @NonNull
  public final TextView rcName;

  @NonNull
  public final TextView tvCardTitle;

  private CusMessageCardDoctorBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHeader,
      @NonNull TextView rcDiagnose, @NonNull LinearLayout rcLayout, @NonNull TextView rcName,
      @NonNull TextView tvCardTitle) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.rcDiagnose = rcDiagnose;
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
  public static CusMessageCardDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusMessageCardDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater never attaches. When attachToParent is true the root
    // is added below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.cus_message_card_doctor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusMessageCardDoctorBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.iv_header;
      ImageView ivHeader = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.rc_diagnose;
      TextView rcDiagnose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rcDiagnose == null) {
        break missingId;
      }

      // rcLayout is taken from the root by a cast instead of a lookup. It sits between the
      // rc_diagnose and rc_name checks, so it throws ClassCastException for a non-LinearLayout
      // root before the later children are checked.
      LinearLayout rcLayout = (LinearLayout) rootView;

      id = R.id.rc_name;
      TextView rcName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rcName == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      TextView tvCardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      // rootView is passed as both the private root and rcLayout.
      return new CusMessageCardDoctorBinding((LinearLayout) rootView, ivHeader, rcDiagnose,
          rcLayout, rcName, tvCardTitle);
    }
    // Only the first absent id is reported: if both iv_header and tv_card_title are missing, the
    // message names iv_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
