/*
 * Turns the fragment_function2 layout into a holder for its LinearLayout root and fourteen
 * required children: three ImageViews, four LinearLayouts, a RecyclerView and six TextViews. Both
 * inflate overloads end in bind, which resolves the children in a fixed order and stops at the
 * first one missing, so a returned instance never carries a null view. The private constructor
 * only stores what bind found, and all fields are final, so a holder keeps pointing at the same
 * views for its whole life.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentFunction2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFunctionIcon;

  @NonNull
  public final ImageView ivTopLeft;

  @NonNull
  public final ImageView ivTopRight;

  @NonNull
  public final LinearLayout llAdverseEvent;

  @NonNull
  public final LinearLayout llMedicineAccident;

  @NonNull
  public final LinearLayout llOperationManage;

  @NonNull
  public final LinearLayout llReportQuery;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvFunctionDescription;

  @NonNull
  public final TextView tvFunctionTitle;

  @NonNull
  public final TextView tvSubtitleTopLeft;

  @NonNull
  public final TextView tvSubtitleTopRight;

  @NonNull
  public final TextView tvTopLeft;

  @NonNull
  public final TextView tvTopRight;

  /**
   * Private, so instances come only from bind. It stores the arguments as given without checking
   * them, relying on bind's null tests.
   */
  private FragmentFunction2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFunctionIcon, @NonNull ImageView ivTopLeft,
      @NonNull ImageView ivTopRight, @NonNull LinearLayout llAdverseEvent,
      @NonNull LinearLayout llMedicineAccident, @NonNull LinearLayout llOperationManage,
      @NonNull LinearLayout llReportQuery, @NonNull RecyclerView rv,
      @NonNull TextView tvFunctionDescription, @NonNull TextView tvFunctionTitle,
      @NonNull TextView tvSubtitleTopLeft, @NonNull TextView tvSubtitleTopRight,
      @NonNull TextView tvTopLeft, @NonNull TextView tvTopRight) {
    this.rootView = rootView;
    this.ivFunctionIcon = ivFunctionIcon;
    this.ivTopLeft = ivTopLeft;
    this.ivTopRight = ivTopRight;
    this.llAdverseEvent = llAdverseEvent;
    this.llMedicineAccident = llMedicineAccident;
    this.llOperationManage = llOperationManage;
    this.llReportQuery = llReportQuery;
    this.rv = rv;
    this.tvFunctionDescription = tvFunctionDescription;
    this.tvFunctionTitle = tvFunctionTitle;
    this.tvSubtitleTopLeft = tvSubtitleTopLeft;
    this.tvSubtitleTopRight = tvSubtitleTopRight;
    this.tvTopLeft = tvTopLeft;
    this.tvTopRight = tvTopRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object bind received, typed as LinearLayout rather than View.
    return rootView;
  }

  @NonNull
  public static FragmentFunction2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the root comes back detached, and the caller must
    // add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFunction2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout parameters and does not attach. Attaching happens
    // below only when attachToParent is true, and then a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_function2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFunction2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // id is set before each lookup, so a break leaves it at the first absent view. For example, if
    // the three ImageViews and ll_adverse_event are found but ll_medicine_accident is not, id is
    // R.id.ll_medicine_accident, the nine later lookups are skipped, and the message names that
    // id.
    missingId: {
      id = R.id.iv_function_icon;
      ImageView ivFunctionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFunctionIcon == null) {
        break missingId;
      }

      id = R.id.iv_top_left;
      ImageView ivTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTopLeft == null) {
        break missingId;
      }

      id = R.id.iv_top_right;
      ImageView ivTopRight = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRight == null) {
        break missingId;
      }

      id = R.id.ll_adverse_event;
      LinearLayout llAdverseEvent = ViewBindings.findChildViewById(rootView, id);
      if (llAdverseEvent == null) {
        break missingId;
      }

      id = R.id.ll_medicine_accident;
      LinearLayout llMedicineAccident = ViewBindings.findChildViewById(rootView, id);
      if (llMedicineAccident == null) {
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

      // R.id.rv is also the id of the ExpandStickyRecyclerView in fragment_advice_long. Here the
      // same id is read as a plain RecyclerView, and the search stays within this root.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_function_description;
      TextView tvFunctionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvFunctionDescription == null) {
        break missingId;
      }

      id = R.id.tv_function_title;
      TextView tvFunctionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFunctionTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_top_left;
      TextView tvSubtitleTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleTopLeft == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_top_right;
      TextView tvSubtitleTopRight = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleTopRight == null) {
        break missingId;
      }

      id = R.id.tv_top_left;
      TextView tvTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTopLeft == null) {
        break missingId;
      }

      id = R.id.tv_top_right;
      TextView tvTopRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTopRight == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast requires a LinearLayout root,
      // and any other root type throws ClassCastException.
      return new FragmentFunction2Binding((LinearLayout) rootView, ivFunctionIcon, ivTopLeft,
          ivTopRight, llAdverseEvent, llMedicineAccident, llOperationManage, llReportQuery, rv,
          tvFunctionDescription, tvFunctionTitle, tvSubtitleTopLeft, tvSubtitleTopRight, tvTopLeft,
          tvTopRight);
    }
    // Only a break reaches this point, so id names the missing view. Its resource name is appended
    // to the fixed prefix to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
