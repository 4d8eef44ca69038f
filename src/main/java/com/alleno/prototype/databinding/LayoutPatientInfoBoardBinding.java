/*
 * Wraps the views of the patient info board layout in one object, so callers reach each child
 * through a typed final field instead of repeated lookups. Either inflate overload builds the
 * layout and hands its root to bind. bind finds each listed child by id and only then calls the
 * private constructor, so a built binding holds all twenty-three children plus the root. Lookups
 * run in a fixed order and stop at the first absent child, raising a NullPointerException that
 * names that id. Every field is final, so a binding keeps pointing at the same views for as long
 * as it lives.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class LayoutPatientInfoBoardBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts it to ConstraintLayout, so the layout's top element
   * must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so this and the
   * three groups below show or hide whole blocks of the board at once.
   */
  @NonNull
  public final Group groupAppointmentTimeAddress;

  @NonNull
  public final Group groupOffline;

  @NonNull
  public final Group groupOfflineFold;

  @NonNull
  public final Group groupOnline;

  @NonNull
  public final ImageView ivEditAppointmentTime;

  @NonNull
  public final ImageView ivFold;

  @NonNull
  public final LinearLayout llFold;

  @NonNull
  public final TextView tvAppointmentTime;

  @NonNull
  public final TextView tvFold;

  /**
   * Each field with the tvKey prefix has a matching field without it, such as tvKeyPhone and
   * tvPhone; both are plain TextViews, and the binding treats them alike.
   */
  @NonNull
  public final TextView tvKeyAppointmentTime;

  @NonNull
  public final TextView tvKeyOfflineServiceLeft;

  @NonNull
  public final TextView tvKeyOfflineServiceName;

  @NonNull
  public final TextView tvKeyPatientInfo;

  @NonNull
  public final TextView tvKeyPhone;

  @NonNull
  public final TextView tvKeyServiceAddress;

  @NonNull
  public final TextView tvKeyServiceName;

  @NonNull
  public final TextView tvOfflineServiceLeft;

  @NonNull
  public final TextView tvOfflineServiceName;

  @NonNull
  public final TextView tvPatientInfo;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvServiceAddress;

  @NonNull
  public final TextView tvServiceName;

  @NonNull
  public final TextView tvShowPatient;

  /**
   * Stores views that bind has already checked for null. The argument order must match the call in
   * bind exactly, because many parameters share a type and a swap would still compile but bind the
   * wrong view.
   */
  private LayoutPatientInfoBoardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupAppointmentTimeAddress, @NonNull Group groupOffline,
      @NonNull Group groupOfflineFold, @NonNull Group groupOnline,
      @NonNull ImageView ivEditAppointmentTime, @NonNull ImageView ivFold,
      @NonNull LinearLayout llFold, @NonNull TextView tvAppointmentTime, @NonNull TextView tvFold,
      @NonNull TextView tvKeyAppointmentTime, @NonNull TextView tvKeyOfflineServiceLeft,
      @NonNull TextView tvKeyOfflineServiceName, @NonNull TextView tvKeyPatientInfo,
      @NonNull TextView tvKeyPhone, @NonNull TextView tvKeyServiceAddress,
      @NonNull TextView tvKeyServiceName, @NonNull TextView tvOfflineServiceLeft,
      @NonNull TextView tvOfflineServiceName, @NonNull TextView tvPatientInfo,
      @NonNull TextView tvPhone, @NonNull TextView tvServiceAddress, @NonNull TextView tvServiceName,
      @NonNull TextView tvShowPatient) {
    this.rootView = rootView;
    this.groupAppointmentTimeAddress = groupAppointmentTimeAddress;
    this.groupOffline = groupOffline;
    this.groupOfflineFold = groupOfflineFold;
    this.groupOnline = groupOnline;
    this.ivEditAppointmentTime = ivEditAppointmentTime;
    this.ivFold = ivFold;
    this.llFold = llFold;
    this.tvAppointmentTime = tvAppointmentTime;
    this.tvFold = tvFold;
    this.tvKeyAppointmentTime = tvKeyAppointmentTime;
    this.tvKeyOfflineServiceLeft = tvKeyOfflineServiceLeft;
    this.tvKeyOfflineServiceName = tvKeyOfflineServiceName;
    this.tvKeyPatientInfo = tvKeyPatientInfo;
    this.tvKeyPhone = tvKeyPhone;
    this.tvKeyServiceAddress = tvKeyServiceAddress;
    this.tvKeyServiceName = tvKeyServiceName;
    this.tvOfflineServiceLeft = tvOfflineServiceLeft;
    this.tvOfflineServiceName = tvOfflineServiceName;
    this.tvPatientInfo = tvPatientInfo;
    this.tvPhone = tvPhone;
    this.tvServiceAddress = tvServiceAddress;
    this.tvServiceName = tvServiceName;
    this.tvShowPatient = tvShowPatient;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind, as the ViewBinding contract
   * requires.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller adds it wherever it is needed.
   */
  @NonNull
  public static LayoutPatientInfoBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it without
   * a check.
   */
  @NonNull
  public static LayoutPatientInfoBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to that parent while
    // still returning the layout's own root. With true it would return the parent instead, and
    // bind would search the wrong view.
    View root = inflater.inflate(R.layout.layout_patient_info_board, parent, false);
    // Attaching by hand after inflation keeps the returned view as the layout root while still
    // placing it in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws if the inflated layout lacks any required id.
    return bind(root);
  }

  /**
   * Binds an already inflated view tree whose root must be a ConstraintLayout and which must
   * contain every listed id beneath it.
   */
  @NonNull
  public static LayoutPatientInfoBoardBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // Each lookup sets id first, so when a lookup returns null and breaks out, id still holds the
    // missing id for the message below. If every view is found, the code reaches the return inside
    // the block and never leaves it by break.
    missingId: {
      id = R.id.group_appointment_time_address;
      Group groupAppointmentTimeAddress = ViewBindings.findChildViewById(rootView, id);
      if (groupAppointmentTimeAddress == null) {
        break missingId;
      }

      // Example: if group_appointment_time_address is found but group_offline is not, id equals
      // R.id.group_offline at the break, and the exception names that resource.
      id = R.id.group_offline;
      Group groupOffline = ViewBindings.findChildViewById(rootView, id);
      if (groupOffline == null) {
        break missingId;
      }

      id = R.id.group_offline_fold;
      Group groupOfflineFold = ViewBindings.findChildViewById(rootView, id);
      if (groupOfflineFold == null) {
        break missingId;
      }

      id = R.id.group_online;
      Group groupOnline = ViewBindings.findChildViewById(rootView, id);
      if (groupOnline == null) {
        break missingId;
      }

      id = R.id.iv_edit_appointment_time;
      ImageView ivEditAppointmentTime = ViewBindings.findChildViewById(rootView, id);
      if (ivEditAppointmentTime == null) {
        break missingId;
      }

      id = R.id.iv_fold;
      ImageView ivFold = ViewBindings.findChildViewById(rootView, id);
      if (ivFold == null) {
        break missingId;
      }

      id = R.id.ll_fold;
      LinearLayout llFold = ViewBindings.findChildViewById(rootView, id);
      if (llFold == null) {
        break missingId;
      }

      id = R.id.tv_appointment_time;
      TextView tvAppointmentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointmentTime == null) {
        break missingId;
      }

      id = R.id.tv_fold;
      TextView tvFold = ViewBindings.findChildViewById(rootView, id);
      if (tvFold == null) {
        break missingId;
      }

      id = R.id.tv_key_appointment_time;
      TextView tvKeyAppointmentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyAppointmentTime == null) {
        break missingId;
      }

      id = R.id.tv_key_offline_service_left;
      TextView tvKeyOfflineServiceLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyOfflineServiceLeft == null) {
        break missingId;
      }

      id = R.id.tv_key_offline_service_name;
      TextView tvKeyOfflineServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyOfflineServiceName == null) {
        break missingId;
      }

      id = R.id.tv_key_patient_info;
      TextView tvKeyPatientInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyPatientInfo == null) {
        break missingId;
      }

      id = R.id.tv_key_phone;
      TextView tvKeyPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyPhone == null) {
        break missingId;
      }

      id = R.id.tv_key_service_address;
      TextView tvKeyServiceAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyServiceAddress == null) {
        break missingId;
      }

      id = R.id.tv_key_service_name;
      TextView tvKeyServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyServiceName == null) {
        break missingId;
      }

      id = R.id.tv_offline_service_left;
      TextView tvOfflineServiceLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineServiceLeft == null) {
        break missingId;
      }

      id = R.id.tv_offline_service_name;
      TextView tvOfflineServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineServiceName == null) {
        break missingId;
      }

      id = R.id.tv_patient_info;
      TextView tvPatientInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPatientInfo == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_service_address;
      TextView tvServiceAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceAddress == null) {
        break missingId;
      }

      id = R.id.tv_service_name;
      TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
        break missingId;
      }

      id = R.id.tv_show_patient;
      TextView tvShowPatient = ViewBindings.findChildViewById(rootView, id);
      if (tvShowPatient == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeed. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new LayoutPatientInfoBoardBinding((ConstraintLayout) rootView,
          groupAppointmentTimeAddress, groupOffline, groupOfflineFold, groupOnline,
          ivEditAppointmentTime, ivFold, llFold, tvAppointmentTime, tvFold, tvKeyAppointmentTime,
          tvKeyOfflineServiceLeft, tvKeyOfflineServiceName, tvKeyPatientInfo, tvKeyPhone,
          tvKeyServiceAddress, tvKeyServiceName, tvOfflineServiceLeft, tvOfflineServiceName,
          tvPatientInfo, tvPhone, tvServiceAddress, tvServiceName, tvShowPatient);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message
    // points to the exact entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; one missing view aborts the whole bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
