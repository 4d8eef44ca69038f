/*
 * Binds a questionnaire message card with a LinearLayout root that holds twelve views. These are
 * three LinearLayout containers, a status row with its icon and text, an ImageFilterView image,
 * title, content and description texts, and a gradient cover view. The root is also the rcLayout
 * field, so eleven views come from child lookups and one from a cast. bind checks those eleven ids
 * in field-name order and stops at the first that is absent, so a holder exists only when all
 * eleven were found. Both inflate overloads create the view from the layout resource and then
 * defer to bind.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CusMessageCardQuestionnaireBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerJson;

  @NonNull
  public final LinearLayout containerJsonContent;

  @NonNull
  public final LinearLayout containerSimple;

  @NonNull
  public final ImageView ivStatusOpen;

  @NonNull
  public final LinearLayout llStatusOpen;

  @NonNull
  public final ImageFilterView rcImg;

  @NonNull
  public final LinearLayout rcLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvStatusOpen;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vContentGradientCover;

  private CusMessageCardQuestionnaireBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerJson, @NonNull LinearLayout containerJsonContent,
      @NonNull LinearLayout containerSimple, @NonNull ImageView ivStatusOpen,
      @NonNull LinearLayout llStatusOpen, @NonNull ImageFilterView rcImg,
      @NonNull LinearLayout rcLayout, @NonNull TextView tvContent, @NonNull TextView tvDes,
      @NonNull TextView tvStatusOpen, @NonNull TextView tvTitle,
      @NonNull View vContentGradientCover) {
    this.rootView = rootView;
    this.containerJson = containerJson;
    this.containerJsonContent = containerJsonContent;
    this.containerSimple = containerSimple;
    this.ivStatusOpen = ivStatusOpen;
    this.llStatusOpen = llStatusOpen;
    this.rcImg = rcImg;
    this.rcLayout = rcLayout;
    this.tvContent = tvContent;
    this.tvDes = tvDes;
    this.tvStatusOpen = tvStatusOpen;
    this.tvTitle = tvTitle;
    this.vContentGradientCover = vContentGradientCover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusMessageCardQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached view is returned, and its root layout params are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusMessageCardQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. attachToRoot stays false, so the root is added
    // at most once, by the addView below.
    View root = inflater.inflate(R.layout.cus_message_card_questionnaire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusMessageCardQuestionnaireBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.container_json;
      // Each lookup searches the views below rootView. The id is set first, so a failed lookup
      // leaves it naming that view.
      LinearLayout containerJson = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerJson == null) {
        break missingId;
      }

      id = R.id.container_json_content;
      LinearLayout containerJsonContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerJsonContent == null) {
        break missingId;
      }

      id = R.id.container_simple;
      LinearLayout containerSimple = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerSimple == null) {
        break missingId;
      }

      id = R.id.iv_status_open;
      ImageView ivStatusOpen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStatusOpen == null) {
        break missingId;
      }

      id = R.id.ll_status_open;
      LinearLayout llStatusOpen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llStatusOpen == null) {
        break missingId;
      }

      id = R.id.rc_img;
      // The cast requires an ImageFilterView at rc_img. A plain ImageView there would throw
      // ClassCastException rather than report a missing view.
      ImageFilterView rcImg = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
      if (rcImg == null) {
        break missingId;
      }

      // rcLayout is rootView itself. This cast runs midway through the checks, so a
      // non-LinearLayout root fails here only after the first six lookups succeed.
      LinearLayout rcLayout = (LinearLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_status_open;
      TextView tvStatusOpen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatusOpen == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_content_gradient_cover;
      // The cover is left as a plain View, so it may be of any view type.
      View vContentGradientCover = ViewBindings.findChildViewById(rootView, id);
      if (vContentGradientCover == null) {
        break missingId;
      }

      // rootView goes in twice, as the private root and as rcLayout.
      return new CusMessageCardQuestionnaireBinding((LinearLayout) rootView, containerJson,
          containerJsonContent, containerSimple, ivStatusOpen, llStatusOpen, rcImg,
          rcLayout, tvContent, tvDes, tvStatusOpen, tvTitle, vContentGradientCover);
    }
    // For example, with tv_des and tv_title both absent, the block is left at tv_des. The message
    // names tv_des, and tv_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
