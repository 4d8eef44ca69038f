/*
 * Binds the exam query form: a LinearLayout root with a search Button, a CleanableEditText for the
 * number, two LinearLayout rows for start and end time, and four TextViews for dates and times.
 * inflate creates the tree, and bind walks the eight required ids in field order, building the
 * binding only if every one resolves. The first id that returns null is turned into its resource
 * name and thrown in a NullPointerException, so one failed bind reports one view.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;
import com.alleno.txutils.widget.CleanableEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityExamineQueryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final CleanableEditText etNum;

  @NonNull
  public final LinearLayout llEndTime;

  @NonNull
  public final LinearLayout llStartTime;

  @NonNull
  public final TextView tvEndData;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartData;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Private constructor, so instances come only from bind, which has null-checked all eight views.
   */
  private ActivityExamineQueryBinding(@NonNull LinearLayout rootView, @NonNull Button btnSearch,
      @NonNull CleanableEditText etNum, @NonNull LinearLayout llEndTime,
      @NonNull LinearLayout llStartTime, @NonNull TextView tvEndData, @NonNull TextView tvEndTime,
      @NonNull TextView tvStartData, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.etNum = etNum;
    this.llEndTime = llEndTime;
    this.llStartTime = llStartTime;
    this.tvEndData = tvEndData;
    this.tvEndTime = tvEndTime;
    this.tvStartData = tvStartData;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExamineQueryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExamineQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but the root is added only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_examine_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExamineQueryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_search;
      Button btnSearch = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.et_num;
      // The cast ties this id to CleanableEditText, so a view of any other type under et_num fails
      // with ClassCastException.
      CleanableEditText etNum = (CleanableEditText) ViewBindings.findChildViewById(rootView, id);
      if (etNum == null) {
        break missingId;
      }

      id = R.id.ll_end_time;
      LinearLayout llEndTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEndTime == null) {
        break missingId;
      }

      id = R.id.ll_start_time;
      LinearLayout llStartTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llStartTime == null) {
        break missingId;
      }

      // tv_end_data is checked before tv_end_time, so if both are absent only tv_end_data is
      // reported.
      id = R.id.tv_end_data;
      TextView tvEndData = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEndData == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_start_data;
      TextView tvStartData = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStartData == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // The root cast expects a LinearLayout root, and any other type throws ClassCastException
      // after the lookups succeed.
      return new ActivityExamineQueryBinding((LinearLayout) rootView, btnSearch, etNum, llEndTime,
          llStartTime, tvEndData, tvEndTime, tvStartData, tvStartTime);
    }
    // id still holds the failed lookup, for example et_num's id when btn_search resolved and
    // et_num did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
