/*
 * Adds a chat input-panel action that opens an embedded certificate page for the current session.
 * On click it requests the session's group extra data asynchronously. The callback shows a toast
 * and stops when no data arrives. Otherwise it passes the data to a private overload. That
 * overload reads the agent id and the conversation's order number and patient id, requires all
 * three to be non-empty, and builds the URL that MDTWebActivity opens.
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

public class ZDZMAction extends BaseAction {

    public ZDZMAction() {
        super(R.drawable.message_plus_zdzm_selector, R.string.input_panel_zdzm);
    }

    @Override
    public void onClick() {
        // Only the data argument is checked; errCode and errMsg are not used.
        MessageDataEx.getIMGroupExtraAsync(DemoCache.getSessionId(),true , (IMGroupExtraBean data, int errCode, String errMsg) -> {
            if (data == null) {
                ToastUtils2.showShort("群扩展信息异常");
                return;
            }

            // This calls the private overload below, not the public no-argument onClick.
            onClick(data);
        });
    }

    private void onClick(IMGroupExtraBean imGroupExtra) {
        String lastServiceOrderNo = "";
        String agent_id = "";
        String patient_id = "";
        // A null data or conversation throws inside this block, and the exception is caught.
        // Values assigned before the failure keep their values. For example, an agent id is set
        // but a null conversation leaves the order number empty, so the check below rejects it.
        try {
            final IMGroupExtraBean.DataBean dataBean = imGroupExtra.getData();
            agent_id = dataBean.getAgent_id();
            final IMGroupExtraBean.DataBean.ConversationBean conversation = dataBean.getConversation();
            lastServiceOrderNo = conversation.getOrder_no();
            patient_id = conversation.getPatient_id();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(lastServiceOrderNo) || TextUtils.isEmpty(patient_id) || TextUtils.isEmpty(agent_id)) {
            ToastUtils2.showShort("参数缺失");
            return;
        }
        // The conversation's patient id is sent as user_id, alongside order_no and agent_id.
        final String url = String.format("alleno1269doctor://unimp?appid=__UNI__APP_ID_2&url=/pages/index/certificate?user_id=%s&order_no=%s&agent_id=%s",patient_id,lastServiceOrderNo,agent_id);
        MDTWebActivity.start(getActivity(), new HybridActivityParams().setUrl(url));
    }
}
