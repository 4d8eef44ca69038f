/*
 * Binds a row of the item_list_search_result layout: a plain view, six text views and the root.
 * bind resolves the seven children in the order the fields are declared, each by its own id. The
 * private constructor stores them as final fields, so callers never search the tree again. A
 * failed lookup leaves the block early and raises an exception naming the id. inflate routes
 * through the same bind, so an inflated row faces the same checks.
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

public final class ItemListSearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View splitItemSearch;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvSearchDeptName;

  @NonNull
  public final TextView tvSearchDiagnosis;

  @NonNull
  public final TextView tvSearchInHospitalSn;

  @NonNull
  public final TextView tvSearchInTime;

  @NonNull
  public final TextView tvSearchOutTime;

  private ItemListSearchResultBinding(@NonNull LinearLayout rootView,
      @NonNull View splitItemSearch, @NonNull TextView textView,
      @NonNull TextView tvSearchDeptName, @NonNull TextView tvSearchDiagnosis,
      @NonNull TextView tvSearchInHospitalSn, @NonNull TextView tvSearchInTime,
      @NonNull TextView tvSearchOutTime) {
    this.rootView = rootView;
    this.splitItemSearch = splitItemSearch;
    this.textView = textView;
    this.tvSearchDeptName = tvSearchDeptName;
    this.tvSearchDiagnosis = tvSearchDiagnosis;
    this.tvSearchInHospitalSn = tvSearchInHospitalSn;
    this.tvSearchInTime = tvSearchInTime;
    this.tvSearchOutTime = tvSearchOutTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience for a detached row with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while leaving attach false lets the layout's root params resolve against
    // it. addView then attaches the row only on request.
    View root = inflater.inflate(R.layout.item_list_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListSearchResultBinding bind(@NonNull View rootView) {
    int id;
    // All seven checks share one exit: every break jumps to the throw, carrying whichever id was
    // set just before the failed lookup.
    missingId: {
      id = R.id.split_item_search;
      View splitItemSearch = ViewBindings.findChildViewById(rootView, id);
      if (splitItemSearch == null) {
        break missingId;
      }

      // The lookup's generic return is cast on assignment, so a view of another type with this id
      // fails with ClassCastException rather than this method's message.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_search_dept_name;
      TextView tvSearchDeptName = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchDeptName == null) {
        break missingId;
      }

      id = R.id.tv_search_diagnosis;
      TextView tvSearchDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchDiagnosis == null) {
        break missingId;
      }

      id = R.id.tv_search_in_hospital_sn;
      TextView tvSearchInHospitalSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchInHospitalSn == null) {
        break missingId;
      }

      id = R.id.tv_search_in_time;
      TextView tvSearchInTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchInTime == null) {
        break missingId;
      }

      id = R.id.tv_search_out_time;
      TextView tvSearchOutTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchOutTime == null) {
        break missingId;
      }

      return new ItemListSearchResultBinding((LinearLayout) rootView, splitItemSearch, textView,
          tvSearchDeptName, tvSearchDiagnosis, tvSearchInHospitalSn, tvSearchInTime,
          tvSearchOutTime);
    }
    // For example, a layout lacking tv_search_in_time ends here with that id, after the first five
    // lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
