/*
 * Binds the message settings layout: an app info row with a head image, a name and an
 * introduction, two SwitchCompat toggles and a button. The one-argument inflate delegates to the
 * three-argument one, which inflates against the optional parent and passes the root to bind. bind
 * looks up the seven views in a fixed order and stops at the first one missing, throwing
 * NullPointerException with its resource name, so every field of a returned binding is set.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleno.prototype.R;

/**
 * Binding for activity_message_set.
 */
public final class ActivityMessageSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llImAppInfo;

  @NonNull
  public final ImageView ivMessageSetHead;

  @NonNull
  public final TextView tvMessageSetName;

  @NonNull
  public final TextView tvMessageSetIntroduction;

  @NonNull
  public final SwitchCompat scMessageSetTop;

  @NonNull
  public final SwitchCompat scMessageSetNotice;

  @NonNull
  public final Button btMessageSetEnter;

  /**
   * Private, so instances come only from bind after every view has been checked.
   */
  private ActivityMessageSetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llImAppInfo, @NonNull ImageView ivMessageSetHead, @NonNull TextView tvMessageSetName, @NonNull TextView tvMessageSetIntroduction, @NonNull SwitchCompat scMessageSetTop, @NonNull SwitchCompat scMessageSetNotice, @NonNull Button btMessageSetEnter) {
    this.rootView = rootView;
    this.llImAppInfo = llImAppInfo;
    this.ivMessageSetHead = ivMessageSetHead;
    this.tvMessageSetName = tvMessageSetName;
    this.tvMessageSetIntroduction = tvMessageSetIntroduction;
    this.scMessageSetTop = scMessageSetTop;
    this.scMessageSetNotice = scMessageSetNotice;
    this.btMessageSetEnter = btMessageSetEnter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no LayoutParams from a parent and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below instead of by the inflater, so the parent here only
    // shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_message_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageSetBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this label skips the constructor, and id then holds the id of the view that
    // was not found. Lookups cover the root's children and their subtrees, not the root view
    // itself.
    missingId: {
      id = R.id.ll_im_app_info;
      LinearLayout llImAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (llImAppInfo == null) {
        break missingId;
      }

      id = R.id.iv_message_set_head;
      ImageView ivMessageSetHead = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageSetHead == null) {
        break missingId;
      }

      id = R.id.tv_message_set_name;
      TextView tvMessageSetName = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageSetName == null) {
        break missingId;
      }

      id = R.id.tv_message_set_introduction;
      TextView tvMessageSetIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageSetIntroduction == null) {
        break missingId;
      }

      id = R.id.sc_message_set_top;
      // The lookup is generic, so a view with this id that is not a SwitchCompat throws
      // ClassCastException here rather than the missing-view exception.
      SwitchCompat scMessageSetTop = ViewBindings.findChildViewById(rootView, id);
      if (scMessageSetTop == null) {
        break missingId;
      }

      id = R.id.sc_message_set_notice;
      SwitchCompat scMessageSetNotice = ViewBindings.findChildViewById(rootView, id);
      if (scMessageSetNotice == null) {
        break missingId;
      }

      id = R.id.bt_message_set_enter;
      Button btMessageSetEnter = ViewBindings.findChildViewById(rootView, id);
      if (btMessageSetEnter == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityMessageSetBinding((LinearLayout) rootView, llImAppInfo, ivMessageSetHead, tvMessageSetName, tvMessageSetIntroduction, scMessageSetTop, scMessageSetNotice, btMessageSetEnter);
    }
    // Reached only through a break, so id is always the absent view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
