/*
 * Gives typed access to the doctor-name, gather-time, print-state and time text views and a header
 * view of one item_pathological_report row under a FrameLayout root. inflate builds the row and
 * passes it to bind. bind resolves the five IDs in a fixed order and either returns a fully
 * populated instance or throws NullPointerException for the first ID it cannot find.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleno.prototype.R;

public final class ItemPathologicalReportBinding implements ViewBinding {
  /**
   * The inflated or bound row itself, returned unchanged by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvDoctorName;

  @NonNull
  public final TextView tvGatherTime;

  @NonNull
  public final TextView tvPrintState;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewCheckHeader;

  private ItemPathologicalReportBinding(@NonNull FrameLayout rootView,
                                        @NonNull TextView tvDoctorName, @NonNull TextView tvGatherTime,
                                        @NonNull TextView tvPrintState, @NonNull TextView tvTime,
                                        @NonNull View viewCheckHeader) {
    this.rootView = rootView;
    this.tvDoctorName = tvDoctorName;
    this.tvGatherTime = tvGatherTime;
    this.tvPrintState = tvPrintState;
    this.tvTime = tvTime;
    this.viewCheckHeader = viewCheckHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPathologicalReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the caller to place the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPathologicalReportBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the row rather than the parent, so bind receives the
    // FrameLayout it casts.
    View view = inflater.inflate(R.layout.item_pathological_report, parent, false);
    // Requires parent to be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(view);
    }
    return ItemPathologicalReportBinding.bind(view);
  }

  @NonNull
  public static ItemPathologicalReportBinding bind(@NonNull View view) {
    // Updated before each lookup, so it always names the view whose absence ended the block.
    int id;
    missingId:
    {
      id = R.id.tv_doctor_name;
      TextView tvDoctorName = ViewBindings.findChildViewById(view, R.id.tv_doctor_name);
      if (tvDoctorName == null) {
        break missingId;
      }

      id = R.id.tv_gather_time;
      TextView tvGatherTime = ViewBindings.findChildViewById(view, R.id.tv_gather_time);
      if (tvGatherTime == null) {
        break missingId;
      }

      id = R.id.tv_print_state;
      TextView tvPrintState = ViewBindings.findChildViewById(view, R.id.tv_print_state);
      if (tvPrintState == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(view, R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_check_header;
      // A plain View lookup, so the widget type behind view_check_header does not matter.
      View viewCheckHeader = ViewBindings.findChildViewById(view, R.id.view_check_header);
      if (viewCheckHeader == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a FrameLayout.
      return new ItemPathologicalReportBinding((FrameLayout) view, tvDoctorName, tvGatherTime,
        tvPrintState, tvTime, viewCheckHeader);
    }
    // Example: with tv_print_state missing, the first two lookups pass, id is R.id.tv_print_state,
    // and the message ends with package:id/tv_print_state.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
