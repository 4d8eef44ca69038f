/*
 * Keeps references to the views of the pathological report detail layout, whose root is a
 * FrameLayout. inflate creates the layout with no parent and passes the root to bind, which casts
 * it and lets the constructor look up the scroll view, the text fields, the PDF row and the error
 * text. Nothing is checked, so a field is null when its id is not in the layout.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alleno.prototype.R;

/**
 * Binds activity_pathological_report_detail.
 */
public final class ActivityPathologicalReportDetailBinding implements ViewBinding {
  private final FrameLayout rootView;
  /**
   * The same object as rootView, exposed publicly; it is assigned directly rather than looked up
   * by id, so it cannot be null.
   */
  public final FrameLayout flRoot;
  public final ScrollView scrollView;
  public final TextView tvTime;
  public final TextView tvDoctorName;
  public final TextView tvPrintState;
  public final TextView tvDetail;
  public final TextView tvTips;
  public final TextView tvRoom;
  public final TextView tvCheckDoctorName;
  public final TextView tvApplyDoctorName;
  public final TextView tvGatherTime;
  public final LinearLayout llPdf;
  public final TextView tvPdf;
  public final TextView tvError;

  private ActivityPathologicalReportDetailBinding(FrameLayout rootView) {
    this.rootView = rootView;
    flRoot = rootView;
    scrollView = rootView.findViewById(R.id.scroll_view);
    tvTime = rootView.findViewById(R.id.tv_time);
    tvDoctorName = rootView.findViewById(R.id.tv_doctor_name);
    tvPrintState = rootView.findViewById(R.id.tv_print_state);
    tvDetail = rootView.findViewById(R.id.tv_detail);
    tvTips = rootView.findViewById(R.id.tv_tips);
    tvRoom = rootView.findViewById(R.id.tv_room);
    tvCheckDoctorName = rootView.findViewById(R.id.tv_check_doctor_name);
    tvApplyDoctorName = rootView.findViewById(R.id.tv_apply_doctor_name);
    tvGatherTime = rootView.findViewById(R.id.tv_gather_time);
    llPdf = rootView.findViewById(R.id.ll_pdf);
    tvPdf = rootView.findViewById(R.id.tv_pdf);
    tvError = rootView.findViewById(R.id.tv_error);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPathologicalReportDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not converted to LayoutParams.
    return bind(inflater.inflate(R.layout.activity_pathological_report_detail, null, false));
  }

  @NonNull
  public static ActivityPathologicalReportDetailBinding bind(@NonNull View rootView) {
    // Any view given here must be a FrameLayout, or the cast throws ClassCastException.
    return new ActivityPathologicalReportDetailBinding((FrameLayout) rootView);
  }
}
