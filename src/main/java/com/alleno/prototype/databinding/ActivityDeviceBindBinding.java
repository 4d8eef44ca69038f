/*
 * Holds typed references to the nine child views of the activity_device_bind layout, rooted in a
 * LinearLayout: one ImageView, seven TextViews and a nested LinearLayout. inflate creates the view
 * tree and passes its root to bind. bind resolves each view by id in field order and builds the
 * binding only when all are present; otherwise it throws with the name of the first missing id.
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

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityDeviceBindBinding implements ViewBinding {
  /**
   * Root returned by getRoot; vSwitchSms is a separate LinearLayout found beneath it, not the root
   * itself.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSendSms;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceNumber;

  @NonNull
  public final TextView tvDeviceVersion;

  @NonNull
  public final TextView tvEmployeeId;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTipsBindDevice;

  /**
   * Looked up by id like the others, so it must be a descendant of the root and must be a
   * LinearLayout in the layout.
   */
  @NonNull
  public final LinearLayout vSwitchSms;

  /**
   * Private: instances come only from bind, which has already rejected every null.
   */
  private ActivityDeviceBindBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSendSms,
      @NonNull TextView tvBind, @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceNumber,
      @NonNull TextView tvDeviceVersion, @NonNull TextView tvEmployeeId, @NonNull TextView tvPhone,
      @NonNull TextView tvTipsBindDevice, @NonNull LinearLayout vSwitchSms) {
    this.rootView = rootView;
    this.ivSendSms = ivSendSms;
    this.tvBind = tvBind;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceNumber = tvDeviceNumber;
    this.tvDeviceVersion = tvDeviceVersion;
    this.tvEmployeeId = tvEmployeeId;
    this.tvPhone = tvPhone;
    this.tvTipsBindDevice = tvTipsBindDevice;
    this.vSwitchSms = vSwitchSms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; addView below does the
    // attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_device_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceBindBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    // Nine lookups; the first null breaks out and skips the rest, leaving id set to that view's
    // id.
    missingId: {
      id = R.id.iv_send_sms;
      ImageView ivSendSms = ViewBindings.findChildViewById(rootView, id);
      if (ivSendSms == null) {
        break missingId;
      }

      id = R.id.tv_bind;
      TextView tvBind = ViewBindings.findChildViewById(rootView, id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_number;
      TextView tvDeviceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNumber == null) {
        break missingId;
      }

      id = R.id.tv_device_version;
      TextView tvDeviceVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceVersion == null) {
        break missingId;
      }

      id = R.id.tv_employee_id;
      TextView tvEmployeeId = ViewBindings.findChildViewById(rootView, id);
      if (tvEmployeeId == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_tips_bind_device;
      TextView tvTipsBindDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsBindDevice == null) {
        break missingId;
      }

      id = R.id.v_switch_sms;
      // Last lookup; if v_switch_sms is not a LinearLayout, this throws ClassCastException instead
      // of breaking.
      LinearLayout vSwitchSms = ViewBindings.findChildViewById(rootView, id);
      if (vSwitchSms == null) {
        break missingId;
      }

      return new ActivityDeviceBindBinding((LinearLayout) rootView, ivSendSms, tvBind, tvDeviceName,
          tvDeviceNumber, tvDeviceVersion, tvEmployeeId, tvPhone, tvTipsBindDevice, vSwitchSms);
    }
    // Example: if tv_phone is missing, six views are found, the seventh lookup breaks, and the
    // message names R.id.tv_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
