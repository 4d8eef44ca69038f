/*
 * Input-panel button whose click only shows the function_building string as a toast. Its result
 * handler reacts to request code 55 with data. It reads the "patient" extra and shows a dialog
 * with that patient, the container's session type and the account.
 */
package com.alleno.prototype.module.session.action;

import android.content.Intent;

import cn.rongcloud.contactcard.patient.PatientMessage;

import com.alleno.prototype.R;
import com.alleno.prototype.module.patient.activity.DeptListActivity;
import com.alleno.txutils.util.ToastUtils2;
import com.netease.nim.uikit.business.session.actions.BaseAction;

import zalvara.ZalvaRaDialog;

/**
 * 任务指令
 * <p>
 */

public class MissionAction extends BaseAction {


    public MissionAction() {
        super(R.drawable.message_plus_xj_selector, R.string.input_panel_mission);
    }

    @Override
    public void onClick() {
        ToastUtils2.showShortRes(R.string.function_building);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, and results that carry no data, are ignored.
        if (requestCode == 55 && data != null) {
            PatientMessage message = data.getParcelableExtra("patient");
            // getContainer() is used without a check, so it must be non-null whenever this result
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
