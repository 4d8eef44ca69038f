/*
 * Exposes the views of the activity_contact_info layout: a LinearLayout root with two images,
 * three RelativeLayout rows and eight text views. inflate produces the tree and passes it to bind.
 * bind resolves all thirteen children by id in a fixed order, stops at the first missing one, and
 * reports it by resource name in a NullPointerException. Only a fully resolved tree yields an
 * instance, whose final fields then stay fixed.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityContactInfoBinding implements ViewBinding {
  /**
   * The LinearLayout root; getRoot hands back this same instance, so layout changes made through
   * it affect the bound tree directly.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivContactAvatar;

  @NonNull
  public final ImageView ivContactPhone;

  @NonNull
  public final RelativeLayout rlDept;

  @NonNull
  public final RelativeLayout rlLevel;

  @NonNull
  public final RelativeLayout rlPhone;

  @NonNull
  public final TextView tvContactDept;

  @NonNull
  public final TextView tvContactLevel;

  @NonNull
  public final TextView tvContactMessage;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final TextView tvContactPhone;

  @NonNull
  public final TextView tvDeptTip;

  @NonNull
  public final TextView tvLevelTip;

  @NonNull
  public final TextView tvPhoneTip;

  /**
   * Private, so every instance passes through bind's lookups and no field can be null.
   */
  private ActivityContactInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivContactAvatar, @NonNull ImageView ivContactPhone,
      @NonNull RelativeLayout rlDept, @NonNull RelativeLayout rlLevel,
      @NonNull RelativeLayout rlPhone, @NonNull TextView tvContactDept,
      @NonNull TextView tvContactLevel, @NonNull TextView tvContactMessage,
      @NonNull TextView tvContactName, @NonNull TextView tvContactPhone,
      @NonNull TextView tvDeptTip, @NonNull TextView tvLevelTip, @NonNull TextView tvPhoneTip) {
    this.rootView = rootView;
    this.ivContactAvatar = ivContactAvatar;
    this.ivContactPhone = ivContactPhone;
    this.rlDept = rlDept;
    this.rlLevel = rlLevel;
    this.rlPhone = rlPhone;
    this.tvContactDept = tvContactDept;
    this.tvContactLevel = tvContactLevel;
    this.tvContactMessage = tvContactMessage;
    this.tvContactName = tvContactName;
    this.tvContactPhone = tvContactPhone;
    this.tvDeptTip = tvDeptTip;
    this.tvLevelTip = tvLevelTip;
    this.tvPhoneTip = tvPhoneTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the root then carries no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root even when parent is given.
    // Attaching is done explicitly afterwards, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_contact_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactInfoBinding bind(@NonNull View rootView) {
    int id;
    // The order of the blocks decides which id is reported when several views are absent. For
    // example, if rl_dept and tv_contact_name are both missing, only rl_dept is named, because the
    // break happens before tv_contact_name is searched.
    missingId: {
      id = R.id.iv_contact_avatar;
      ImageView ivContactAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivContactAvatar == null) {
        break missingId;
      }

      id = R.id.iv_contact_phone;
      ImageView ivContactPhone = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivContactPhone == null) {
        break missingId;
      }

      id = R.id.rl_dept;
      RelativeLayout rlDept = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlDept == null) {
        break missingId;
      }

      id = R.id.rl_level;
      RelativeLayout rlLevel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlLevel == null) {
        break missingId;
      }

      id = R.id.rl_phone;
      RelativeLayout rlPhone = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlPhone == null) {
        break missingId;
      }

      id = R.id.tv_contact_dept;
      TextView tvContactDept = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContactDept == null) {
        break missingId;
      }

      id = R.id.tv_contact_level;
      TextView tvContactLevel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContactLevel == null) {
        break missingId;
      }

      id = R.id.tv_contact_message;
      TextView tvContactMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContactMessage == null) {
        break missingId;
      }

      id = R.id.tv_contact_name;
      TextView tvContactName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tv_contact_phone;
      TextView tvContactPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContactPhone == null) {
        break missingId;
      }

      id = R.id.tv_dept_tip;
      TextView tvDeptTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeptTip == null) {
        break missingId;
      }

      id = R.id.tv_level_tip;
      TextView tvLevelTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLevelTip == null) {
        break missingId;
      }

      id = R.id.tv_phone_tip;
      TextView tvPhoneTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTip == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups succeed; the cast of the root to LinearLayout throws
      // ClassCastException if the layout's top-level view differs.
      return new ActivityContactInfoBinding((LinearLayout) rootView, ivContactAvatar, ivContactPhone,
          rlDept, rlLevel, rlPhone, tvContactDept, tvContactLevel, tvContactMessage, tvContactName,
          tvContactPhone, tvDeptTip, tvLevelTip, tvPhoneTip);
    }
    // Resolves the id that failed into its package:type/entry name so the message identifies the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
