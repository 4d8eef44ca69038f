package com.alleno.prototype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.module.case_history.activity.CaseListActivity;
import com.alleno.prototype.module.case_history.activity.MedicalRecordsActivity;
import com.alleno.prototype.module.examine_check.activity.CheckDetailActivity;
import com.alleno.prototype.module.examine_check.activity.CheckImageWebviewActivity;
import com.alleno.prototype.module.examine_check.activity.CheckListActivity;
import com.alleno.prototype.module.examine_check.activity.CheckQueryActivity;
import com.alleno.prototype.module.examine_check.activity.ExamineDetailActivity;
import com.alleno.prototype.module.examine_check.activity.ExamineListActivity;
import com.alleno.prototype.module.examine_check.activity.PathologicalReportActivity;
import com.alleno.prototype.module.examine_check.activity.PathologicalReportDetailActivity;
import com.alleno.prototype.module.examine_check.activity.ReportQueryActivity;
import com.alleno.prototype.module.patient.model.Patient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A patient's records: the front page and switching patient, progress notes, operation records,
 * lab and check reports, pathology, and their PDFs behind the storage permission. Nothing in this
 * version starts the record screens but the patient detail's tiles, so each test starts its first
 * screen with the extras a tile or the report query gives.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientRecordTest {

    /** Signs in as the nurse 李静, whose in-hospital patients are 刘洋 and 陈芳. */
    private static void signIn() throws Exception {
        AppDriver.signIn("1269_20001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // home's gesture setup
    }

    /** A record screen as the detail's tiles start it: the patient, or its admission number, under "key1". */
    private static Activity records(Class<? extends Activity> type, String admissionNumber, boolean wholePatient) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (wholePatient) {
            Patient patient = new Patient();
            patient.setIn_hospital_sn(admissionNumber);
            intent.putExtra("key1", patient);
        } else {
            intent.putExtra("key1", admissionNumber);
        }
        return AppDriver.launch(intent);
    }

    @Test
    public void frontPageShowsTheRecordAndSwitchesToAnotherOfMyPatients() throws Exception {
        signIn();
        // The discharged 周强 has no front page: only what the stay gives.
        Activity page = records(MedicalRecordsActivity.class, "ZY24040003", true);
        AppDriver.idleUntil(() -> "周强".equals(AppDriver.text(page, R.id.tv_medical_name)));
        assertEquals("暂无", AppDriver.text(page, R.id.tv_medical_phone));
        assertEquals("2024-05-02 10:00:00", AppDriver.text(page, R.id.tv_medical_out_time));

        AppDriver.click(page.findViewById(R.id.iv_right));
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog patients = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("陈芳", patients.getListView().getAdapter().getItem(1));
        shadowOf(patients.getListView()).performItemClick(1);
        AppDriver.idleUntil(() -> "陈芳".equals(AppDriver.text(page, R.id.tv_medical_name)));
        assertEquals("13900000003", AppDriver.text(page, R.id.tv_medical_phone));
        assertEquals("脑梗死（左侧基底节区）", AppDriver.text(page, R.id.tv_medical_process_diagnosis));
    }

    @Test
    public void aPatientWithNoRecordsGetsEmptyLists() throws Exception {
        signIn();
        AppDriver.listShowing(records(CaseListActivity.class, "ZY24040003", false), "暂无数据");
        AppDriver.listShowing(records(PathologicalReportActivity.class, "ZY24040003", false), "暂无数据");
        AppDriver.listShowing(records(ExamineListActivity.class, "ZY24050002", true), "暂无数据");
    }

    @Test
    public void reportQueryOpensLabAndCheckReportsWithTheirDetails() throws Exception {
        signIn();
        Activity query = AppDriver.launch(ReportQueryActivity.class);
        AppDriver.click(query.findViewById(R.id.ll_examine_query));
        Activity lab = AppDriver.openNext(CheckQueryActivity.class);
        assertEquals("检验查询", AppDriver.text(lab, R.id.tv_title));
        AppDriver.click(lab.findViewById(R.id.btn_search));
        assertEquals("住院号不能为空", AppDriver.lastToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        AppDriver.type(lab, R.id.et_num, "ZY24050001");
        AppDriver.click(lab.findViewById(R.id.btn_search));

        // 检验: the result goes to the bundled page, which the WebView hands the items once loaded.
        AppDriver.tapRow(AppDriver.listShowing(AppDriver.openNext(ExamineListActivity.class), "血常规"), "血常规");
        Activity labDetail = AppDriver.openNext(ExamineDetailActivity.class);
        assertEquals("血常规", AppDriver.text(labDetail, R.id.tv_title));
        WebView page = labDetail.findViewById(R.id.web_exam);
        assertEquals("file:///android_asset/exam_detail_new.html", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        AppDriver.idleUntil(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:onDataReceived("));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("\"subitem_name\":\"血红蛋白\""));

        // 检查: the report, then its images from the address the server gives.
        AppDriver.click(query.findViewById(R.id.ll_check_query));
        Activity check = AppDriver.openNext(CheckQueryActivity.class);
        AppDriver.type(check, R.id.et_num, "ZY24050001");
        AppDriver.click(check.findViewById(R.id.btn_search));
        AppDriver.tapRow(AppDriver.listShowing(AppDriver.openNext(CheckListActivity.class), "冠状动脉CT造影"), "冠状动脉CT造影");
        Activity checkDetail = AppDriver.openNext(CheckDetailActivity.class);
        assertEquals("前降支近段狭窄约60%", AppDriver.text(checkDetail, R.id.tv_check_diagnosis));
        AppDriver.click(checkDetail.findViewById(R.id.tv_right));
        WebView images = AppDriver.openNext(CheckImageWebviewActivity.class).findViewById(R.id.webview_common);
        String address = AppDriver.server().url() + "h5/check/CK0001";
        AppDriver.idleUntil(() -> address.equals(shadowOf(images).getLastLoadedUrl()));
    }

    @Test
    public void pathologyReportOffersItsPdfOnlyWhenItHasOne() throws Exception {
        signIn();
        Activity reports = records(PathologicalReportActivity.class, "ZY24050001", false);
        AppDriver.tapRow(AppDriver.listShowing(reports, "2024-05-17"), "2024-05-17");
        Activity withoutPdf = AppDriver.openNext(PathologicalReportDetailActivity.class);
        AppDriver.idleUntil(() -> "慢性浅表性胃炎。".equals(AppDriver.text(withoutPdf, R.id.tv_detail)));
        assertEquals("已打印", AppDriver.text(withoutPdf, R.id.tv_print_state));
        assertFalse(withoutPdf.findViewById(R.id.ll_pdf).isShown());

        AppDriver.tapRow(AppDriver.listShowing(reports, "2024-05-15"), "2024-05-15");
        Activity withPdf = AppDriver.openNext(PathologicalReportDetailActivity.class);
        AppDriver.idleUntil(() -> "纤维脂质斑块。".equals(AppDriver.text(withPdf, R.id.tv_detail)));
        assertEquals("未打印", AppDriver.text(withPdf, R.id.tv_print_state));
        assertEquals(View.VISIBLE, withPdf.findViewById(R.id.ll_pdf).getVisibility());
    }
}
