/*
 * Adds a chat input-panel action that opens a patient home web page over HTTPS for the current
 * session's patient. The patient id comes straight from MessageDataEx for the session id, with no
 * try/catch around the lookup. An empty id shows a short toast instead of opening the page.
 */
package com.alleno.prototype.module.session.action;

import android.text.TextUtils;

import com.alleno.prototype.R;
import com.alleno.prototype.module.mdt.MDTWebActivity;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.alleno.txutils.util.ToastUtils2;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nim.uikit.utils.MessageDataEx;

public class YjpAction extends BaseAction {

    public YjpAction() {
        super(R.drawable.message_plus_yjp_selector, R.string.input_panel_yjp);
    }

    @Override
    public void onClick() {
        final String patientId = MessageDataEx.getPatientId(DemoCache.getSessionId());
        if (TextUtils.isEmpty(patientId)) {
            ToastUtils2.showShort("参数缺失");
            return;
        }
        // The patient id fills the id_card query parameter, and show_yjp is always set to true.
        final String url = String.format("https://hospital.example:19081/front/patients/index.html#/patientHomeId?id_card=%s&show_yjp=true", patientId);
        MDTWebActivity.start(getActivity(), new HybridActivityParams().setUrl(url));
    }
}
