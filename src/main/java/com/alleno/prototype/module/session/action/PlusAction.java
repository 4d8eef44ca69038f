/*
 * Input-panel button that opens the plus-list mini-program page for the current conversation. It
 * reads the conversation id and patient id from the session's cached group extra data. If either
 * is missing it stops with a toast; otherwise it starts the web activity with both appended as
 * query parameters.
 */
package com.alleno.prototype.module.session.action;

import android.text.TextUtils;

import com.alleno.prototype.R;
import com.alleno.prototype.module.mdt.MDTWebActivity;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.alleno.txutils.network.model.IMGroupExtraBean;
import com.alleno.txutils.util.TextHelper;
import com.alleno.txutils.util.ToastUtils2;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nim.uikit.utils.MessageDataEx;

/**
 * 加号
 * <p>
 */

public class PlusAction extends BaseAction {

    public PlusAction() {
        super(R.drawable.message_plus_jh_selector, R.string.input_panel_plus);
    }

    @Override
    public void onClick() {
        // One starts null and the other empty; both are tested for emptiness below, so either
        // start value counts as missing.
        String conversationId = null;
        String patientUserId = "";
        // A null anywhere in this chain throws and is caught, leaving whatever values were already
        // read.
        try {
            IMGroupExtraBean imGroupExtra = MessageDataEx.getIMGroupExtra(DemoCache.getSessionId());
            IMGroupExtraBean.DataBean.ConversationBean conversation = imGroupExtra.getData().getConversation();
            conversationId = conversation.getId();
            patientUserId = conversation.getPatient_id();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(conversationId) || TextHelper.isEmptyOrNull(patientUserId)) {
            ToastUtils2.showShort("参数缺失");
            return;
        }
        String s1 = "/pages/plus/plus-list";
        String url = "hospitaldoctor://unimp?appid=UNIMP_APP_ID&url=" + s1;
        // For example, ids "c1" and "p9" give a launch URL ending in
        // /pages/plus/plus-list?conversation_id=c1&patient_user_id=p9, with the values unencoded.
        String startUrl = String.format("%s?conversation_id=%s&patient_user_id=%s", url, conversationId, patientUserId);
        MDTWebActivity.start(getActivity(), new HybridActivityParams().setUrl(startUrl));
    }

}
