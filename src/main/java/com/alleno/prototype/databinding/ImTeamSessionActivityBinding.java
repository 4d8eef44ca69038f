/*
 * Binds the im_team_session_activity layout, a LinearLayout screen with an app bar, toolbar, tab
 * labels, rating bar, patient info board and message container, to typed fields. inflate builds
 * the tree and passes it to bind, which resolves each child by id in a fixed order and passes them
 * to the private constructor. The root view fills two slots, because rootView and llTeamSession
 * refer to the same object. Every field is final and set once, so the binding stays tied to the
 * tree it was built from.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.alleno.prototype.R;
import com.alleno.prototype.module.session.view.PatientInfoBoardView;
import com.google.android.material.appbar.AppBarLayout;
import com.xuexiang.xui.widget.progress.ratingbar.ScaleRatingBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImTeamSessionActivityBinding implements ViewBinding {
  /**
   * The same LinearLayout as llTeamSession. getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field holds a view that bind found. bind throws before construction if any
   * view is absent, so no field is null.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout flTopTipBar;

  @NonNull
  public final PatientInfoBoardView layoutPatientInfoBoard;

  @NonNull
  public final LinearLayout llChatInfoBoard;

  @NonNull
  public final LinearLayout llChatLeftTime;

  @NonNull
  public final FrameLayout llPatientDetail;

  @NonNull
  public final FrameLayout llPatientServiceManage;

  @NonNull
  public final LinearLayout llPatientTab;

  /**
   * Not looked up by id, because bind uses the root view for this field.
   */
  @NonNull
  public final LinearLayout llTeamSession;

  @NonNull
  public final LinearLayout llTreatingBar;

  @NonNull
  public final LinearLayout messageFragmentContainer;

  @NonNull
  public final ScaleRatingBar ratingBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvChartStatus;

  @NonNull
  public final TextView tvChatLeftTime;

  @NonNull
  public final TextView tvChatTips;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvTabIm;

  @NonNull
  public final TextView tvTabPatientDetail;

  @NonNull
  public final TextView tvTabServiceManage;

  /**
   * Declared as a plain View, so a view of any class with id v_state_bar passes without a cast.
   */
  @NonNull
  public final View vStateBar;

  /**
   * Private, and only bind calls it, passing the root both as the first argument and as
   * llTeamSession.
   */
  private ImTeamSessionActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout flTopTipBar,
      @NonNull PatientInfoBoardView layoutPatientInfoBoard, @NonNull LinearLayout llChatInfoBoard,
      @NonNull LinearLayout llChatLeftTime, @NonNull FrameLayout llPatientDetail,
      @NonNull FrameLayout llPatientServiceManage, @NonNull LinearLayout llPatientTab,
      @NonNull LinearLayout llTeamSession, @NonNull LinearLayout llTreatingBar,
      @NonNull LinearLayout messageFragmentContainer, @NonNull ScaleRatingBar ratingBar,
      @NonNull Toolbar toolbar, @NonNull TextView tvChartStatus, @NonNull TextView tvChatLeftTime,
      @NonNull TextView tvChatTips, @NonNull TextView tvRating, @NonNull TextView tvTabIm,
      @NonNull TextView tvTabPatientDetail, @NonNull TextView tvTabServiceManage,
      @NonNull View vStateBar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.flTopTipBar = flTopTipBar;
    this.layoutPatientInfoBoard = layoutPatientInfoBoard;
    this.llChatInfoBoard = llChatInfoBoard;
    this.llChatLeftTime = llChatLeftTime;
    this.llPatientDetail = llPatientDetail;
    this.llPatientServiceManage = llPatientServiceManage;
    this.llPatientTab = llPatientTab;
    this.llTeamSession = llTeamSession;
    this.llTreatingBar = llTreatingBar;
    this.messageFragmentContainer = messageFragmentContainer;
    this.ratingBar = ratingBar;
    this.toolbar = toolbar;
    this.tvChartStatus = tvChartStatus;
    this.tvChatLeftTime = tvChatLeftTime;
    this.tvChatTips = tvChatTips;
    this.tvRating = tvRating;
    this.tvTabIm = tvTabIm;
    this.tvTabPatientDetail = tvTabPatientDetail;
    this.tvTabServiceManage = tvTabServiceManage;
    this.vStateBar = vStateBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImTeamSessionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout_ attributes are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImTeamSessionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent still supplies the root's layout
    // params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.im_team_session_activity, parent, false);
    // A true attachToParent needs a non-null parent. The view is added before bind runs, so it
    // stays in parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImTeamSessionActivityBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each step sets id before its lookup. A null result breaks past the return at the end of the
    // block and leaves id at the failed lookup.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.fl_top_tip_bar;
      FrameLayout flTopTipBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flTopTipBar == null) {
        break missingId;
      }

      id = R.id.layout_patient_info_board;
      // If the view under this id is not a PatientInfoBoardView, the cast throws
      // ClassCastException rather than the missing-view exception.
      PatientInfoBoardView layoutPatientInfoBoard =
          (PatientInfoBoardView) ViewBindings.findChildViewById(rootView, id);
      if (layoutPatientInfoBoard == null) {
        break missingId;
      }

      id = R.id.ll_chat_info_board;
      LinearLayout llChatInfoBoard =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llChatInfoBoard == null) {
        break missingId;
      }

      id = R.id.ll_chat_left_time;
      LinearLayout llChatLeftTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llChatLeftTime == null) {
        break missingId;
      }

      id = R.id.ll_patient_detail;
      FrameLayout llPatientDetail = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPatientDetail == null) {
        break missingId;
      }

      id = R.id.ll_patient_service_manage;
      FrameLayout llPatientServiceManage =
          (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPatientServiceManage == null) {
        break missingId;
      }

      id = R.id.ll_patient_tab;
      LinearLayout llPatientTab = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPatientTab == null) {
        break missingId;
      }

      // Runs between lookups without changing id. A root that is not a LinearLayout throws
      // ClassCastException here, after the first eight lookups have succeeded.
      LinearLayout llTeamSession = (LinearLayout) rootView;

      id = R.id.ll_treating_bar;
      LinearLayout llTreatingBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTreatingBar == null) {
        break missingId;
      }

      id = R.id.message_fragment_container;
      LinearLayout messageFragmentContainer =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (messageFragmentContainer == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      // The cast requires the view under rating_bar to be this exact class, or a subclass of it.
      ScaleRatingBar ratingBar = (ScaleRatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_chart_status;
      TextView tvChartStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChartStatus == null) {
        break missingId;
      }

      id = R.id.tv_chat_left_time;
      TextView tvChatLeftTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChatLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_chat_tips;
      TextView tvChatTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChatTips == null) {
        break missingId;
      }

      id = R.id.tv_rating;
      TextView tvRating = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tv_tab_im;
      TextView tvTabIm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTabIm == null) {
        break missingId;
      }

      id = R.id.tv_tab_patient_detail;
      TextView tvTabPatientDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTabPatientDetail == null) {
        break missingId;
      }

      id = R.id.tv_tab_service_manage;
      TextView tvTabServiceManage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTabServiceManage == null) {
        break missingId;
      }

      id = R.id.v_state_bar;
      // Kept as a plain View, so no cast can fail on this last lookup.
      View vStateBar = ViewBindings.findChildViewById(rootView, id);
      if (vStateBar == null) {
        break missingId;
      }

      // llTeamSession is passed twice, once as the root and once as its own field, because both
      // name the same view.
      return new ImTeamSessionActivityBinding(llTeamSession, appBarLayout, flTopTipBar,
          layoutPatientInfoBoard, llChatInfoBoard, llChatLeftTime, llPatientDetail,
          llPatientServiceManage, llPatientTab, llTeamSession, llTreatingBar,
          messageFragmentContainer, ratingBar, toolbar, tvChartStatus, tvChatLeftTime, tvChatTips,
          tvRating, tvTabIm, tvTabPatientDetail, tvTabServiceManage, vStateBar);
    }
    // getResourceName gives the id's full name in package:type/entry form. For example, a missing
    // tv_rating yields a message ending in id/tv_rating.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
