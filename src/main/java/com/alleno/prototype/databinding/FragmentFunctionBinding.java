/*
 * Turns the fragment_function layout into a holder for its LinearLayout root and eight required
 * LinearLayout children. Both inflate overloads end in bind, which looks the eight up in a fixed
 * order and builds the instance only if every one is found; otherwise it throws with the name of
 * the first missing id. Four of these ids, ll_adverse_event, ll_medicine_accident,
 * ll_operation_manage and ll_report_query, also appear in fragment_function2, but each holder
 * searches only its own root.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentFunctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAdverseEvent;

  @NonNull
  public final LinearLayout llAntibioticManage;

  @NonNull
  public final LinearLayout llAssureManage;

  @NonNull
  public final LinearLayout llMedicineAccident;

  @NonNull
  public final LinearLayout llMedicineManage;

  @NonNull
  public final LinearLayout llMeetingInfo;

  @NonNull
  public final LinearLayout llOperationManage;

  @NonNull
  public final LinearLayout llReportQuery;

  /**
   * Private, so bind is the only source of instances. Arguments are stored unchecked into final
   * fields, relying on bind's null tests.
   */
  private FragmentFunctionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAdverseEvent, @NonNull LinearLayout llAntibioticManage,
      @NonNull LinearLayout llAssureManage, @NonNull LinearLayout llMedicineAccident,
      @NonNull LinearLayout llMedicineManage, @NonNull LinearLayout llMeetingInfo,
      @NonNull LinearLayout llOperationManage, @NonNull LinearLayout llReportQuery) {
    this.rootView = rootView;
    this.llAdverseEvent = llAdverseEvent;
    this.llAntibioticManage = llAntibioticManage;
    this.llAssureManage = llAssureManage;
    this.llMedicineAccident = llMedicineAccident;
    this.llMedicineManage = llMedicineManage;
    this.llMeetingInfo = llMeetingInfo;
    this.llOperationManage = llOperationManage;
    this.llReportQuery = llReportQuery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while still applying the parent's layout parameters.
    // The attach below runs only on request and needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFunctionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Because id is assigned before each search, a break leaves the first missing id in it. For
    // example, if the first seven are found and ll_report_query is absent, id is
    // R.id.ll_report_query at the break, the exception names it, and no instance is built.
    missingId: {
      id = R.id.ll_adverse_event;
      LinearLayout llAdverseEvent = ViewBindings.findChildViewById(rootView, id);
      if (llAdverseEvent == null) {
        break missingId;
      }

      id = R.id.ll_antibiotic_manage;
      LinearLayout llAntibioticManage = ViewBindings.findChildViewById(rootView, id);
      if (llAntibioticManage == null) {
        break missingId;
      }

      id = R.id.ll_assure_manage;
      LinearLayout llAssureManage = ViewBindings.findChildViewById(rootView, id);
      if (llAssureManage == null) {
        break missingId;
      }

      id = R.id.ll_medicine_accident;
      LinearLayout llMedicineAccident = ViewBindings.findChildViewById(rootView, id);
      if (llMedicineAccident == null) {
        break missingId;
      }

      id = R.id.ll_medicine_manage;
      LinearLayout llMedicineManage = ViewBindings.findChildViewById(rootView, id);
      if (llMedicineManage == null) {
        break missingId;
      }

      id = R.id.ll_meeting_info;
      LinearLayout llMeetingInfo = ViewBindings.findChildViewById(rootView, id);
      if (llMeetingInfo == null) {
        break missingId;
      }

      id = R.id.ll_operation_manage;
      LinearLayout llOperationManage = ViewBindings.findChildViewById(rootView, id);
      if (llOperationManage == null) {
        break missingId;
      }

      id = R.id.ll_report_query;
      LinearLayout llReportQuery = ViewBindings.findChildViewById(rootView, id);
      if (llReportQuery == null) {
        break missingId;
      }

      // All eight lookups have succeeded here. The root must be a LinearLayout, and any other type
      // throws ClassCastException at this cast.
      return new FragmentFunctionBinding((LinearLayout) rootView, llAdverseEvent, llAntibioticManage,
          llAssureManage, llMedicineAccident, llMedicineManage, llMeetingInfo, llOperationManage,
          llReportQuery);
    }
    // Runs only after a break. The missing id's resource name is appended to the fixed prefix, and
    // the lookup failure surfaces as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
