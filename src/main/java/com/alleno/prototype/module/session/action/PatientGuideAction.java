/*
 * Input-panel button that opens a fixed registration guide web page in the hybrid web activity,
 * using no session data.
 */
package com.alleno.prototype.module.session.action;

import android.content.Intent;

import com.alleno.prototype.R;
import com.alleno.prototype.module.mdt.MDTWebActivity;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.netease.nim.uikit.business.session.actions.BaseAction;

/**
 * 绿色通道
 * <p>
 */

public class PatientGuideAction extends BaseAction {

    public PatientGuideAction() {
        super(R.drawable.message_plus_cfzy_selector, R.string.input_panel_patient_guide);
    }

    @Override
    public void onClick() {
        // The URL is constant; nothing from the session or patient is added to it.
        String url = "https://hospital.example:19081/front/ehospital-doctor-front/#/registerGuide";

        MDTWebActivity.start(getActivity(), new HybridActivityParams().setUrl(url));
    }

    /**
     * Empty because this action starts nothing for a result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
