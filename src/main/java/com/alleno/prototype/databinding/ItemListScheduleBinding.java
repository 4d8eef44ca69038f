/*
 * Binds the item_list_schedule layout, exposing three text views (am, data and pm) plus the root
 * row. Either inflate overload produces a row and hands it to bind. bind checks the three children
 * in that order and builds the binding only when all are present; otherwise it throws with the id
 * of the first one missing.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemListScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvListScheduleAm;

  @NonNull
  public final TextView tvListScheduleData;

  @NonNull
  public final TextView tvListSchedulePm;

  private ItemListScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvListScheduleAm, @NonNull TextView tvListScheduleData,
      @NonNull TextView tvListSchedulePm) {
    this.rootView = rootView;
    this.tvListScheduleAm = tvListScheduleAm;
    this.tvListScheduleData = tvListScheduleData;
    this.tvListSchedulePm = tvListSchedulePm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate never attaches here. When attachToParent is true, the row is added through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_list_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListScheduleBinding bind(@NonNull View rootView) {
    int id;
    // For example, if tv_list_schedule_am and tv_list_schedule_data are found but
    // tv_list_schedule_pm is not, id still equals R.id.tv_list_schedule_pm when the break lands
    // below, and that name goes into the message.
    missingId: {
      id = R.id.tv_list_schedule_am;
      TextView tvListScheduleAm = ViewBindings.findChildViewById(rootView, id);
      if (tvListScheduleAm == null) {
        break missingId;
      }

      id = R.id.tv_list_schedule_data;
      TextView tvListScheduleData = ViewBindings.findChildViewById(rootView, id);
      if (tvListScheduleData == null) {
        break missingId;
      }

      id = R.id.tv_list_schedule_pm;
      TextView tvListSchedulePm = ViewBindings.findChildViewById(rootView, id);
      if (tvListSchedulePm == null) {
        break missingId;
      }

      return new ItemListScheduleBinding((LinearLayout) rootView, tvListScheduleAm,
          tvListScheduleData, tvListSchedulePm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
