/*
 * Holds typed references to the eleven views of the layout_update_dialog resource, whose root bind
 * casts to LinearLayout. Each inflate overload inflates the resource and passes the root view to
 * bind. bind looks up every required child by id and calls the private constructor only when all
 * of them are found; otherwise it throws. The fields are final and set once, so an instance can
 * only come from inflate or bind, and its views never change after that.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutUpdateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView btGuide;

  @NonNull
  public final TextView btPlanB;

  @NonNull
  public final TextView btUpdate;

  @NonNull
  public final LinearLayout containerActionDownload;

  @NonNull
  public final LinearLayout containerActionUpdate;

  @NonNull
  public final LinearLayout containerDownloadProgress;

  @NonNull
  public final ProgressBar pbDownloadApk;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdateLog;

  /**
   * Only reached from bind after every lookup succeeded, so each field really is non-null as its
   * annotation states.
   */
  private LayoutUpdateDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btCancel,
      @NonNull TextView btGuide, @NonNull TextView btPlanB, @NonNull TextView btUpdate,
      @NonNull LinearLayout containerActionDownload, @NonNull LinearLayout containerActionUpdate,
      @NonNull LinearLayout containerDownloadProgress, @NonNull ProgressBar pbDownloadApk,
      @NonNull TextView tvProgress, @NonNull TextView tvTitle, @NonNull TextView tvUpdateLog) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btGuide = btGuide;
    this.btPlanB = btPlanB;
    this.btUpdate = btUpdate;
    this.containerActionDownload = containerActionDownload;
    this.containerActionUpdate = containerActionUpdate;
    this.containerDownloadProgress = containerDownloadProgress;
    this.pbDownloadApk = pbDownloadApk;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
    this.tvUpdateLog = tvUpdateLog;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout and returns the same root view the
   * constructor received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached.
   */
  @NonNull
  public static LayoutUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to build layout parameters for the root, and attaching is done by hand
   * afterwards. parent must be non-null whenever attachToParent is true, or parent.addView throws
   * a NullPointerException.
   */
  @NonNull
  public static LayoutUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching, so it returns the inflated root itself
    // rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.layout_update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order and returns a binding only if all are present. The root
   * must be a LinearLayout, or the cast in the return statement throws ClassCastException.
   */
  @NonNull
  public static LayoutUpdateDialogBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names the view that was
    // missing.
    int id;
    // Any break out of this labelled block skips the constructor call and falls through to the
    // exception below.
    missingId: {
      id = R.id.bt_cancel;
      TextView btCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_guide;
      TextView btGuide = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btGuide == null) {
        break missingId;
      }

      id = R.id.bt_plan_b;
      TextView btPlanB = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btPlanB == null) {
        break missingId;
      }

      id = R.id.bt_update;
      TextView btUpdate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btUpdate == null) {
        break missingId;
      }

      id = R.id.container_action_download;
      LinearLayout containerActionDownload = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerActionDownload == null) {
        break missingId;
      }

      id = R.id.container_action_update;
      LinearLayout containerActionUpdate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerActionUpdate == null) {
        break missingId;
      }

      id = R.id.container_download_progress;
      LinearLayout containerDownloadProgress = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerDownloadProgress == null) {
        break missingId;
      }

      id = R.id.pb_download_apk;
      ProgressBar pbDownloadApk = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbDownloadApk == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_log;
      TextView tvUpdateLog = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateLog == null) {
        break missingId;
      }

      return new LayoutUpdateDialogBinding((LinearLayout) rootView, btCancel, btGuide, btPlanB,
              btUpdate, containerActionDownload, containerActionUpdate, containerDownloadProgress,
              pbDownloadApk, tvProgress, tvTitle, tvUpdateLog);
    }
    // Turns the numeric id into its resource name. For example, if the first nine views exist but
    // tv_title does not, the block is left with id = R.id.tv_title, and the message ends in
    // id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing view, since the ids after it are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
