/*
 * Builds the title shown for a recent chat session. One-to-one sessions get the contact's nickname
 * plus their department from the local doctor table; other session types use the UI kit's own
 * title lookup.
 */
package app.helper;

import android.text.TextUtils;

import com.alleno.prototype.module.contacts.model.ContactDoctor;
import com.alleno.prototype.room.RoomDbApp;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

public class ContactNames {

    /**
     * Only P2P sessions go through getDisplayName; every other session type is titled by
     * UserInfoHelper.
     */
    public static String getSessionTitle(RecentContact recentContact) {
        if (recentContact.getSessionType() == SessionTypeEnum.P2P) {
            return getDisplayName(recentContact.getContactId());
        } else {
            return UserInfoHelper.getUserTitleName(recentContact.getContactId(), recentContact.getSessionType());
        }
    }

    /**
     * @param linkman 会话对象的 code
     * @return 显示名字
     */
    public static String getDisplayName(String linkman) {
        // 取 nickname
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(linkman);
        // With no user info the nickname is the empty string, so a contact with only a department
        // shows as a leading space followed by the department.
        String nickname = userInfo != null ? userInfo.getName() : "";

        // 从数据库尝试 获取科室信息
        ContactDoctor contactDoctor = null;
        // Several rows can share a code; only the first one is used.
        List<ContactDoctor> list = RoomDbApp.Companion.getDatabase().contactDoctorDao().findByCode(linkman);
        if (list != null && list.size() > 0) {
            contactDoctor = list.get(0);
        }

        String dept = contactDoctor != null ? contactDoctor.getDept_name() : null;

        // For example, nickname "Li" and department "Cardiology" give "Li Cardiology".
        if (!TextUtils.isEmpty(dept)) {
            return nickname + " " + dept;
        } else {
            return nickname;
        }
    }
}
