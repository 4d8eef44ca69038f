/*
 * Holds direct references to the views of the antibiotic detail layout so an activity can fill
 * them without searching again. inflate builds the layout and hands its root to bind, which casts
 * it to LinearLayout and lets the constructor look up each child once. The lookups are plain
 * findViewById with no check, so a field is null when the layout has no view with that id.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alleno.prototype.R;
import com.alleno.prototype.widget.TabLayout;

/**
 * Binds activity_antibiotic_detail.
 */
public final class ActivityAntibioticDetailBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final LinearLayout llStartTime;
  public final TextView tvStartTime;
  public final LinearLayout llEndTime;
  public final TextView tvEndTime;
  public final LinearLayout llAntibioticDetailDegree;
  public final TextView tvAntibioticDetailDegree;
  public final LinearLayout llAntibioticDetailBottom;
  public final TabLayout tlAntibioticDetail;

  /**
   * Each lookup searches the root's whole subtree, the root included, and stores whatever comes
   * back.
   */
  private ActivityAntibioticDetailBinding(LinearLayout rootView) {
    this.rootView = rootView;
    llStartTime = rootView.findViewById(R.id.ll_start_time);
    tvStartTime = rootView.findViewById(R.id.tv_start_time);
    llEndTime = rootView.findViewById(R.id.ll_end_time);
    tvEndTime = rootView.findViewById(R.id.tv_end_time);
    llAntibioticDetailDegree = rootView.findViewById(R.id.ll_antibiotic_detail_degree);
    tvAntibioticDetailDegree = rootView.findViewById(R.id.tv_antibiotic_detail_degree);
    llAntibioticDetailBottom = rootView.findViewById(R.id.ll_antibiotic_detail_bottom);
    tlAntibioticDetail = rootView.findViewById(R.id.tl_antibiotic_detail);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAntibioticDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams; whoever
    // adds the root later supplies them.
    return bind(inflater.inflate(R.layout.activity_antibiotic_detail, null, false));
  }

  @NonNull
  public static ActivityAntibioticDetailBinding bind(@NonNull View rootView) {
    // Throws ClassCastException when the view is not a LinearLayout.
    return new ActivityAntibioticDetailBinding((LinearLayout) rootView);
  }
}
