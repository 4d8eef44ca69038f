/*
 * Binds the activity_check_detail layout, a ScrollView root with seven TextViews, to public final
 * fields. inflate creates the tree and hands its root to bind, which looks each TextView up by id
 * in declaration order. bind builds the immutable binding only after all seven are found.
 * Otherwise it throws a NullPointerException that names the first id it could not find.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCheckDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvCheckDesc;

  @NonNull
  public final TextView tvCheckDiagnosis;

  @NonNull
  public final TextView tvCheckDoctor;

  @NonNull
  public final TextView tvCheckName;

  @NonNull
  public final TextView tvCheckPoint;

  @NonNull
  public final TextView tvCheckTime;

  /**
   * Called only from bind after every lookup succeeded, so each field is non-null for the life of
   * the binding.
   */
  private ActivityCheckDetailBinding(@NonNull ScrollView rootView, @NonNull TextView textView3,
      @NonNull TextView tvCheckDesc, @NonNull TextView tvCheckDiagnosis,
      @NonNull TextView tvCheckDoctor, @NonNull TextView tvCheckName, @NonNull TextView tvCheckPoint,
      @NonNull TextView tvCheckTime) {
    this.rootView = rootView;
    this.textView3 = textView3;
    this.tvCheckDesc = tvCheckDesc;
    this.tvCheckDiagnosis = tvCheckDiagnosis;
    this.tvCheckDoctor = tvCheckDoctor;
    this.tvCheckName = tvCheckName;
    this.tvCheckPoint = tvCheckPoint;
    this.tvCheckTime = tvCheckTime;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root, not the parent; attaching
    // happens by hand only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_check_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup so that a break leaves it on the failing view; with
    // textView3 through tv_check_doctor found and tv_check_name absent, tv_check_point and
    // tv_check_time are never looked up and the message names tv_check_name.
    missingId: {
      // The check starts with textView3, so if it and any tv_check_ view are both missing, only
      // textView3 is reported.
      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tv_check_desc;
      TextView tvCheckDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckDesc == null) {
        break missingId;
      }

      id = R.id.tv_check_diagnosis;
      TextView tvCheckDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckDiagnosis == null) {
        break missingId;
      }

      id = R.id.tv_check_doctor;
      TextView tvCheckDoctor = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckDoctor == null) {
        break missingId;
      }

      id = R.id.tv_check_name;
      TextView tvCheckName = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckName == null) {
        break missingId;
      }

      id = R.id.tv_check_point;
      TextView tvCheckPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckPoint == null) {
        break missingId;
      }

      id = R.id.tv_check_time;
      TextView tvCheckTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckTime == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, after all lookups have
      // passed.
      return new ActivityCheckDetailBinding((ScrollView) rootView, textView3, tvCheckDesc,
          tvCheckDiagnosis, tvCheckDoctor, tvCheckName, tvCheckPoint, tvCheckTime);
    }
    // getResourceName converts the stored id to its package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
