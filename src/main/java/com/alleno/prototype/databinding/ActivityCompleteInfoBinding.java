/*
 * Gives typed access to the views of the activity_complete_info layout, whose root is a
 * ScrollView: three text inputs, two images, three LinearLayout rows and four text views. inflate
 * creates the tree and calls bind. bind must find all twelve children by id before it builds the
 * instance, so any absent view stops construction with a NullPointerException that names it. Every
 * field is final and non-null once constructed, and the binding keeps no other state.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCompleteInfoBinding implements ViewBinding {
  /**
   * The ScrollView root. bind casts the passed view to ScrollView, so both inflate and bind expect
   * a layout whose top-level element is one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText etIdCard;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final LinearLayout llPickBirthday;

  @NonNull
  public final LinearLayout llPickFace;

  @NonNull
  public final LinearLayout llPickSex;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvTips;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found and is non-null.
   */
  private ActivityCompleteInfoBinding(@NonNull ScrollView rootView, @NonNull EditText etIdCard,
      @NonNull EditText etName, @NonNull EditText etPhone, @NonNull ImageView imageView2,
      @NonNull ImageView ivHeader, @NonNull LinearLayout llPickBirthday,
      @NonNull LinearLayout llPickFace, @NonNull LinearLayout llPickSex,
      @NonNull TextView tvBirthday, @NonNull TextView tvCommit, @NonNull TextView tvSex,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.etIdCard = etIdCard;
    this.etName = etName;
    this.etPhone = etPhone;
    this.imageView2 = imageView2;
    this.ivHeader = ivHeader;
    this.llPickBirthday = llPickBirthday;
    this.llPickFace = llPickFace;
    this.llPickSex = llPickSex;
    this.tvBirthday = tvBirthday;
    this.tvCommit = tvCommit;
    this.tvSex = tvSex;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompleteInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompleteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the inflated layout root. parent still shapes its
    // layout params, and the manual attachment below needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_complete_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompleteInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first absent view, leaving id set to it. For
    // example, if et_id_card and et_name exist but et_phone does not, control jumps past the
    // constructor with id equal to R.id.et_phone.
    missingId: {
      id = R.id.et_id_card;
      EditText etIdCard = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etIdCard == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.ll_pick_birthday;
      LinearLayout llPickBirthday = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPickBirthday == null) {
        break missingId;
      }

      id = R.id.ll_pick_face;
      LinearLayout llPickFace = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPickFace == null) {
        break missingId;
      }

      id = R.id.ll_pick_sex;
      LinearLayout llPickSex = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPickSex == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; casting the root to ScrollView throws
      // ClassCastException if the layout root has another type.
      return new ActivityCompleteInfoBinding((ScrollView) rootView, etIdCard, etName, etPhone,
          imageView2, ivHeader, llPickBirthday, llPickFace, llPickSex, tvBirthday, tvCommit, tvSex,
          tvTips);
    }
    // getResourceName yields the full package:type/entry name for id, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
