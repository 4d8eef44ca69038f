/*
 * Binds the fragment_web_hybrid layout to typed fields, so callers reach its web view, loading,
 * error, console and toast views without repeated lookups. Either inflate overload builds the view
 * tree and hands it to bind, which resolves every child by id and creates the instance through the
 * private constructor. bind can also be called directly on a tree that is already inflated. All
 * fields are final and set once, so a binding stays tied to the tree it was built from.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;
import com.alleno.txutils.databinding.LayoutToastBinding;

import wendu.dsbridge.DWebView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWebHybridBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to FrameLayout, so a root of any other type
   * fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field holds a descendant found in bind. None is null, because bind throws
   * instead of constructing when any lookup returns null.
   */
  @NonNull
  public final DWebView bridgeView;

  @NonNull
  public final LinearLayout ivLoading;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ScrollView llConsole;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final LinearLayout rlError;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvConsole;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvLoadTip;

  @NonNull
  public final TextView tvTip;

  /**
   * Holds the binding made from the view with id view_toast, not the view itself.
   */
  @NonNull
  public final LayoutToastBinding viewToast;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private FragmentWebHybridBinding(@NonNull FrameLayout rootView, @NonNull DWebView bridgeView,
      @NonNull LinearLayout ivLoading, @NonNull ImageView ivRefresh, @NonNull ScrollView llConsole,
      @NonNull LinearLayout loadingView, @NonNull LinearLayout rlError, @NonNull TextView tvClear,
      @NonNull TextView tvClose, @NonNull TextView tvConsole, @NonNull TextView tvCopy,
      @NonNull TextView tvError, @NonNull TextView tvLoadTip, @NonNull TextView tvTip,
      @NonNull LayoutToastBinding viewToast) {
    this.rootView = rootView;
    this.bridgeView = bridgeView;
    this.ivLoading = ivLoading;
    this.ivRefresh = ivRefresh;
    this.llConsole = llConsole;
    this.loadingView = loadingView;
    this.rlError = rlError;
    this.tvClear = tvClear;
    this.tvClose = tvClose;
    this.tvConsole = tvConsole;
    this.tvCopy = tvCopy;
    this.tvError = tvError;
    this.tvLoadTip = tvLoadTip;
    this.tvTip = tvTip;
    this.viewToast = viewToast;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebHybridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebHybridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false. A non-null parent is used only to build the root's layout
    // params, and attaching is left to the next step.
    View root = inflater.inflate(R.layout.fragment_web_hybrid, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException. The
    // view is added before bind runs, so it stays in parent even if a lookup then fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebHybridBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup leaves its id in id and breaks out of this labeled block. The only normal
    // exit is the return at the end of the block, so the code after it runs only for a missing
    // view.
    missingId: {
      id = R.id.bridge_view;
      // If a view with this id has a different class, the cast throws ClassCastException instead
      // of the missing-view exception.
      DWebView bridgeView = (DWebView) ViewBindings.findChildViewById(rootView, id);
      if (bridgeView == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      LinearLayout ivLoading = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.ll_console;
      ScrollView llConsole = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (llConsole == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rl_error;
      LinearLayout rlError = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlError == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_console;
      TextView tvConsole = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConsole == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_load_tip;
      TextView tvLoadTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoadTip == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.view_toast;
      // Kept as a plain View because the field stores the binding made from it, not this view.
      View viewToast = ViewBindings.findChildViewById(rootView, id);
      if (viewToast == null) {
        break missingId;
      }
      // Runs only after every other lookup has succeeded. Any exception from this nested bind
      // propagates from here, not through the missing-view path below.
      LayoutToastBinding binding_viewToast = LayoutToastBinding.bind(viewToast);

      return new FragmentWebHybridBinding((FrameLayout) rootView, bridgeView, ivLoading, ivRefresh,
          llConsole, loadingView, rlError, tvClear, tvClose, tvConsole, tvCopy, tvError, tvLoadTip,
          tvTip, binding_viewToast);
    }
    // Turns the numeric id into its full name in package:type/entry form. For example, a missing
    // tv_tip gives a message ending in id/tv_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
