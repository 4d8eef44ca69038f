/*
 * Holds typed references to the views of the activity_common_query layout: a search button, start
 * and end row containers, and four text views. Callers either call inflate, which builds the
 * layout from resources and hands its root to bind, or call bind alone on a root that is already
 * inflated. bind looks up each required child by id in a fixed order and throws at the first one
 * it cannot find. A returned instance therefore has every field set, and the final fields never
 * change afterwards.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCommonQueryBinding implements ViewBinding {
  /**
   * The layout's top-level view, which bind casts to LinearLayout; getRoot returns this same
   * object, for use with setContentView or to add to a parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSearch;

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

  private ActivityCommonQueryBinding(@NonNull LinearLayout rootView, @NonNull Button btnSearch,
      @NonNull LinearLayout llEndTime, @NonNull LinearLayout llStartTime,
      @NonNull TextView tvEndData, @NonNull TextView tvEndTime, @NonNull TextView tvStartData,
      @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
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
  public static ActivityCommonQueryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the layout root itself rather than
    // parent, and a non-null parent only supplies layout params. Attaching happens by hand below,
    // which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_common_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonQueryBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id looked up last, so a failed lookup that breaks out of the block
    // leaves the error naming that view. For example, if btn_search is found but ll_end_time is
    // not, the message names ll_end_time and the later ids are never checked.
    missingId: {
      id = R.id.btn_search;
      Button btnSearch = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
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

      return new ActivityCommonQueryBinding((LinearLayout) rootView, btnSearch, llEndTime,
          llStartTime, tvEndData, tvEndTime, tvStartData, tvStartTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
