/*
 * Keeps references to the six TextViews of the operation record detail layout. inflate builds the
 * layout with no parent, and bind casts its root to LinearLayout. The constructor fills each field
 * with findViewById and checks nothing, so a field is null if its id is absent.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alleno.prototype.R;

/**
 * Binds activity_operation_record_detail.
 */
public final class ActivityOperationRecordDetailBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView tvTime;
  public final TextView tvOperationName;
  public final TextView tvOperationStartTime;
  public final TextView tvNarcosisWay;
  public final TextView tvOperationProcess;
  public final TextView tvPdf;

  /**
   * The root itself is also searched, unlike the child-only lookups done with ViewBindings in the
   * checking bindings.
   */
  private ActivityOperationRecordDetailBinding(LinearLayout rootView) {
    this.rootView = rootView;
    tvTime = rootView.findViewById(R.id.tv_time);
    tvOperationName = rootView.findViewById(R.id.tv_operation_name);
    tvOperationStartTime = rootView.findViewById(R.id.tv_operation_start_time);
    tvNarcosisWay = rootView.findViewById(R.id.tv_narcosis_way);
    tvOperationProcess = rootView.findViewById(R.id.tv_operation_process);
    tvPdf = rootView.findViewById(R.id.tv_pdf);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOperationRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_operation_record_detail, null, false));
  }

  @NonNull
  public static ActivityOperationRecordDetailBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a LinearLayout.
    return new ActivityOperationRecordDetailBinding((LinearLayout) rootView);
  }
}
