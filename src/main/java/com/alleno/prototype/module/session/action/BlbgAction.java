/*
 * Input-panel button that opens a patient record web page for the patient of the current session.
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

/**
 * 病例报告
 * <p>
 */

public class BlbgAction extends BaseAction {


    public BlbgAction() {
        super(R.drawable.message_plus_blbg_selector, R.string.input_panel_blbg);
    }

    @Override
    public void onClick() {
        // The patient id comes from the session's cached data; a null or empty id stops here with
        // a toast and nothing opens.
        String patientId = MessageDataEx.getPatientId(DemoCache.getSessionId());
        if (TextUtils.isEmpty(patientId)) {
            ToastUtils2.showShort("参数缺失");
            return;
        }
        // The id fills the id_card query parameter as-is, without URL encoding, and listAll=true
        // is fixed.
        String url = String.format("https://hospital.example:19081/front/patients/index.html#/patientLogicId?id_card=%s&listAll=true", patientId);
        MDTWebActivity.start(getActivity(), new HybridActivityParams().setUrl(url));
    }

}
