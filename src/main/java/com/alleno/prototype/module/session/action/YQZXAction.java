/*
 * Adds a chat input-panel action that opens an embedded consultation page for the current session.
 * It uses the session id, plus the team and patient ids from that session's group extra data. If
 * the lookup fails, the error is logged and execution still reaches the emptiness check. That
 * check shows a short toast when an id is missing.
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

public class YQZXAction extends BaseAction {

    public YQZXAction() {
        super(R.drawable.message_plus_wj_selector, R.string.input_panel_yqzx);
    }

    @Override
    public void onClick() {
        String team_id = "";
        String patient_id = "";
        String session_id = "";
        // A failure here leaves any unassigned ids as "". For example, a null data bean leaves
        // both ids empty, so the check below shows the toast.
        try {
            session_id = DemoCache.getSessionId();
            final IMGroupExtraBean.DataBean dataBean = MessageDataEx.getIMGroupExtra(session_id).getData();
            team_id = dataBean.getTeam_id();
            patient_id = dataBean.getPatient_id();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both ids must be non-empty. The session id is not checked.
        if (TextUtils.isEmpty(team_id) || TextUtils.isEmpty(patient_id)) {
            ToastUtils2.showShort("参数缺失");
            return;
        }
        final String url = String.format("alleno1269doctor://unimp?appid=__UNI__APP_ID_2&url=pages/service/consult-dept?team_id=%s&session_id=%s&patient_id=%s", team_id, session_id, patient_id);

        MDTWebActivity.start(getActivity(), new HybridActivityParams().setUrl(url));
    }
}
