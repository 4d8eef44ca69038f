/*
 * Input-panel button for picking a patient and sharing it into the chat. A click opens the
 * department list in sharing mode for a result. When that returns with request code 55 and data,
 * the "patient" extra is shown in a dialog with the session type and account.
 */
package com.alleno.prototype.module.session.action;

import android.content.Intent;

import cn.rongcloud.contactcard.patient.PatientMessage;

import com.alleno.prototype.R;
import com.alleno.prototype.module.patient.activity.DeptListActivity;
import com.netease.nim.uikit.business.session.actions.BaseAction;

import zalvara.ZalvaRaDialog;

/**
 * 患者
 * <p>
 */

public class PatientAction extends BaseAction {


    public PatientAction() {
        super(R.drawable.message_plus_patient_selector, R.string.input_panel_patient);
    }

    @Override
    public void onClick() {
        choosePatients();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data, such as a cancelled pick, are ignored.
        if (requestCode == 55 && data != null) {
            PatientMessage message = data.getParcelableExtra("patient");
            ZalvaRaDialog.show2(getActivity(), message, getContainer().sessionType, getAccount());
        }
    }

    private void choosePatients() {
        Intent intent = new Intent(getActivity(), DeptListActivity.class);
        // The "is_share" extra is set to true for the list screen.
        intent.putExtra("is_share", true);
        // The 55 given here matches the code checked in onActivityResult above.
        getActivity().startActivityForResult(intent, makeRequestCode(55));
    }
}
