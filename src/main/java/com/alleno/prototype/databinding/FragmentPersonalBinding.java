/*
 * Binds the fragment_personal layout: a ScrollView root carrying 28 required child views. These
 * are four ImageViews, nineteen LinearLayouts, a RelativeLayout, three TextViews and one plain
 * View. The inflate overloads build the tree and pass it to bind. bind resolves the children one
 * by one in a fixed order. It either returns a binding holding all of them or throws a
 * NullPointerException naming the first id it could not find. The constructor only stores
 * references, so each field is set once per binding.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleno.prototype.R;

/**
 * Every field is final. All are public except rootView, which is read through getRoot().
 */
public final class FragmentPersonalBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivLeftECard;

  @NonNull
  public final ImageView ivLeftTreadRecord;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llChatRecord;

  @NonNull
  public final LinearLayout llPersonalAppointment;

  @NonNull
  public final LinearLayout llPersonalCaManager;

  @NonNull
  public final LinearLayout llPersonalDailysign;

  @NonNull
  public final LinearLayout llPersonalECard;

  @NonNull
  public final LinearLayout llPersonalEditCyy;

  @NonNull
  public final LinearLayout llPersonalHelp;

  @NonNull
  public final LinearLayout llPersonalInfo;

  @NonNull
  public final LinearLayout llPersonalInfoManagement;

  @NonNull
  public final LinearLayout llPersonalSalary;

  @NonNull
  public final LinearLayout llPersonalSchedule;

  @NonNull
  public final LinearLayout llPersonalSetting;

  @NonNull
  public final LinearLayout llPersonalShare;

  @NonNull
  public final LinearLayout llPersonalStudy;

  @NonNull
  public final LinearLayout llPersonalToolkit;

  @NonNull
  public final LinearLayout llPersonalTrainManagement;

  @NonNull
  public final LinearLayout llPersonalWork;

  @NonNull
  public final LinearLayout llService;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final TextView tvFmPersonalEmployeeId;

  @NonNull
  public final TextView tvFmPersonalName;

  @NonNull
  public final TextView tvWorkState;

  /**
   * Typed as plain View, so any view class under R.id.view passes the lookup; only its absence
   * fails.
   */
  @NonNull
  public final View view;

  /**
   * Arguments are positional and many share the LinearLayout type, so this order must match the
   * call in bind exactly. Swapping two of them would still compile but would point fields at the
   * wrong views.
   */
  private FragmentPersonalBinding(@NonNull ScrollView rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivLeftECard, @NonNull ImageView ivLeftTreadRecord,
      @NonNull ImageView ivQrCode, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout llChatRecord, @NonNull LinearLayout llPersonalAppointment,
      @NonNull LinearLayout llPersonalCaManager, @NonNull LinearLayout llPersonalDailysign,
      @NonNull LinearLayout llPersonalECard, @NonNull LinearLayout llPersonalEditCyy,
      @NonNull LinearLayout llPersonalHelp, @NonNull LinearLayout llPersonalInfo,
      @NonNull LinearLayout llPersonalInfoManagement, @NonNull LinearLayout llPersonalSalary,
      @NonNull LinearLayout llPersonalSchedule, @NonNull LinearLayout llPersonalSetting,
      @NonNull LinearLayout llPersonalShare, @NonNull LinearLayout llPersonalStudy,
      @NonNull LinearLayout llPersonalToolkit, @NonNull LinearLayout llPersonalTrainManagement,
      @NonNull LinearLayout llPersonalWork, @NonNull LinearLayout llService,
      @NonNull RelativeLayout rlAvatar, @NonNull TextView tvFmPersonalEmployeeId,
      @NonNull TextView tvFmPersonalName, @NonNull TextView tvWorkState, @NonNull View view) {
    // Plain assignment with no checks; the constructor relies on bind to pass only views it has
    // found.
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivLeftECard = ivLeftECard;
    this.ivLeftTreadRecord = ivLeftTreadRecord;
    this.ivQrCode = ivQrCode;
    this.linearLayout = linearLayout;
    this.llChatRecord = llChatRecord;
    this.llPersonalAppointment = llPersonalAppointment;
    this.llPersonalCaManager = llPersonalCaManager;
    this.llPersonalDailysign = llPersonalDailysign;
    this.llPersonalECard = llPersonalECard;
    this.llPersonalEditCyy = llPersonalEditCyy;
    this.llPersonalHelp = llPersonalHelp;
    this.llPersonalInfo = llPersonalInfo;
    this.llPersonalInfoManagement = llPersonalInfoManagement;
    this.llPersonalSalary = llPersonalSalary;
    this.llPersonalSchedule = llPersonalSchedule;
    this.llPersonalSetting = llPersonalSetting;
    this.llPersonalShare = llPersonalShare;
    this.llPersonalStudy = llPersonalStudy;
    this.llPersonalToolkit = llPersonalToolkit;
    this.llPersonalTrainManagement = llPersonalTrainManagement;
    this.llPersonalWork = llPersonalWork;
    this.llService = llService;
    this.rlAvatar = rlAvatar;
    this.tvFmPersonalEmployeeId = tvFmPersonalEmployeeId;
    this.tvFmPersonalName = tvFmPersonalName;
    this.tvWorkState = tvWorkState;
    this.view = view;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView, so callers can use scroll methods
   * without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left unattached and gets no parent-derived layout params, so the caller must add
    // it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation, and attaching happens below. If
    // attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path after it can still read the id of the
    // failed lookup.
    int id;
    // Each lookup reassigns id before searching and breaks out on null, so the shared error below
    // names exactly the first absent view. For example, if both ll_personal_help and ll_service
    // are missing, only ll_personal_help is reported, because it is checked first.
    missingId: {
      id = R.id.iv_avatar;
      // The generic lookup result is cast to the local's declared type. A view of another class
      // under this id throws ClassCastException instead of taking the missing-view path.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_left_e_card;
      ImageView ivLeftECard = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftECard == null) {
        break missingId;
      }

      id = R.id.iv_left_tread_record;
      ImageView ivLeftTreadRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftTreadRecord == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      // Lookups run in the alphabetical order of their id names, matching the field order.
      // Reordering these steps changes only which id an incomplete layout reports, not the binding
      // built from a complete one.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // From here through ll_service, each LinearLayout is required in turn. If any single one is
      // missing, binding the whole layout fails, even though the checks do not depend on one
      // another.
      id = R.id.ll_chat_record;
      LinearLayout llChatRecord = ViewBindings.findChildViewById(rootView, id);
      if (llChatRecord == null) {
        break missingId;
      }

      id = R.id.ll_personal_appointment;
      LinearLayout llPersonalAppointment = ViewBindings.findChildViewById(rootView, id);
      if (llPersonalAppointment == null) {
        break missingId;
      }

      id = R.id.ll_personal_ca_manager;
      LinearLayout llPersonalCaManager = ViewBindings.findChildViewById(rootView, id);
      if (llPersonalCaManager == null) {
        break missingId;
      }

      id = R.id.ll_personal_dailysign;
      LinearLayout llPersonalDailysign = ViewBindings.findChildViewById(rootView, id);
      if (llPersonalDailysign == null) {
        break missingId;
      }

      id = R.id.ll_personal_e_card;
      LinearLayout llPersonalECard = ViewBindings.findChildViewById(rootView, id);
      if (llPersonalECard == null) {
        break missingId;
      }

      id = R.id.ll_personal_edit_cyy;
      LinearLayout llPersonalEditCyy = ViewBindings.findChildViewById(rootView, id);
      if (llPersonalEditCyy == null) {
        break missingId;
      }

      id = R.id.ll_personal_help;
      LinearLayout llPersonalHelp = ViewBindings.findChildViewById(rootView, id);
      if (llPersonalHelp == null) {
        break missingId;
      }

      id = R.id.ll_personal_info;
      LinearLayout llPersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (llPersonalInfo == null) {
        break missingId;
      }

      id = R.id.ll_personal_info_management;
      LinearLayout llPersonalInfoManagement = ViewBindings.findChildViewById(rootView, id);
      if (llPersonalInfoManagement == null) {
        break missingId;
      }

      id = R.id.ll_personal_salary;
      LinearLayout llPersonalSalary = ViewBindings.findChildViewById(rootView, id);
      if (llPersonalSalary == null) {
        break missingId;
      }

      id = R.id.ll_personal_schedule;
      LinearLayout llPersonalSchedule = ViewBindings.findChildViewById(rootView, id);
      if (llPersonalSchedule == null) {
        break missingId;
      }

      id = R.id.ll_personal_setting;
      LinearLayout llPersonalSetting = ViewBindings.findChildViewById(rootView, id);
      if (llPersonalSetting == null) {
        break missingId;
      }

      id = R.id.ll_personal_share;
      LinearLayout llPersonalShare = ViewBindings.findChildViewById(rootView, id);
      if (llPersonalShare == null) {
        break missingId;
      }

      id = R.id.ll_personal_study;
      LinearLayout llPersonalStudy = ViewBindings.findChildViewById(rootView, id);
      if (llPersonalStudy == null) {
        break missingId;
      }

      id = R.id.ll_personal_toolkit;
      LinearLayout llPersonalToolkit = ViewBindings.findChildViewById(rootView, id);
      if (llPersonalToolkit == null) {
        break missingId;
      }

      id = R.id.ll_personal_train_management;
      LinearLayout llPersonalTrainManagement = ViewBindings.findChildViewById(rootView, id);
      if (llPersonalTrainManagement == null) {
        break missingId;
      }

      id = R.id.ll_personal_work;
      LinearLayout llPersonalWork = ViewBindings.findChildViewById(rootView, id);
      if (llPersonalWork == null) {
        break missingId;
      }

      id = R.id.ll_service;
      LinearLayout llService = ViewBindings.findChildViewById(rootView, id);
      if (llService == null) {
        break missingId;
      }

      id = R.id.rl_avatar;
      RelativeLayout rlAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatar == null) {
        break missingId;
      }

      // The three TextViews are required like the layouts; bind neither reads nor sets their text.
      id = R.id.tv_fm_personal_employee_id;
      TextView tvFmPersonalEmployeeId = ViewBindings.findChildViewById(rootView, id);
      if (tvFmPersonalEmployeeId == null) {
        break missingId;
      }

      id = R.id.tv_fm_personal_name;
      TextView tvFmPersonalName = ViewBindings.findChildViewById(rootView, id);
      if (tvFmPersonalName == null) {
        break missingId;
      }

      id = R.id.tv_work_state;
      TextView tvWorkState = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkState == null) {
        break missingId;
      }

      // This is the last check, so reaching the return below means all 28 lookups succeeded.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root cast requires a ScrollView at the top of fragment_personal. Any other root class
      // throws ClassCastException, even after every child has been found.
      return new FragmentPersonalBinding((ScrollView) rootView, ivAvatar, ivLeftECard, ivLeftTreadRecord, ivQrCode, linearLayout, llChatRecord, llPersonalAppointment, llPersonalCaManager, llPersonalDailysign, llPersonalECard, llPersonalEditCyy, llPersonalHelp, llPersonalInfo, llPersonalInfoManagement, llPersonalSalary, llPersonalSchedule, llPersonalSetting, llPersonalShare, llPersonalStudy, llPersonalToolkit, llPersonalTrainManagement, llPersonalWork, llService, rlAvatar, tvFmPersonalEmployeeId, tvFmPersonalName, tvWorkState, view);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name,
    // so the message shows which layout entry is absent rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
