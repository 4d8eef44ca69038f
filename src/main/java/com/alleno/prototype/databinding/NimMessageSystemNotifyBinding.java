/*
 * Gives typed access to the nim_message_system_notify layout, a notification item whose
 * LinearLayout root is also exposed as llRoot. inflate builds the tree and passes it to bind,
 * which looks up nine child ids in a fixed order, from cv_item_list_notification to
 * view_item_notification. bind returns a binding only when all nine are present; otherwise it
 * throws with the name of the first id not found. Two fields use LinkTextView from the txutils
 * library, and vLine is a plain View.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.alleno.prototype.R;
import com.alleno.txutils.widget.textview.LinkTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NimMessageSystemNotifyBinding implements ViewBinding {
  /**
   * Same object as llRoot; both come from the view handed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvItemListNotification;

  @NonNull
  public final FrameLayout flMask;

  @NonNull
  public final ImageView ivRead;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llShowDetail;

  @NonNull
  public final LinkTextView tvImContent;

  @NonNull
  public final LinkTextView tvImTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View vLine;

  @NonNull
  public final ImageView viewItemNotification;

  /**
   * Every argument has already passed bind's lookups, so the constructor only stores them.
   */
  private NimMessageSystemNotifyBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvItemListNotification, @NonNull FrameLayout flMask,
      @NonNull ImageView ivRead, @NonNull LinearLayout llRoot, @NonNull LinearLayout llShowDetail,
      @NonNull LinkTextView tvImContent, @NonNull LinkTextView tvImTitle, @NonNull TextView tvTime,
      @NonNull View vLine, @NonNull ImageView viewItemNotification) {
    this.rootView = rootView;
    this.cvItemListNotification = cvItemListNotification;
    this.flMask = flMask;
    this.ivRead = ivRead;
    this.llRoot = llRoot;
    this.llShowDetail = llShowDetail;
    this.tvImContent = tvImContent;
    this.tvImTitle = tvImTitle;
    this.tvTime = tvTime;
    this.vLine = vLine;
    this.viewItemNotification = viewItemNotification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageSystemNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageSystemNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the result is the item's own root; attachToParent set
    // to true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.nim_message_system_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageSystemNotifyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.cv_item_list_notification;
      CardView cvItemListNotification = ViewBindings.findChildViewById(rootView, id);
      if (cvItemListNotification == null) {
        break missingId;
      }

      id = R.id.fl_mask;
      FrameLayout flMask = ViewBindings.findChildViewById(rootView, id);
      if (flMask == null) {
        break missingId;
      }

      id = R.id.iv_read;
      ImageView ivRead = ViewBindings.findChildViewById(rootView, id);
      if (ivRead == null) {
        break missingId;
      }

      // The root is reused as llRoot with no lookup, so it is never the reported missing view; the
      // cast fails with ClassCastException if the root is not a LinearLayout, after three children
      // were found.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ll_show_detail;
      LinearLayout llShowDetail = ViewBindings.findChildViewById(rootView, id);
      if (llShowDetail == null) {
        break missingId;
      }

      id = R.id.tv_imContent;
      // Assigning to LinkTextView means that a view with this id but of another type fails with
      // ClassCastException rather than with the missing-view exception.
      LinkTextView tvImContent = ViewBindings.findChildViewById(rootView, id);
      if (tvImContent == null) {
        break missingId;
      }

      id = R.id.tv_imTitle;
      LinkTextView tvImTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvImTitle == null) {
        break missingId;
      }

      id = R.id.tv_Time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v_line;
      // Typed as View, so whatever view carries v_line is accepted without a type check.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.view_item_notification;
      ImageView viewItemNotification = ViewBindings.findChildViewById(rootView, id);
      if (viewItemNotification == null) {
        break missingId;
      }

      return new NimMessageSystemNotifyBinding((LinearLayout) rootView, cvItemListNotification,
          flMask, ivRead, llRoot, llShowDetail, tvImContent, tvImTitle, tvTime, vLine,
          viewItemNotification);
    }
    // For example, with every view present except view_item_notification, id is
    // R.id.view_item_notification here, the last of the nine checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
