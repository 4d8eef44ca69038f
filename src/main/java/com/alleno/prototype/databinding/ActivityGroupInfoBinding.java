/*
 * Binds twenty views of the activity_group_info layout to final public fields under a LinearLayout
 * root: eight LinearLayout rows, two Buttons, two RelativeLayouts, two SwitchCompat toggles, four
 * TextViews, an ImageView and a RecyclerView. The inflate overloads inflate that layout without
 * attaching it, optionally add it to a parent, and pass the root to bind. bind resolves each view
 * by resource ID in a fixed order and constructs the binding only when all twenty are present. The
 * first absent view aborts the process with an exception naming its ID. The fields are assigned
 * once in the constructor and never change.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityGroupInfoBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; bind requires the view passed in to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout acLlGroupAnnouncementDivider;

  @NonNull
  public final LinearLayout acLlSearchChattingRecords;

  @NonNull
  public final Button btnGroupQuit;

  @NonNull
  public final LinearLayout groupAnnouncement;

  @NonNull
  public final LinearLayout groupClean;

  @NonNull
  public final LinearLayout groupCode;

  /**
   * Typed as a Button like btnGroupQuit, although its name lacks the btn prefix.
   */
  @NonNull
  public final Button groupDismiss;

  @NonNull
  public final LinearLayout groupDisplayname;

  @NonNull
  public final TextView groupDisplaynameText;

  @NonNull
  public final RelativeLayout groupMemberOnlineStatus;

  @NonNull
  public final RelativeLayout groupMemberSizeItem;

  @NonNull
  public final ImageView ivGroupHeader;

  @NonNull
  public final LinearLayout llGroupName;

  @NonNull
  public final LinearLayout llGroupPort;

  /**
   * The only RecyclerView in this binding; this class sets neither an adapter nor a layout manager
   * on it, so any such setup belongs to the code that holds the binding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Both switches are SwitchCompat, a CompoundButton, so their checked state is read and set
   * through that API.
   */
  @NonNull
  public final SwitchCompat scGroupNotification;

  @NonNull
  public final SwitchCompat scGroupTop;

  @NonNull
  public final TextView tvGroupMemberOnlinestatus;

  @NonNull
  public final TextView tvGroupMemberSize;

  @NonNull
  public final TextView tvGroupName;

  /**
   * Private, and bind is the only caller; it passes arguments in the order the fields are
   * declared, so adding a view means changing the field list, this signature, the lookup in bind
   * and the call at its end together.
   */
  private ActivityGroupInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout acLlGroupAnnouncementDivider,
      @NonNull LinearLayout acLlSearchChattingRecords, @NonNull Button btnGroupQuit,
      @NonNull LinearLayout groupAnnouncement, @NonNull LinearLayout groupClean,
      @NonNull LinearLayout groupCode, @NonNull Button groupDismiss,
      @NonNull LinearLayout groupDisplayname, @NonNull TextView groupDisplaynameText,
      @NonNull RelativeLayout groupMemberOnlineStatus, @NonNull RelativeLayout groupMemberSizeItem,
      @NonNull ImageView ivGroupHeader, @NonNull LinearLayout llGroupName,
      @NonNull LinearLayout llGroupPort, @NonNull RecyclerView recyclerView,
      @NonNull SwitchCompat scGroupNotification, @NonNull SwitchCompat scGroupTop,
      @NonNull TextView tvGroupMemberOnlinestatus, @NonNull TextView tvGroupMemberSize,
      @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.acLlGroupAnnouncementDivider = acLlGroupAnnouncementDivider;
    this.acLlSearchChattingRecords = acLlSearchChattingRecords;
    this.btnGroupQuit = btnGroupQuit;
    this.groupAnnouncement = groupAnnouncement;
    this.groupClean = groupClean;
    this.groupCode = groupCode;
    this.groupDismiss = groupDismiss;
    this.groupDisplayname = groupDisplayname;
    this.groupDisplaynameText = groupDisplaynameText;
    this.groupMemberOnlineStatus = groupMemberOnlineStatus;
    this.groupMemberSizeItem = groupMemberSizeItem;
    this.ivGroupHeader = ivGroupHeader;
    this.llGroupName = llGroupName;
    this.llGroupPort = llGroupPort;
    this.recyclerView = recyclerView;
    this.scGroupNotification = scGroupNotification;
    this.scGroupTop = scGroupTop;
    this.tvGroupMemberOnlinestatus = tvGroupMemberOnlinestatus;
    this.tvGroupMemberSize = tvGroupMemberSize;
    this.tvGroupName = tvGroupName;
  }

  /**
   * Returns the LinearLayout that was given to bind, the same object on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A third argument of false makes the inflater return the layout's own root rather than the
    // parent, which bind depends on; attachment happens afterwards through addView.
    View root = inflater.inflate(R.layout.activity_group_info, parent, false);
    // A true flag needs a non-null parent; a null parent here throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupInfoBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID into id before searching, and a null result breaks out of this
    // block, so execution falls to the throw below with id naming the failed view. With twenty
    // lookups in sequence, only the first missing view is reported; if both group_code and
    // tv_group_name are absent, the message names group_code.
    missingId: {
      id = R.id.ac_ll_group_announcement_divider;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // ID; the assignment to LinearLayout throws ClassCastException if the view found with that
      // ID is of another type.
      LinearLayout acLlGroupAnnouncementDivider = ViewBindings.findChildViewById(rootView, id);
      if (acLlGroupAnnouncementDivider == null) {
        break missingId;
      }

      id = R.id.ac_ll_search_chatting_records;
      LinearLayout acLlSearchChattingRecords = ViewBindings.findChildViewById(rootView, id);
      if (acLlSearchChattingRecords == null) {
        break missingId;
      }

      id = R.id.btn_group_quit;
      Button btnGroupQuit = ViewBindings.findChildViewById(rootView, id);
      if (btnGroupQuit == null) {
        break missingId;
      }

      id = R.id.group_announcement;
      LinearLayout groupAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (groupAnnouncement == null) {
        break missingId;
      }

      id = R.id.group_clean;
      LinearLayout groupClean = ViewBindings.findChildViewById(rootView, id);
      if (groupClean == null) {
        break missingId;
      }

      id = R.id.group_code;
      LinearLayout groupCode = ViewBindings.findChildViewById(rootView, id);
      if (groupCode == null) {
        break missingId;
      }

      id = R.id.group_dismiss;
      Button groupDismiss = ViewBindings.findChildViewById(rootView, id);
      if (groupDismiss == null) {
        break missingId;
      }

      id = R.id.group_displayname;
      LinearLayout groupDisplayname = ViewBindings.findChildViewById(rootView, id);
      if (groupDisplayname == null) {
        break missingId;
      }

      id = R.id.group_displayname_text;
      TextView groupDisplaynameText = ViewBindings.findChildViewById(rootView, id);
      if (groupDisplaynameText == null) {
        break missingId;
      }

      id = R.id.group_member_online_status;
      RelativeLayout groupMemberOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberOnlineStatus == null) {
        break missingId;
      }

      id = R.id.group_member_size_item;
      RelativeLayout groupMemberSizeItem = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberSizeItem == null) {
        break missingId;
      }

      id = R.id.iv_group_header;
      ImageView ivGroupHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupHeader == null) {
        break missingId;
      }

      id = R.id.ll_group_name;
      LinearLayout llGroupName = ViewBindings.findChildViewById(rootView, id);
      if (llGroupName == null) {
        break missingId;
      }

      id = R.id.ll_group_port;
      LinearLayout llGroupPort = ViewBindings.findChildViewById(rootView, id);
      if (llGroupPort == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sc_group_notification;
      SwitchCompat scGroupNotification = ViewBindings.findChildViewById(rootView, id);
      if (scGroupNotification == null) {
        break missingId;
      }

      id = R.id.sc_group_top;
      SwitchCompat scGroupTop = ViewBindings.findChildViewById(rootView, id);
      if (scGroupTop == null) {
        break missingId;
      }

      id = R.id.tv_group_member_onlinestatus;
      TextView tvGroupMemberOnlinestatus = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupMemberOnlinestatus == null) {
        break missingId;
      }

      id = R.id.tv_group_member_size;
      TextView tvGroupMemberSize = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupMemberSize == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout, such as when a nested view is passed to bind.
      return new ActivityGroupInfoBinding((LinearLayout) rootView, acLlGroupAnnouncementDivider,
          acLlSearchChattingRecords, btnGroupQuit, groupAnnouncement, groupClean, groupCode,
          groupDismiss, groupDisplayname, groupDisplaynameText, groupMemberOnlineStatus,
          groupMemberSizeItem, ivGroupHeader, llGroupName, llGroupPort, recyclerView,
          scGroupNotification, scGroupTop, tvGroupMemberOnlinestatus, tvGroupMemberSize,
          tvGroupName);
    }
    // getResourceName converts the numeric ID to its resource name, so the exception message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
