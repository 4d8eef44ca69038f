/*
 * Input-panel button that opens a prescription mini-program page for the current group's order. A
 * click fetches the group's extra data asynchronously. The callback then reads the agent id, order
 * number and patient id. Only if all three are non-empty does it start the web activity with them
 * in the launch URL.
 */
package com.alleno.prototype.module.session.action;

import android.text.TextUtils;

import com.alleno.prototype.R;
import com.alleno.prototype.module.mdt.MDTWebActivity;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.alleno.txutils.network.model.IMGroupExtraBean;
import com.alleno.txutils.util.ToastUtils2;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nim.uikit.utils.MessageDataEx;

/**
 * 处方
 * <p>
 */

public class CFAction extends BaseAction {


    public CFAction() {
        super(R.drawable.message_plus_cf_selector, R.string.input_panel_cf);
    }

    @Override
    public void onClick() {
        // The boolean is passed through to the async fetch; null data in the callback shows a
        // toast and stops.
        MessageDataEx.getIMGroupExtraAsync(DemoCache.getSessionId(), true, (data, code, msg) -> {
            if (data == null) {
                ToastUtils2.showShort("群扩展信息异常");
                return;
            }
            onClick(data);
        });
    }

    /**
     * Runs from the fetch callback with non-null data.
     */
    private void onClick(IMGroupExtraBean imGroupExtraBean) {
        // Start empty so that a failed lookup below leaves them empty and the check rejects.
        String agentId = "", orderNum = "", userId = "";
        // A null in the chain throws and is caught; values read before the throw are kept. For
        // example, a set agent id with a null conversation leaves orderNum empty, so the check
        // below fails.
        try {
            IMGroupExtraBean.DataBean data = imGroupExtraBean.getData();
            agentId = data.getAgent_id();
            IMGroupExtraBean.DataBean.ConversationBean conversation = data.getConversation();
            orderNum = conversation.getOrder_no();
            userId = conversation.getPatient_id();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(orderNum) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(agentId)) {
            ToastUtils2.showShort("参数缺失");
            return;
        }
        // All three values are inserted unencoded into the query of the launch URL.
        String url = String.format("hospitaldoctor://unimp?appid=UNIMP_APP_ID&url=/pages/index/index?user_id=%s&order_no=%s&agent_id=%s", userId, orderNum, agentId);
        MDTWebActivity.start(getActivity(), new HybridActivityParams().setUrl(url));
    }

}
