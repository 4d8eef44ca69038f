/*
 * Adds a chat input-panel action that opens an embedded service-invitation page for the current
 * session. It reads the session id, loads that session's group extra data, and takes the team and
 * patient ids from it. It then builds a URL for MDTWebActivity.
 */
package com.alleno.prototype.module.session.action;

import com.alleno.prototype.R;
import com.alleno.prototype.module.mdt.MDTWebActivity;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.alleno.txutils.network.model.IMGroupExtraBean;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nim.uikit.utils.MessageDataEx;

public class YQFWAction extends BaseAction {

    public YQFWAction() {
        super(R.drawable.message_plus_wj_selector, R.string.input_panel_yqfw);
    }

    @Override
    public void onClick() {
        String teamId = "";
        String patientId = "";
        String sessionId = "";
        // Any lookup failure is caught and logged, and the page is not opened.
        try {
            sessionId = DemoCache.getSessionId();
            final IMGroupExtraBean.DataBean dataBean = MessageDataEx.getIMGroupExtra(sessionId).getData();
            teamId = dataBean.getTeam_id();
            patientId = dataBean.getPatient_id();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // No emptiness check precedes this, so empty ids are still formatted in and the page still
        // opens. For example, an empty team id gives "team_id=&session_id=...".
        final String url = String.format("alleno1269doctor://unimp?appid=__UNI__APP_ID_1&url=pages/service/invite-service?team_id=%s&session_id=%s&patient_id=%s", teamId, sessionId, patientId);

        MDTWebActivity.start(getActivity(), new HybridActivityParams().setUrl(url));
    }
}
