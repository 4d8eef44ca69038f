/*
 * Input-panel button that starts an audio or video call to the patient of the current group chat.
 * A click records the call type on the shared call manager and checks the network. It then
 * resolves the patient username from the group's extra data on the UI thread and hands it to the
 * call manager.
 */
package com.alleno.prototype.module.session.action;

import android.text.TextUtils;

import com.alleno.prototype.R;
import com.alleno.prototype.module.common_video.helper.CommonVideoCallType;
import com.alleno.txutils.network.model.IMGroupExtraBean;
import com.alleno.txutils.util.ToastUtils2;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import app.commonvideo.CommonVideoManager;

public class AVChatXKAction extends BaseAction {

    /**
     * Set once in the constructor; it picks both the button label and whether the call starts as
     * "video" or "audio".
     */
    private AVChatType avChatType;

    public AVChatXKAction(AVChatType type) {
        // Any type other than VIDEO gets the audio label.
        super(R.drawable.message_plus_video_chat_selector, type == AVChatType.VIDEO ? R.string.input_panel_video_call_xk : R.string.input_panel_audio_call_xk);
        this.avChatType = type;
    }

    @Override
    public void onClick() {
        // Written to the static field before the network check, so it stays set even when no call
        // follows.
        CommonVideoManager.callType = CommonVideoCallType.TYPE_XK;
        if (NetworkUtil.isNetAvailable(getActivity())) {
            getActivity().runOnUiThread(this::callPatientTeam);
        } else {
            ToastHelper.showToast(getActivity(), R.string.network_is_not_available);
        }
    }



    private void callPatientTeam() {
        String patient_username = null;
        // Looked up by the action's account; the result may be null, which the checks below allow
        // for.
        IMGroupExtraBean imGroupExtra = MessageDataEx.getIMGroupExtra(getAccount());
        // A null anywhere in this chain throws; the catch leaves the name null so the fallback
        // below still runs.
        try {
            patient_username = imGroupExtra.getData().getConversation().getPatient_username();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback when the conversation has no username: use the one stored directly on the data
        // object.
        if (TextUtils.isEmpty(patient_username) && imGroupExtra != null && imGroupExtra.getData() != null) {
            patient_username = imGroupExtra.getData().getPatient_username();
        }
        if (TextUtils.isEmpty(patient_username)) {
            ToastUtils2.showShort("患者用户信息不能为空");
            return;
        }
        CommonVideoManager.startVideoCall(getActivity(), patient_username, AVChatType.VIDEO == avChatType ? "video" : "audio", true);
    }
}
