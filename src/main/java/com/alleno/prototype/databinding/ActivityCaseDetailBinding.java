/*
 * Binds the activity_case_detail layout, a ScrollView root with four TextViews, to public final
 * fields. inflate builds the tree and hands its root to bind. bind finds each TextView by id in a
 * fixed order and builds the binding only when all four exist. Otherwise it throws a
 * NullPointerException naming the first missing id, so callers never get a partly filled binding.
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

public final class ActivityCaseDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvCaseDetailDetail;

  @NonNull
  public final TextView tvCaseDetailDoctor;

  @NonNull
  public final TextView tvCaseDetailTime;

  @NonNull
  public final TextView tvCaseDetailType;

  private ActivityCaseDetailBinding(@NonNull ScrollView rootView,
      @NonNull TextView tvCaseDetailDetail, @NonNull TextView tvCaseDetailDoctor,
      @NonNull TextView tvCaseDetailTime, @NonNull TextView tvCaseDetailType) {
    this.rootView = rootView;
    this.tvCaseDetailDetail = tvCaseDetailDetail;
    this.tvCaseDetailDoctor = tvCaseDetailDoctor;
    this.tvCaseDetailTime = tvCaseDetailTime;
    this.tvCaseDetailType = tvCaseDetailType;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets a non-null parent supply layout params while inflate still returns
    // the layout root that bind expects; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_case_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaseDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that after a break it names the view that failed; if
    // the first two are found and tv_case_detail_time is absent, the type lookup never runs and
    // the message names tv_case_detail_time.
    missingId: {
      id = R.id.tv_case_detail_detail;
      TextView tvCaseDetailDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvCaseDetailDetail == null) {
        break missingId;
      }

      id = R.id.tv_case_detail_doctor;
      TextView tvCaseDetailDoctor = ViewBindings.findChildViewById(rootView, id);
      if (tvCaseDetailDoctor == null) {
        break missingId;
      }

      id = R.id.tv_case_detail_time;
      TextView tvCaseDetailTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCaseDetailTime == null) {
        break missingId;
      }

      id = R.id.tv_case_detail_type;
      TextView tvCaseDetailType = ViewBindings.findChildViewById(rootView, id);
      if (tvCaseDetailType == null) {
        break missingId;
      }

      // Every argument is non-null here because each null result broke out above; a root that is
      // not a ScrollView throws ClassCastException.
      return new ActivityCaseDetailBinding((ScrollView) rootView, tvCaseDetailDetail,
          tvCaseDetailDoctor, tvCaseDetailTime, tvCaseDetailType);
    }
    // getResourceName turns the numeric id into its package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
