/*
 * Adds a chat input-panel action that opens an embedded in-hospital page for the current session.
 * It requests the session's group extra data asynchronously and shows a toast if none arrives.
 * Otherwise it reads the conversation's order number and patient id. Both must be non-empty before
 * MDTWebActivity opens the page.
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

public class ZYZAction extends BaseAction {

    public ZYZAction() {
        super(R.drawable.message_plus_zyz_selector, R.string.input_panel_zyz);
    }

    @Override
    public void onClick() {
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
        String patient_id = "";
        try {
            // A null data or conversation throws here and is caught. Both values then stay "", so
            // the check below shows the toast.
            final IMGroupExtraBean.DataBean.ConversationBean conversation = imGroupExtra.getData().getConversation();
            lastServiceOrderNo = conversation.getOrder_no();
            patient_id = conversation.getPatient_id();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(patient_id) || TextUtils.isEmpty(lastServiceOrderNo)) {
            ToastUtils2.showShort("参数缺失");
            return;
        }
        // For patient "p1" and order "o1", the page query is "user_id=p1&order_no=o1".
        final String url = String.format("alleno1269doctor://unimp?appid=__UNI__APP_ID_2&url=pages/inhospital/index?user_id=%s&order_no=%s", patient_id, lastServiceOrderNo);
        MDTWebActivity.start(getActivity(), new HybridActivityParams().setUrl(url));
    }
}
