/*
 * Adds a chat input-panel action that opens an embedded service-recommendation page for the
 * current session. On click it reads the session id from DemoCache, loads the group extra data for
 * that session through MessageDataEx, and takes the team and patient ids from it. These ids and
 * the session id are formatted into a URL that MDTWebActivity opens.
 */
package com.alleno.prototype.module.session.action;

import android.text.TextUtils;

import com.alleno.prototype.R;
import com.alleno.prototype.module.mdt.MDTWebActivity;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.alleno.txutils.network.model.IMGroupExtraBean;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nim.uikit.utils.MessageDataEx;

public class TJFWBAction extends BaseAction {

    public TJFWBAction() {
        // The icon and label resources are handed to BaseAction, which shows them in the input
        // panel.
        super(R.drawable.message_plus_wj_selector, R.string.input_panel_tjfwb);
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
        // The page is not opened without a team id and a patient id.
        if (TextUtils.isEmpty(teamId) || TextUtils.isEmpty(patientId)) {
            return;
        }
        // For team "t1", session "s1" and patient "p1", the page query ends
        // "team_id=t1&session_id=s1&patient_id=p1".
        final String url = String.format("alleno1269doctor://unimp?appid=__UNI__APP_ID_1&url=pages/service/recommend-service?team_id=%s&session_id=%s&patient_id=%s", teamId, sessionId, patientId);

        // getActivity() comes from BaseAction and is the host screen used to start the page.
        MDTWebActivity.start(getActivity(), new HybridActivityParams().setUrl(url));
    }
}
