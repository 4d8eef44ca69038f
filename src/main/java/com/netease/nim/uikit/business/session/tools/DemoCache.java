package com.netease.nim.uikit.business.session.tools;

import com.alleno.txutils.TxSdk;
import com.alleno.txutils.util.ShareDataUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 当前会话缓存: the chat that is open (its id is stored by the chat screens under
 * "current_im_target_id"), its kind, the patient of a video call and the card-share flag.
 */
public class DemoCache {

    /** 通讯录选择医生后是否分享名片 */
    public static boolean isShareDoctor = false;

    private static SessionTypeEnum sessionTypeEnum = SessionTypeEnum.P2P;
    private static String patientUserName;

    public static String getAccount() {
        return NimUIKit.getAccount();
    }

    public static String getSessionId() {
        return ShareDataUtils.getValueWithContext(TxSdk.getInstance().getContext(), "current_im_target_id", "");
    }

    public static SessionTypeEnum getSessionTypeEnum() {
        return sessionTypeEnum;
    }

    public static void setSessionTypeEnum(SessionTypeEnum type) {
        sessionTypeEnum = type;
    }

    public static String getPatientUserName() {
        return patientUserName;
    }

    public static void setPatientUserName(String userName) {
        patientUserName = userName;
    }
}
