/*
 * Binds the views of the activity_find_chat_history layout to typed public fields, so callers
 * reach them without their own lookups. A caller either inflates the layout through an inflate
 * overload, which ends in bind, or passes an already inflated root straight to bind. bind looks up
 * fourteen child views in a fixed order and builds an instance only when every one is found.
 * Otherwise it throws before any object exists. The fields are set once in the constructor and
 * never change.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.R;
import com.alleno.txutils.widget.CleanableEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityFindChatHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox btKey0;

  @NonNull
  public final CheckBox btKey1;

  @NonNull
  public final CleanableEditText cetSearch;

  @NonNull
  public final LinearLayout containerSearchType;

  /**
   * Typed as a TextView despite its prefix, because bind fetches it as one; casting it to
   * ImageView would fail at runtime.
   */
  @NonNull
  public final TextView ivCancel;

  @NonNull
  public final ImageView ivLeftBack;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RelativeLayout llHistory;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RelativeLayout llTitle;

  @NonNull
  public final RecyclerView rcvSearchHistory;

  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final TextView tvTagHistory;

  /**
   * Typed as an ImageView, not a TextView, matching the type bind assigns it to.
   */
  @NonNull
  public final ImageView tvTagHistoryClear;

  private ActivityFindChatHistoryBinding(@NonNull LinearLayout rootView, @NonNull CheckBox btKey0,
      @NonNull CheckBox btKey1, @NonNull CleanableEditText cetSearch,
      @NonNull LinearLayout containerSearchType, @NonNull TextView ivCancel,
      @NonNull ImageView ivLeftBack, @NonNull ImageView ivSearch, @NonNull RelativeLayout llHistory,
      @NonNull LinearLayout llSearch, @NonNull RelativeLayout llTitle,
      @NonNull RecyclerView rcvSearchHistory, @NonNull RecyclerView rvSearchResult,
      @NonNull TextView tvTagHistory, @NonNull ImageView tvTagHistoryClear) {
    this.rootView = rootView;
    this.btKey0 = btKey0;
    this.btKey1 = btKey1;
    this.cetSearch = cetSearch;
    this.containerSearchType = containerSearchType;
    this.ivCancel = ivCancel;
    this.ivLeftBack = ivLeftBack;
    this.ivSearch = ivSearch;
    this.llHistory = llHistory;
    this.llSearch = llSearch;
    this.llTitle = llTitle;
    this.rcvSearchHistory = rcvSearchHistory;
    this.rvSearchResult = rvSearchResult;
    this.tvTagHistory = tvTagHistory;
    this.tvTagHistoryClear = tvTagHistoryClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindChatHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere; the caller must place getRoot itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so the parent only supplies layout params
    // and bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_find_chat_history, parent, false);
    // A true attachToParent requires a non-null parent; with a null parent this call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindChatHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the resource ID in id before the lookup, so a break leaves id naming the
    // first view that was not found, and later views go unchecked.
    missingId: {
      id = R.id.bt_key0;
      CheckBox btKey0 = ViewBindings.findChildViewById(rootView, id);
      if (btKey0 == null) {
        break missingId;
      }

      id = R.id.bt_key1;
      CheckBox btKey1 = ViewBindings.findChildViewById(rootView, id);
      if (btKey1 == null) {
        break missingId;
      }

      id = R.id.cet_search;
      CleanableEditText cetSearch = ViewBindings.findChildViewById(rootView, id);
      if (cetSearch == null) {
        break missingId;
      }

      id = R.id.container_search_type;
      LinearLayout containerSearchType = ViewBindings.findChildViewById(rootView, id);
      if (containerSearchType == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      TextView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_left_back;
      ImageView ivLeftBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftBack == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_history;
      RelativeLayout llHistory = ViewBindings.findChildViewById(rootView, id);
      if (llHistory == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_title;
      RelativeLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rcv_search_history;
      RecyclerView rcvSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (rcvSearchHistory == null) {
        break missingId;
      }

      id = R.id.rv_search_result;
      RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = R.id.tv_tag_history;
      TextView tvTagHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvTagHistory == null) {
        break missingId;
      }

      id = R.id.tv_tag_history_clear;
      ImageView tvTagHistoryClear = ViewBindings.findChildViewById(rootView, id);
      if (tvTagHistoryClear == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, for example
      // when bind is called on a child view instead of the layout root.
      return new ActivityFindChatHistoryBinding((LinearLayout) rootView, btKey0, btKey1, cetSearch,
          containerSearchType, ivCancel, ivLeftBack, ivSearch, llHistory, llSearch, llTitle,
          rcvSearchHistory, rvSearchResult, tvTagHistory, tvTagHistoryClear);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name, so a missing cet_search is reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
