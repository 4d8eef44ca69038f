/*
 * Input-panel button that opens a fixed questionnaire list web page. It also carries a result
 * handler: for request code 55 it reads the "patient" extra and shows a dialog with that patient,
 * the container's session type and the account.
 */
package com.alleno.prototype.module.session.action;

import android.content.Intent;

import cn.rongcloud.contactcard.patient.PatientMessage;

import com.alleno.prototype.R;
import com.alleno.prototype.module.mdt.MDTWebActivity;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.alleno.prototype.module.patient.activity.DeptListActivity;
import com.netease.nim.uikit.business.session.actions.BaseAction;

import zalvara.ZalvaRaDialog;

/**
 * 问卷
 * <p>
 */

public class QuestionnaireAction extends BaseAction {



    public QuestionnaireAction() {
        super(R.drawable.message_plus_wj_selector, R.string.input_panel_questionare);
    }

    @Override
    public void onClick() {
        // The URL is constant; no session or patient data is passed in.
        String url = "https://hospital.example:19081/front/ehospital-doctor-front/#/questionaireList";
        MDTWebActivity.start(getActivity(), new HybridActivityParams().setUrl(url));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 55 is handled; other results are ignored.
        if (requestCode == 55) {
            PatientMessage message = data.getParcelableExtra("patient");
            // getContainer() is read directly here, so it must be non-null when the result
            // arrives.
            ZalvaRaDialog.show2(getActivity(), message, getContainer().sessionType, getAccount());
        }
    }

    private void choosePatients() {
        Intent intent = new Intent(getActivity(), DeptListActivity.class);
        intent.putExtra("is_share", true);
        getActivity().startActivityForResult(intent, makeRequestCode(55));
    }
}
