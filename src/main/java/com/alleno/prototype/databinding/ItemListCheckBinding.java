/*
 * Wraps the item_list_check layout, a FrameLayout holding six TextViews and a plain View header,
 * as typed fields. Both inflate overloads end in bind, which runs seven lookups beneath the root
 * in declaration order and stops at the first absent one. A binding is returned only when all
 * seven are found. The header is typed as View, so any widget with that id satisfies it.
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

public final class ItemListCheckBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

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
   * Typed as plain View, so bind accepts any view class with this id, and callers get only View
   * methods unless they cast.
   */
  @NonNull
  public final View viewCheckHeader;

  private ItemListCheckBinding(@NonNull FrameLayout rootView, @NonNull TextView tvCheckDesc,
      @NonNull TextView tvCheckDiagnosis, @NonNull TextView tvCheckDoctor,
      @NonNull TextView tvCheckName, @NonNull TextView tvCheckPoint, @NonNull TextView tvCheckTime,
      @NonNull View viewCheckHeader) {
    this.rootView = rootView;
    this.tvCheckDesc = tvCheckDesc;
    this.tvCheckDiagnosis = tvCheckDiagnosis;
    this.tvCheckDoctor = tvCheckDoctor;
    this.tvCheckName = tvCheckName;
    this.tvCheckPoint = tvCheckPoint;
    this.tvCheckTime = tvCheckTime;
    this.viewCheckHeader = viewCheckHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here returns the card root itself; attaching inside the inflater would return the
    // parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.item_list_check, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListCheckBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run desc, diagnosis, doctor, name, point, time, header, so a layout missing only
    // view_check_header passes the six label checks and fails on the last.
    missingId: {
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

      id = R.id.view_check_header;
      View viewCheckHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewCheckHeader == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new ItemListCheckBinding((FrameLayout) rootView, tvCheckDesc, tvCheckDiagnosis,
          tvCheckDoctor, tvCheckName, tvCheckPoint, tvCheckTime, viewCheckHeader);
    }
    // Names the id of the lookup that broke out; for example, tv_check_point when that label is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
