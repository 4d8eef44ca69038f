/*
 * Routes a tap on a chat contact to the right screen according to that user's IM role. Patient
 * roles open a web patient page, the "system" role opens MessageSetActivity, and any other role
 * opens ContactInfoActivity. All the work happens in initData, and the activity finishes itself
 * once it has handed off. For patients, the patient and section ids come from the current
 * session's group extra data, and the section's biz type is fetched asynchronously before the page
 * address is chosen.
 */
package com.alleno.prototype.module.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.config.RouterUtils;
import app.viewmodel.SectionRepository;

import com.alleno.prototype.common.base.BaseActivity;
import com.alleno.prototype.module.function.activity.MessageSetActivity;
import com.alleno.txutils.network.model.IMGroupExtraBean;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nim.uikit.utils.MessageDataEx;

public class RouterContactInfoActivity extends BaseActivity {

    @Override
    public int getViewByXml() {
        return 0;
    }

    @Override
    public void initView() {
    }

    @Override
    public int getTransBarId() {
        return 0;
    }


    @Override
    public void initData() {
        String username = getIntent().getStringExtra("username");

        String imUserRole = MessageDataEx.getIMUserRole(username);
        switch (imUserRole) {
            case "child_patient":
            case "patient":
                String patientId = "";
                String sectionId = "";
                // If the session extra cannot be read, the error is only printed and the ids keep
                // their initial values, so the biz-type lookup and the page still go ahead with
                // them.
                try {
                    IMGroupExtraBean imExtra = MessageDataEx.getIMExtra(DemoCache.getSessionId());
                    patientId = imExtra.getData().getPatient_id();
                    sectionId = imExtra.getData().getSection_id();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The lambda below can only capture effectively final locals, so the reassigned
                // ids are copied first.
                String finalPatientId = patientId;
                String finalSectionId = sectionId;
                // This branch does not call finish here; openPatientInfo does that inside the
                // callback, so the router stays open until the biz type arrives.
                SectionRepository.getInstance()
                        .fetchBizType(this, sectionId, true, (bizType) -> openPatientInfo(finalPatientId, finalSectionId, bizType));
                break;
            case "system":
                MessageSetActivity.start(this, username);
                // Finishing right after starting the next screen keeps the router out of the back
                // stack.
                finish();

                break;
            default:
                Intent intent = new Intent(RouterContactInfoActivity.this, ContactInfoActivity.class);
                intent.putExtra("username", username);
                startActivity(intent);
                finish();
                break;

        }


    }

    /**
     * Picks the page from bizType and sectionId. An empty bizType gives the chronic page only for
     * section 19 or 20, "chronic" always gives it, and any other value keeps the default
     * patient-info page. For example, bizType "" with section "19" gives the chronic page with
     * tab=confirmed, while bizType "" with section "5" gives the default page.
     */
    private void openPatientInfo(String patientId, String sectionId, String bizType) {

        String url = String.format("https://portal.example:19081/front/ehospital-doctor-front/#/patientInfo?patient_id=%s&section_id=%s", patientId, sectionId);
        if (TextUtils.isEmpty(bizType)) {
            if (TextUtils.equals(sectionId, "19") || TextUtils.equals(sectionId, "20")) {
                url = String.format("https://portal.example:19081/front/chronic-doctor-front/#/patient?patient_id=%s&section_id=%s&tab=confirmed", patientId, sectionId);
            }
        } else if (TextUtils.equals(bizType, "chronic")) {
            url = String.format("https://portal.example:19081/front/chronic-doctor-front/#/patient?patient_id=%s&section_id=%s&tab=confirmed", patientId, sectionId);
        }
        RouterUtils.openWebActivity(url);
        finish();

    }

    public static void start(Context context, String username) {

        Intent intent = new Intent(context, RouterContactInfoActivity.class);
        intent.putExtra("username", username);
        context.startActivity(intent);

    }
}
