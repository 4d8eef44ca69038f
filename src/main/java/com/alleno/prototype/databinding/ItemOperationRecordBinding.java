/*
 * Holds typed references to the five text views and the header view of one item_operation_record
 * row, under a FrameLayout root. Callers inflate or bind a row once and then reuse the fields.
 * bind checks the six child IDs in order and throws NullPointerException naming the first one
 * absent, so a returned instance never has a null field.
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

public final class ItemOperationRecordBinding implements ViewBinding {
  /**
   * Set once in the private constructor from the view passed to bind, and exposed through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvNarcosisWay;

  @NonNull
  public final TextView tvOperationName;

  @NonNull
  public final TextView tvOperationProcess;

  @NonNull
  public final TextView tvOperationStartTime;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewCheckHeader;

  private ItemOperationRecordBinding(@NonNull FrameLayout rootView,
                                     @NonNull TextView tvNarcosisWay, @NonNull TextView tvOperationName,
                                     @NonNull TextView tvOperationProcess,
                                     @NonNull TextView tvOperationStartTime, @NonNull TextView tvTime,
                                     @NonNull View viewCheckHeader) {
    this.rootView = rootView;
    this.tvNarcosisWay = tvNarcosisWay;
    this.tvOperationName = tvOperationName;
    this.tvOperationProcess = tvOperationProcess;
    this.tvOperationStartTime = tvOperationStartTime;
    this.tvTime = tvTime;
    this.viewCheckHeader = viewCheckHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOperationRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent: nothing is attached, and the root's layout params from the XML
    // have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOperationRecordBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the row's own root, which bind
    // must cast to FrameLayout; the parent only supplies layout params.
    View view = inflater.inflate(R.layout.item_operation_record, parent, false);
    // Attaching happens here rather than through inflate, and it needs a non-null parent whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(view);
    }
    return ItemOperationRecordBinding.bind(view);
  }

  @NonNull
  public static ItemOperationRecordBinding bind(@NonNull View view) {
    // Tracks the ID being looked up, so that the message after the block can name the missing
    // view.
    int id;
    missingId:
    {
      id = R.id.tv_narcosis_way;
      TextView tvNarcosisWay = ViewBindings.findChildViewById(view, R.id.tv_narcosis_way);
      if (tvNarcosisWay == null) {
        break missingId;
      }

      id = R.id.tv_operation_name;
      TextView tvOperationName = ViewBindings.findChildViewById(view, R.id.tv_operation_name);
      if (tvOperationName == null) {
        break missingId;
      }

      id = R.id.tv_operation_process;
      TextView tvOperationProcess = ViewBindings.findChildViewById(view, R.id.tv_operation_process);
      if (tvOperationProcess == null) {
        break missingId;
      }

      id = R.id.tv_operation_start_time;
      TextView tvOperationStartTime = ViewBindings.findChildViewById(view, R.id.tv_operation_start_time);
      if (tvOperationStartTime == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(view, R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_check_header;
      // Typed as plain View, so any widget carrying this ID satisfies the lookup.
      View viewCheckHeader = ViewBindings.findChildViewById(view, R.id.view_check_header);
      if (viewCheckHeader == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException unless the
      // root is a FrameLayout.
      return new ItemOperationRecordBinding((FrameLayout) view, tvNarcosisWay, tvOperationName,
        tvOperationProcess, tvOperationStartTime, tvTime, viewCheckHeader);
    }
    // Example: a layout lacking tv_time passes the first four lookups and breaks with id set to
    // R.id.tv_time, which getResourceName turns into the package:id/tv_time name shown in the
    // message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
