/*
 * Robolectric tests for a patient's record screens, signed in as the nurse account, against the
 * in-process HospitalServer. The tests cover the front page and patient switching, progress notes,
 * operation records, lab and check reports, pathology reports, and their PDFs gated by the storage
 * permission. records builds the intent a patient-detail tile would send, with "key1" holding
 * either a Patient or a bare admission number. answerPermissions answers a screen's pending
 * request, and showsPdf waits for the PDF view to render. Request counts on the server show when a
 * PDF is fetched and when it is read from a file already written.
 */
package com.alleno.prototype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.module.case_history.activity.CaseListActivity;
import com.alleno.prototype.module.case_history.activity.MedicalRecordsActivity;
import com.alleno.prototype.module.case_history.activity.ORDAndPRDPdfActivity;
import com.alleno.prototype.module.case_history.activity.OperationRecordDetailActivity;
import com.alleno.prototype.module.case_history.activity.OperationRecordsActivity;
import com.alleno.prototype.module.examine_check.activity.CheckDetailActivity;
import com.alleno.prototype.module.examine_check.activity.CheckImageWebviewActivity;
import com.alleno.prototype.module.examine_check.activity.CheckListActivity;
import com.alleno.prototype.module.examine_check.activity.CheckQueryActivity;
import com.alleno.prototype.module.examine_check.activity.ExamineDetailActivity;
import com.alleno.prototype.module.examine_check.activity.ExamineListActivity;
import com.alleno.prototype.module.examine_check.activity.PRDPdfActivity;
import com.alleno.prototype.module.examine_check.activity.PathologicalReportActivity;
import com.alleno.prototype.module.examine_check.activity.PathologicalReportDetailActivity;
import com.alleno.prototype.module.examine_check.activity.ReportQueryActivity;
import com.alleno.prototype.module.patient.activity.CommonPdfActivity;
import com.alleno.prototype.module.patient.model.Patient;
import com.alleno.prototype.module.personal.activity.CompleteIntroActivity;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


import hospital.HospitalServer;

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
        // AppDriver.home signs the nurse in and leaves the app on the home screen.
        AppDriver.home("1269_20001", "123456");
    }

    /** A record screen as the detail's tiles start it: the patient, or its admission number, under "key1". */
    private static Activity records(Class<? extends Activity> type, String admissionNumber, boolean wholePatient) throws Exception {
        // The screen is started directly, not from a tile, with the same extras a tile would give.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (wholePatient) {
            // Only the admission number is set on the Patient, which is all these screens read
            // from it.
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
        // The name is filled in only after the server answers, so the test idles until it appears.
        AppDriver.idleUntil(() -> "周强".equals(AppDriver.text(page, R.id.tv_medical_name)));
        // A stay with no front page shows 暂无 for the phone and still has its discharge time.
        assertEquals("暂无", AppDriver.text(page, R.id.tv_medical_phone));
        assertEquals("2024-05-02 10:00:00", AppDriver.text(page, R.id.tv_medical_out_time));

        // The right-hand icon opens a dialog listing the nurse's in-hospital patients; item 1 is
        // the second of them.
        AppDriver.click(page.findViewById(R.id.iv_right));
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog patients = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("陈芳", patients.getListView().getAdapter().getItem(1));
        // Picking a patient reloads the page for that patient, which now shows a phone number and
        // a diagnosis.
        shadowOf(patients.getListView()).performItemClick(1);
        AppDriver.idleUntil(() -> "陈芳".equals(AppDriver.text(page, R.id.tv_medical_name)));
        assertEquals("13900000003", AppDriver.text(page, R.id.tv_medical_phone));
        assertEquals("脑梗死（左侧基底节区）", AppDriver.text(page, R.id.tv_medical_process_diagnosis));
    }

    @Test
    public void aPatientWithNoRecordsGetsEmptyLists() throws Exception {
        signIn();
        // Both forms of "key1" are exercised, and each list shows its 暂无数据 placeholder.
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
        // An empty admission number gives a toast and starts no screen.
        assertEquals("住院号不能为空", AppDriver.lastToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        AppDriver.type(lab, R.id.et_num, "ZY24050001");
        // With a number entered, the search opens the lab list.
        AppDriver.click(lab.findViewById(R.id.btn_search));

        // 检验: the result goes to the bundled page, which the WebView hands the items once loaded.
        AppDriver.tapRow(AppDriver.listShowing(AppDriver.openNext(ExamineListActivity.class), "血常规"), "血常规");
        Activity labDetail = AppDriver.openNext(ExamineDetailActivity.class);
        assertEquals("血常规", AppDriver.text(labDetail, R.id.tv_title));
        // The detail screen loads a bundled HTML page from the app's assets.
        WebView page = labDetail.findViewById(R.id.web_exam);
        assertEquals("file:///android_asset/exam_detail_new.html", shadowOf(page).getLastLoadedUrl());
        // The test calls onPageFinished itself, because a Robolectric WebView does not load pages.
        // The app then pushes the items in through a javascript: URL.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        AppDriver.idleUntil(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:onDataReceived("));
        // The pushed JSON holds the sub-item names of the blood test.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("\"subitem_name\":\"血红蛋白\""));

        // 检查: the report, then its images from the address the server gives.
        AppDriver.click(query.findViewById(R.id.ll_check_query));
        Activity check = AppDriver.openNext(CheckQueryActivity.class);
        AppDriver.type(check, R.id.et_num, "ZY24050001");
        AppDriver.click(check.findViewById(R.id.btn_search));
        AppDriver.tapRow(AppDriver.listShowing(AppDriver.openNext(CheckListActivity.class), "冠状动脉CT造影"), "冠状动脉CT造影");
        Activity checkDetail = AppDriver.openNext(CheckDetailActivity.class);
        // The check detail shows the diagnosis from the server's report.
        assertEquals("前降支近段狭窄约60%", AppDriver.text(checkDetail, R.id.tv_check_diagnosis));
        AppDriver.click(checkDetail.findViewById(R.id.tv_right));
        WebView images = AppDriver.openNext(CheckImageWebviewActivity.class).findViewById(R.id.webview_common);
        // The images page is loaded from the server's own URL plus the check's serial number.
        String address = AppDriver.server().url() + "h5/check/CK0001";
        AppDriver.idleUntil(() -> address.equals(shadowOf(images).getLastLoadedUrl()));
    }

    @Test
    public void checkImagesOfAnUnknownCheckSayWhyAndClose() throws Exception {
        signIn();
        // A serial number the server does not know, given with the extras the check detail passes.
        Activity images = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), CheckImageWebviewActivity.class)
                .putExtra("key1", "冠状动脉CT造影").putExtra("checkserialnum", "CK0009"));
        AppDriver.idleUntil(images::isFinishing);
        // The screen shows the server's 记录不存在 message as a toast and finishes.
        assertEquals("记录不存在", AppDriver.lastToast());
    }

    @Test
    public void pathologyReportOffersItsPdfOnlyWhenItHasOne() throws Exception {
        signIn();
        Activity reports = records(PathologicalReportActivity.class, "ZY24050001", false);
        // The later of the two reports has no PDF, so its PDF row is not shown.
        AppDriver.tapRow(AppDriver.listShowing(reports, "2024-05-17"), "2024-05-17");
        Activity withoutPdf = AppDriver.openNext(PathologicalReportDetailActivity.class);
        AppDriver.idleUntil(() -> "慢性浅表性胃炎。".equals(AppDriver.text(withoutPdf, R.id.tv_detail)));
        assertEquals("已打印", AppDriver.text(withoutPdf, R.id.tv_print_state));
        assertFalse(withoutPdf.findViewById(R.id.ll_pdf).isShown());

        // The earlier report has one, so its PDF row is visible once the detail loads.
        AppDriver.tapRow(AppDriver.listShowing(reports, "2024-05-15"), "2024-05-15");
        Activity withPdf = AppDriver.openNext(PathologicalReportDetailActivity.class);
        AppDriver.idleUntil(() -> "纤维脂质斑块。".equals(AppDriver.text(withPdf, R.id.tv_detail)));
        assertEquals("未打印", AppDriver.text(withPdf, R.id.tv_print_state));
        assertEquals(View.VISIBLE, withPdf.findViewById(R.id.ll_pdf).getVisibility());
    }

    /** Answers the screen's last permission request as the user does, granting it or not. */
    private static void answerPermissions(Activity screen, boolean allow) {
        // Only WRITE_EXTERNAL_STORAGE is passed to the shared helper, which applies the grant or
        // denial to the screen's last request.
        AppDriver.answerPermissions(screen, allow, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The PDF view of a PDF screen, once it shows a document of this many pages. */
    private static void showsPdf(Activity screen, int pages) {
        PDFView pdf = screen.findViewById(R.id.pdfView);
        // The condition holds only once the document has loaded, has this page count and the view
        // is visible.
        AppDriver.idleUntil(() -> pdf.getPageCount() == pages && pdf.isShown());
    }

    @Test
    public void progressNoteOpensItsPdfOnceStorageIsAllowed() throws Exception {
        signIn();
        HospitalServer server = AppDriver.server();
        // Baseline count of progress-detail fetches before any note is opened.
        int fetched = server.requestCount("GET", "patient/progress/detail");
        RecyclerView notes = AppDriver.listShowing(records(CaseListActivity.class, "ZY24050001", false), "日常病程记录");
        // The first note comes with its PDF, written where the PDF screen reads it.
        AppDriver.tapRow(notes, "首次病程记录");
        Activity first = AppDriver.openNext(CommonPdfActivity.class);
        assertEquals("首次病程记录", AppDriver.text(first, R.id.tv_title));
        // No page is shown before the permission is answered.
        assertEquals(0, ((PDFView) first.findViewById(R.id.pdfView)).getPageCount());
        answerPermissions(first, true);
        showsPdf(first, 1);
        // The first note's PDF came with the list and is read from the file, so no detail fetch
        // was made.
        assertEquals(fetched, server.requestCount("GET", "patient/progress/detail"));

        AppDriver.tapRow(notes, "日常病程记录");
        showsPdf(AppDriver.openNext(CommonPdfActivity.class), 1);
        // The second note has no PDF yet, so opening it fetches the detail once.
        assertEquals(fetched + 1, server.requestCount("GET", "patient/progress/detail"));
    }

    @Test
    public void operationAndPathologyReportsOpenTheirPdfsAndTheCachedOneOpensAgain() throws Exception {
        signIn();
        AppDriver.tapRow(AppDriver.listShowing(records(OperationRecordsActivity.class, "ZY24050001", false), "经皮冠状动脉介入治疗"), "经皮冠状动脉介入治疗");
        Activity operation = AppDriver.openNext(OperationRecordDetailActivity.class);
        // The operation detail shows the anaesthesia method from the server.
        assertEquals("局部麻醉", AppDriver.text(operation, R.id.tv_narcosis_way));
        AppDriver.click(operation.findViewById(R.id.tv_pdf));
        Activity operationPdf = AppDriver.openNext(ORDAndPRDPdfActivity.class);
        answerPermissions(operationPdf, true);
        showsPdf(operationPdf, 1);
        // Exactly one fetch of the operation record's PDF.
        assertEquals(1, AppDriver.server().requestCount("GET", "operation/record/SS0001"));

        AppDriver.tapRow(AppDriver.listShowing(records(PathologicalReportActivity.class, "ZY24050001", false), "2024-05-15"), "2024-05-15");
        Activity report = AppDriver.openNext(PathologicalReportDetailActivity.class);
        // The PDF entry shows only after the report detail has loaded.
        AppDriver.idleUntil(() -> report.findViewById(R.id.tv_pdf).isShown());
        AppDriver.click(report.findViewById(R.id.tv_pdf));
        showsPdf(AppDriver.openNext(ORDAndPRDPdfActivity.class), 1);
        // One fetch of the pathology PDF, and no more after the cached viewer below.
        assertEquals(1, AppDriver.server().requestCount("GET", "report/diagnosis/pdf"));

        // The cached-only viewer shows that file again, and no data for a report never fetched.
        Intent cached = new Intent(report, PRDPdfActivity.class).putExtra("title", "病理报告");
        // A copy of the base intent is made for each launch, so each gets its own "key1" file
        // name.
        showsPdf(AppDriver.launch(new Intent(cached).putExtra("key1", "BL0001.pdf")), 1);
        Activity missing = AppDriver.launch(new Intent(cached).putExtra("key1", "BL0009.pdf"));
        // A file that was never fetched shows 暂无相关数据 and hides the PDF view.
        assertEquals("暂无相关数据", AppDriver.text(missing, R.id.tv_error));
        assertFalse(missing.findViewById(R.id.pdfView).isShown());
        assertEquals(1, AppDriver.server().requestCount("GET", "report/diagnosis/pdf"));
    }

    @Test
    public void deniedStorageOffersTheSettingsAndCancelClosesThePdf() throws Exception {
        signIn();
        Intent note = new Intent(RuntimeEnvironment.getApplication(), CommonPdfActivity.class)
                .putExtra("key1", "PG0002 2024-05-12 09:00.pdf").putExtra("key2", "PG0002").putExtra("title", "日常病程记录");
        Activity closed = AppDriver.launch(note);
        // Denying storage brings up a dialog offering the settings page.
        answerPermissions(closed, false);
        AppDriver.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        // The negative button closes the PDF screen.
        assertTrue(closed.isFinishing());

        // Allowed in the app's settings page instead: back from it, the PDF shows.
        Activity pdf = AppDriver.launch(note);
        answerPermissions(pdf, false);
        // The system settings app answers the app-details intent on a phone.
        AppDriver.installApp(new ComponentName("com.android.settings", "com.android.settings.AppDetails"), Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package");
        AppDriver.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = AppDriver.nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The grant stands in for the user allowing storage in settings, and both storage
        // permissions are granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Returning from settings, even with RESULT_CANCELED, makes the screen check the
        // permission again and show the PDF.
        shadowOf(pdf).receiveResult(settings, Activity.RESULT_CANCELED, null);
        showsPdf(pdf, 1);
    }

    @Test
    public void avatarPickerShowsItsChoicesOnceCameraAndStorageAreAllowed() throws Exception {
        signIn();
        Activity intro = AppDriver.launch(CompleteIntroActivity.class);
        AppDriver.click(intro.findViewById(R.id.ll_pick_face));
        // Full opacity before the permissions are answered: the picker is not yet shown.
        assertEquals(1f, intro.getWindow().getAttributes().alpha, 0f);
        answerPermissions(intro, false);
        // A denial leaves a dialog showing.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        AppDriver.click(intro.findViewById(R.id.ll_pick_face));
        // The second tap with the permission granted opens the picker.
        answerPermissions(intro, true);
        // The choices pop up over the dimmed screen.
        assertEquals(0.7f, intro.getWindow().getAttributes().alpha, 0f);
    }
}
