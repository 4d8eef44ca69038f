/*
 * Binds the personal information layout: an avatar, employee id, doctor level and department
 * texts, and the llPersonalYibaoNo, llPersonalQrcode, llDoctorGrjj and llDoctorGrsc rows plus the
 * tvYibaoNo text. inflate creates the layout, optionally attached to a parent, and bind looks up
 * all nine views in field order. The first one missing stops the lookup with a
 * NullPointerException naming its id, so a binding is built only when every view is present.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleno.prototype.R;

/**
 * Binding for activity_personal_info.
 */
public final class ActivityPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPerInfoAvatar;

  @NonNull
  public final TextView tvPerInfoEmployeeId;

  @NonNull
  public final TextView tvPerInfoDocLevel;

  @NonNull
  public final TextView tvPerInfoDeptName;

  @NonNull
  public final LinearLayout llPersonalYibaoNo;

  @NonNull
  public final TextView tvYibaoNo;

  @NonNull
  public final LinearLayout llPersonalQrcode;

  @NonNull
  public final LinearLayout llDoctorGrjj;

  @NonNull
  public final LinearLayout llDoctorGrsc;

  /**
   * Only stores the views; callers reach it through bind, which has already checked each one.
   */
  private ActivityPersonalInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPerInfoAvatar, @NonNull TextView tvPerInfoEmployeeId, @NonNull TextView tvPerInfoDocLevel, @NonNull TextView tvPerInfoDeptName, @NonNull LinearLayout llPersonalYibaoNo, @NonNull TextView tvYibaoNo, @NonNull LinearLayout llPersonalQrcode, @NonNull LinearLayout llDoctorGrjj, @NonNull LinearLayout llDoctorGrsc) {
    this.rootView = rootView;
    this.ivPerInfoAvatar = ivPerInfoAvatar;
    this.tvPerInfoEmployeeId = tvPerInfoEmployeeId;
    this.tvPerInfoDocLevel = tvPerInfoDocLevel;
    this.tvPerInfoDeptName = tvPerInfoDeptName;
    this.llPersonalYibaoNo = llPersonalYibaoNo;
    this.tvYibaoNo = tvYibaoNo;
    this.llPersonalQrcode = llPersonalQrcode;
    this.llDoctorGrjj = llDoctorGrjj;
    this.llDoctorGrsc = llDoctorGrsc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes the root's LayoutParams; attaching happens only through the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves the failing id behind. For example,
    // with ll_personal_qrcode absent, the first six lookups succeed, the seventh breaks out, and
    // the last two ids are never searched.
    missingId: {
      id = R.id.iv_per_info_avatar;
      // Only the root's descendants are searched; a root view carrying this id would not count.
      ImageView ivPerInfoAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivPerInfoAvatar == null) {
        break missingId;
      }

      id = R.id.tv_per_info_employee_id;
      TextView tvPerInfoEmployeeId = ViewBindings.findChildViewById(rootView, id);
      if (tvPerInfoEmployeeId == null) {
        break missingId;
      }

      id = R.id.tv_per_info_doc_level;
      TextView tvPerInfoDocLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvPerInfoDocLevel == null) {
        break missingId;
      }

      id = R.id.tv_per_info_dept_name;
      TextView tvPerInfoDeptName = ViewBindings.findChildViewById(rootView, id);
      if (tvPerInfoDeptName == null) {
        break missingId;
      }

      id = R.id.ll_personal_yibao_no;
      // If this id belongs to a view that is not a LinearLayout, the generic lookup throws
      // ClassCastException rather than reporting a missing view.
      LinearLayout llPersonalYibaoNo = ViewBindings.findChildViewById(rootView, id);
      if (llPersonalYibaoNo == null) {
        break missingId;
      }

      id = R.id.tv_yibao_no;
      TextView tvYibaoNo = ViewBindings.findChildViewById(rootView, id);
      if (tvYibaoNo == null) {
        break missingId;
      }

      id = R.id.ll_personal_qrcode;
      LinearLayout llPersonalQrcode = ViewBindings.findChildViewById(rootView, id);
      if (llPersonalQrcode == null) {
        break missingId;
      }

      id = R.id.ll_doctor_grjj;
      LinearLayout llDoctorGrjj = ViewBindings.findChildViewById(rootView, id);
      if (llDoctorGrjj == null) {
        break missingId;
      }

      id = R.id.ll_doctor_grsc;
      LinearLayout llDoctorGrsc = ViewBindings.findChildViewById(rootView, id);
      if (llDoctorGrsc == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top view is a LinearLayout.
      return new ActivityPersonalInfoBinding((LinearLayout) rootView, ivPerInfoAvatar, tvPerInfoEmployeeId, tvPerInfoDocLevel, tvPerInfoDeptName, llPersonalYibaoNo, tvYibaoNo, llPersonalQrcode, llDoctorGrjj, llDoctorGrsc);
    }
    // Converts the numeric id into its package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
