/*
 * Wraps the item_list_case_history layout, a LinearLayout row with four TextViews for detail,
 * doctor, time and type. The inflate overloads build the tree and pass it to bind. bind looks the
 * four labels up in a fixed order and either returns a binding with every field set or throws
 * naming the first id it could not find.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleno.prototype.R;

public final class ItemListCaseHistoryBinding implements ViewBinding {
  /**
   * Returned by getRoot; all four labels sit beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvListCaseDetail;

  @NonNull
  public final TextView tvListCaseDoctor;

  @NonNull
  public final TextView tvListCaseTime;

  @NonNull
  public final TextView tvListCaseType;

  private ItemListCaseHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvListCaseDetail, @NonNull TextView tvListCaseDoctor,
      @NonNull TextView tvListCaseTime, @NonNull TextView tvListCaseType) {
    this.rootView = rootView;
    this.tvListCaseDetail = tvListCaseDetail;
    this.tvListCaseDoctor = tvListCaseDoctor;
    this.tvListCaseTime = tvListCaseTime;
    this.tvListCaseType = tvListCaseType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListCaseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListCaseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; the flag below decides attachment, and true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_list_case_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListCaseHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The order is detail, doctor, time, type, so a layout lacking both time and type reports
    // tv_list_case_time.
    missingId: {
      id = R.id.tv_list_case_detail;
      TextView tvListCaseDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvListCaseDetail == null) {
        break missingId;
      }

      id = R.id.tv_list_case_doctor;
      TextView tvListCaseDoctor = ViewBindings.findChildViewById(rootView, id);
      if (tvListCaseDoctor == null) {
        break missingId;
      }

      id = R.id.tv_list_case_time;
      TextView tvListCaseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvListCaseTime == null) {
        break missingId;
      }

      id = R.id.tv_list_case_type;
      TextView tvListCaseType = ViewBindings.findChildViewById(rootView, id);
      if (tvListCaseType == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemListCaseHistoryBinding((LinearLayout) rootView, tvListCaseDetail,
          tvListCaseDoctor, tvListCaseTime, tvListCaseType);
    }
    // id holds the failing lookup's id, so the message names that specific resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
