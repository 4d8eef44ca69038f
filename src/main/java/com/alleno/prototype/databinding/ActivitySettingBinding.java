/*
 * Holds typed references to the views of the activity_setting layout, so callers can use them
 * without repeated lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind looks up fifteen children by id and, if all are present, passes them with the root to
 * the private constructor. Any missing child stops binding with a NullPointerException naming that
 * id, so a returned instance has every field set. The instance only keeps references and never
 * searches the tree again after construction.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot; its LinearLayout
   * type comes from the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods from it without a cast.
   */
  @NonNull
  public final View hideView;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llAccountDeviceSafe;

  @NonNull
  public final LinearLayout llAppSetting;

  @NonNull
  public final LinearLayout llClearCache;

  @NonNull
  public final LinearLayout llDeviceList;

  @NonNull
  public final LinearLayout llLockView;

  @NonNull
  public final LinearLayout llPrivate;

  @NonNull
  public final LinearLayout llSettingAboutUs;

  /**
   * The two SwitchCompat fields are the only toggles bound here; their checked state lives in the
   * views themselves, since this class keeps no state of its own.
   */
  @NonNull
  public final SwitchCompat scLockView;

  @NonNull
  public final SwitchCompat switchNotification;

  @NonNull
  public final TextView tvAppAbout;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvVersionName;

  /**
   * Stores references that bind has already checked; it is private so every instance passes
   * through those checks.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull View hideView,
      @NonNull LinearLayout llAbout, @NonNull LinearLayout llAccountDeviceSafe,
      @NonNull LinearLayout llAppSetting, @NonNull LinearLayout llClearCache,
      @NonNull LinearLayout llDeviceList, @NonNull LinearLayout llLockView,
      @NonNull LinearLayout llPrivate, @NonNull LinearLayout llSettingAboutUs,
      @NonNull SwitchCompat scLockView, @NonNull SwitchCompat switchNotification,
      @NonNull TextView tvAppAbout, @NonNull TextView tvCacheSize, @NonNull TextView tvLogout,
      @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.hideView = hideView;
    this.llAbout = llAbout;
    this.llAccountDeviceSafe = llAccountDeviceSafe;
    this.llAppSetting = llAppSetting;
    this.llClearCache = llClearCache;
    this.llDeviceList = llDeviceList;
    this.llLockView = llLockView;
    this.llPrivate = llPrivate;
    this.llSettingAboutUs = llSettingAboutUs;
    this.scLockView = scLockView;
    this.switchNotification = switchNotification;
    this.tvAppAbout = tvAppAbout;
    this.tvCacheSize = tvCacheSize;
    this.tvLogout = tvLogout;
    this.tvVersionName = tvVersionName;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, typed more narrowly than the View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root is neither attached nor given layout params from a
   * parent.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so inflate returns the layout's own
    // root instead of parent; parent is still used to build that root's layout params.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the new root whether or not it was attached, so the result is the same in both cases.
    return bind(root);
  }

  /**
   * Needs the root of an activity_setting tree; any other view either fails a lookup or fails the
   * cast to LinearLayout.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // Labeled block: each break skips the return and falls through to the throw below, with id
    // still holding the id that was not found.
    missingId:
    {
      id = R.id.hideView;
      // findChildViewById yields null when no view under rootView carries the id.
      View hideView = ViewBindings.findChildViewById(rootView, id);
      if (hideView == null) {
        break missingId;
      }

      id = R.id.ll_about;
      LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.ll_account_device_safe;
      LinearLayout llAccountDeviceSafe = ViewBindings.findChildViewById(rootView, id);
      if (llAccountDeviceSafe == null) {
        break missingId;
      }

      id = R.id.ll_app_setting;
      LinearLayout llAppSetting = ViewBindings.findChildViewById(rootView, id);
      if (llAppSetting == null) {
        break missingId;
      }

      id = R.id.ll_clear_cache;
      LinearLayout llClearCache = ViewBindings.findChildViewById(rootView, id);
      if (llClearCache == null) {
        break missingId;
      }

      id = R.id.ll_device_list;
      LinearLayout llDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceList == null) {
        break missingId;
      }

      id = R.id.ll_lock_view;
      LinearLayout llLockView = ViewBindings.findChildViewById(rootView, id);
      if (llLockView == null) {
        break missingId;
      }

      id = R.id.ll_private;
      LinearLayout llPrivate = ViewBindings.findChildViewById(rootView, id);
      if (llPrivate == null) {
        break missingId;
      }

      id = R.id.ll_setting_about_us;
      LinearLayout llSettingAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (llSettingAboutUs == null) {
        break missingId;
      }

      id = R.id.sc_lock_view;
      SwitchCompat scLockView = ViewBindings.findChildViewById(rootView, id);
      if (scLockView == null) {
        break missingId;
      }

      id = R.id.switch_notification;
      SwitchCompat switchNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchNotification == null) {
        break missingId;
      }

      id = R.id.tv_app_about;
      TextView tvAppAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAppAbout == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, hideView, llAbout,
          llAccountDeviceSafe, llAppSetting, llClearCache, llDeviceList, llLockView, llPrivate,
          llSettingAboutUs, scLockView, switchNotification, tvAppAbout, tvCacheSize, tvLogout,
          tvVersionName);
    }
    // getResourceName turns the int id into its full resource name. For example, if ll_clear_cache
    // is absent, the first four lookups succeed, id still holds R.id.ll_clear_cache, and that name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
