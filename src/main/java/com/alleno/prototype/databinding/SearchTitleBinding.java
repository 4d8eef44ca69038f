/*
 * Binds a search title bar: a left ImageView, a CleanableEditText named tvSearchInHospitalNo and a
 * search ImageView. The layout can be inflated alone or into a parent. Either way, bind finds the
 * three views below the root in order and throws NullPointerException naming the first one it
 * cannot find.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.alleno.txutils.widget.CleanableEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleno.prototype.R;

/**
 * Binding for search_title.
 */
public final class SearchTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  /**
   * The layout view with this id must be a CleanableEditText, since the lookup result is assigned
   * to that type.
   */
  @NonNull
  public final CleanableEditText tvSearchInHospitalNo;

  @NonNull
  public final ImageView ivSearch;

  private SearchTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLeft, @NonNull CleanableEditText tvSearchInHospitalNo, @NonNull ImageView ivSearch) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.tvSearchInHospitalNo = tvSearchInHospitalNo;
    this.ivSearch = ivSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null, because addView below is called on
    // it directly.
    View root = inflater.inflate(R.layout.search_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTitleBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after a break, the message names the view that was
    // missing; for example, a missing iv_search yields the resource name of R.id.iv_search.
    missingId: {
      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.tv_search_in_hospital_no;
      CleanableEditText tvSearchInHospitalNo = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchInHospitalNo == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which the layout's top view must be.
      return new SearchTitleBinding((LinearLayout) rootView, ivLeft, tvSearchInHospitalNo, ivSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
