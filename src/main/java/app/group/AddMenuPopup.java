/*
 * Builds a drop-down menu with two actions: starting a new group chat and scanning a code. The
 * group path checks that contacts are loaded, opens a picker, validates the picked doctors, builds
 * a member list and a default name, and posts them through GroupApi. Once the server returns the
 * group, it opens the team chat. The scan path asks for the camera permission and hands the rest
 * to ScanPermissionListener. Each action dismisses the popup before doing its work, and
 * showPopupWindow toggles the popup open or shut under an anchor view.
 */
package app.group;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.alleno.prototype.R;
import com.alleno.prototype.module.contacts.activity.ContactDeptListActivity;
import com.alleno.prototype.module.contacts.model.ContactDoctor;
import com.alleno.prototype.module.message.model.Group;
import com.alleno.prototype.module.personal.model.User;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.network.callback.BaseCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.PermissionRequest2;
import com.alleno.txutils.util.ToastUtils2;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.utils.MessageDataEx;

import app.helper.AvatarUtils;
import app.helper.ContactPrefs;
import app.session.BoolConstants;
import app.session.UserSession;

import contactpicker.ContactPickLauncher;

import java.util.ArrayList;
import java.util.List;

public class AddMenuPopup extends PopupWindow {

    @SuppressLint("InflateParams")
    public AddMenuPopup(Activity context) {
        // The layout is inflated with no parent, so the width and height set on the popup below
        // decide its size.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View contentView = mInflater.inflate(R.layout.popupwindow_add, null);
        this.setContentView(contentView);

        /*PopWindow宽度*/
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        /*PopWindow高度*/
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside the window close the menu, and the
        // fully transparent background means only the layout's own drawing shows.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

        View reCreate = contentView.findViewById(R.id.re_create_group);
        reCreate.setOnClickListener(v -> onCreateGroupClick(context, v));
        ImageView ivScan = contentView.findViewById(R.id.iv_scan);
        // Both menu icons are tinted with the same colorPrimary value.
        int colorPrimary = ColorUtils.getColor(cn.org.bjca.unifysdk.R.color.colorPrimary);
        ivScan.setColorFilter(colorPrimary);
        ImageView ivTag = contentView.findViewById(R.id.iv_tag);
        ivTag.setColorFilter(colorPrimary);
        View reScan = contentView.findViewById(R.id.re_scan);
        reScan.setOnClickListener(v -> onScanClick(context, v));
    }

    /**
     * True when the contact's username differs from the logged-in user's id; createGroup uses it
     * as the filter that keeps the creator out of the picked members.
     */
    private static boolean isNotSelf(String selfId, ContactDoctor x) {
        return !TextUtils.equals(selfId, x.getUsername());
    }

    private void onCreateGroupClick(Activity context, View v) {
        // The menu closes first, so it is gone whether the method stops at the toast or goes on to
        // a picker.
        dismiss();
        if (ContactPrefs.isContactLoading(context)) {
            ToastUtils2.showShort("通讯录尚未加载完成，请稍后");
            return;
        }
        // TRUE_B resolves to Boolean.TRUE. The flag picks between the in-place contact picker,
        // whose result comes back through validateAndCreateGroup, and the department list screen.
        if (BoolConstants.TRUE_B) {
            // The section id of the current tab scopes both the picker and the later create
            // request.
            String sectionId = MessageDataEx.getCurrentTabPos().getId();
            ContactPickLauncher.INSTANCE.launch(sectionId, null, null, -1, doctors -> validateAndCreateGroup(context, sectionId, doctors));
        } else {
            ContactDeptListActivity.start(context, true);
        }
    }

    /**
     * An empty pick is dropped silently, and a pick of only the user themself gets a toast. A pick
     * of several people that includes the user is let through, because createGroup strips the user
     * out. Elements are cast to ContactDoctor from the raw list.
     */
    private void validateAndCreateGroup(Activity context, String sectionId, ArrayList doctors) {
        int size = CollectionUtils.size(doctors);
        if (size == 0) {
            return;
        }
        if (size == 1) {
            String selfId = UserSession.getUserAs(User.class).getUsername();
            ContactDoctor o = (ContactDoctor) doctors.get(0);
            if (TextUtils.equals(o.getUsername(), selfId)) {
                ToastUtils2.showShort("请选择其他成员");
                return;
            }
        }
        this.createGroup(context, sectionId, doctors);
    }

    /**
     * Puts the creator first in the member ids, then each remaining picked doctor, and names the
     * group after the creator plus at most two others joined by 、.
     */
    private void createGroup(Context context, String sectionId, List<ContactDoctor> memberFriends) {
        String selfId = UserSession.getUserAs(User.class).getUsername();
        String name = UserSession.getUserAs(User.class).getName();

        // memberFriends is filtered to drop the user before the loop, so the creator's id appears
        // once, in front.
        ArrayList<String> memberIds = new ArrayList<>();
        StringBuilder groupName = new StringBuilder();
        // drop the current user from the picked members
        CollectionUtils.filter(memberFriends, x -> isNotSelf(selfId, x));
        memberIds.add(selfId);
        groupName.append(name);
        for (ContactDoctor friend : memberFriends) {
            String userId = friend.getUsername();
            memberIds.add(userId);
            String friendName = friend.getName();
            // Example: user A picks B, C and D. Adding B makes 2 ids and C makes 3, both under 4,
            // so their names are appended. D makes 4 and is only added as a member, giving the
            // name A、B、C.
            if (memberIds.size() < 4) {
                groupName.append("、");
                groupName.append(friendName);
            }
        }

        BaseCallback<HttpResultNew<Group>> callback = new MyResponseCallback<HttpResultNew<Group>>(context) {
            @Override
            public void onError(TxException e) {
                ToastUtils2.showShort(e.getDetailMessage());
            }

            @Override
            public void onSuccess(HttpResultNew<Group> response) {
                // A non-zero code or a missing group is routed to onError, so the server's message
                // is shown as a toast instead of opening a chat.
                if (response.getCode() != 0 || response.getData() == null) {
                    onError(new TxException(response));
                    return;
                }
                Group x = response.getData();
                // An empty avatar is replaced with the default one before the chat opens.
                if (TextUtils.isEmpty(x.getAvatar())) {
                    x.setAvatar(AvatarUtils.getDefaultAvatar());
                }
                NimUIKit.startTeamSession(context, x.getId());
            }
        };

        GroupApi.createGroup(sectionId, groupName.toString(), memberIds, callback);
    }

    /**
     * Toggles the menu: a call while it is showing closes it; otherwise it drops down directly
     * below v with no offset.
     */
    public void showPopupWindow(View v) {
        if (!this.isShowing()) {
            this.showAsDropDown(v, 0, 0);
        } else {
            this.dismiss();
        }
    }

    /**
     * The popup closes before the permission prompt; on grant, ScanPermissionListener starts the
     * scanner against this activity.
     */
    private void onScanClick(Activity context, View v) {
        dismiss();
        PermissionRequest2.with(Manifest.permission.CAMERA)
                .setGrantListener(new ScanPermissionListener(this, context))
                .request();
    }
}
