/*
 * Robolectric tests that drive the patient screens through the AppDriver helpers. Each test signs
 * in, starts or launches its first screen, then follows the screens the app itself starts with
 * AppDriver.openNext or AppDriver.nextStarted, and asserts on texts, visibility and returned
 * results. Started intents queue on the application shadow, so each test reads them in the order
 * the app fired them; nothingStarted only peeks, to show that a tap started nothing. For screens
 * that answer with a result, the test hands the child's result code and intent to the caller
 * itself with receiveResult, so the caller's result handling runs.
 */
package com.alleno.prototype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.module.antibacterial_manage.activity.AntibacterialDetailActivity;
import com.alleno.prototype.module.antibacterial_manage.activity.AntibacterialHistoryActivity;
import com.alleno.prototype.module.antibiotic_manage.activity.AntibioticDetailActivity;
import com.alleno.prototype.module.case_history.activity.CaseListActivity;
import com.alleno.prototype.module.case_history.activity.MedicalRecordsActivity;
import com.alleno.prototype.module.case_history.activity.OperationRecordsActivity;
import com.alleno.prototype.module.doctor_advice.activity.DoctorAdviceActivity;
import com.alleno.prototype.module.examine_check.activity.CheckListActivity;
import com.alleno.prototype.module.examine_check.activity.ExamineListActivity;
import com.alleno.prototype.module.examine_check.activity.PathologicalReportActivity;
import com.alleno.prototype.module.mdt.MDTWebActivity;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.alleno.prototype.module.operation_narcosis.fragment.OperationFragment;
import com.alleno.prototype.module.patient.activity.DeptListActivity;
import com.alleno.prototype.module.patient.activity.DeptPatientListAcitvity;
import com.alleno.prototype.module.patient.activity.PatientDetailActivity;
import com.alleno.prototype.module.patient.activity.SearchPatientAcitivity;
import com.alleno.prototype.module.patient.activity.SearchResultAcitivity;
import com.alleno.prototype.module.patient.activity.SimplePatientListActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.helper.ContactPrefs;
import app.helper.DateUtils;
import cn.rongcloud.contactcard.patient.PatientMessage;
import cn.rongcloud.contactcard.patient.PatientMsgItem;

/**
 * Patients: search by admission number, the detail and its record tiles, the department lists and
 * the picker, the shared-patient list, doctor's orders, and the first commit's mock screens.
 * Nothing in this version starts these screens, so each test starts the first one as its caller
 * would.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientTest {

    /** Signs in as the doctor 张明 and returns home, the context the screens start from. */
    private static Activity signIn() throws Exception {
        // Returning the home activity gives the tests a context to pass to static start helpers
        // such as SearchPatientAcitivity.start.
        return AppDriver.home("1269_10001", "Doctor@123");
    }

    private static Intent nothingStarted() {
        // Peeks without removing, so the queue is left as it was; null means no activity start is
        // pending, which the tests assert after taps that should only toast.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Types the admission number into the search and taps search. */
    private static void search(Activity search, String number) {
        // The number is typed before the search icon is tapped, so the field already holds it when
        // the search runs.
        AppDriver.type(search, R.id.tv_search_in_hospital_no, number);
        AppDriver.click(search.findViewById(R.id.iv_search));
    }

    @Test
    public void searchByAdmissionNumberOpensThePatientWhoseTilesOpenTheRecords() throws Exception {
        // The search screen is started from home with its static helper and then opened from the
        // queued intent, the same two steps each openNext below relies on.
        SearchPatientAcitivity.start(signIn(), false);
        search(AppDriver.openNext(SearchPatientAcitivity.class), "ZY24050001");

        Activity results = AppDriver.openNext(SearchResultAcitivity.class);
        // The results list is looked up by a diagnosis it must show, then the row carrying the
        // admission number is tapped.
        AppDriver.tapRow(AppDriver.listShowing(results, "冠状动脉粥样硬化性心脏病"), "ZY24050001");
        // Tapping the row also sets the results screen's title to the patient's name before the
        // detail opens.
        assertEquals("刘洋", AppDriver.text(results, R.id.tv_title));
        Activity detail = AppDriver.openNext(PatientDetailActivity.class);
        // The detail fills its fields after it loads, so the test waits for the scroll view to
        // become visible before reading any of them.
        AppDriver.idleUntil(() -> detail.findViewById(R.id.nsv_patient_detail).getVisibility() == View.VISIBLE);
        assertEquals("刘洋", AppDriver.text(detail, R.id.tv_patient_detail_name));
        // The number shown drops the two-letter prefix of the searched one: ZY24050001 shows as
        // 24050001.
        assertEquals("24050001", AppDriver.text(detail, R.id.tv_patient_in_hospital_sn));
        // Only the text up to the opening bracket after 入院 is compared; whatever follows the
        // bracket is left unchecked.
        assertTrue(AppDriver.text(detail, R.id.tv_patient_detail_in_time).startsWith("2024-05-10   入院 ("));
        assertEquals("张明 / 李静", AppDriver.text(detail, R.id.tv_patient_detail_attend_doctor));
        // The three tag slots are read in order and compared as one list, so a swapped order fails
        // as well as a wrong text.
        assertEquals(Arrays.asList("一般", "一级护理", "临床路径"), Arrays.asList(AppDriver.text(detail, R.id.tv_patient_detail_shape1),
                AppDriver.text(detail, R.id.tv_patient_detail_shape2), AppDriver.text(detail, R.id.tv_patient_detail_shape3)));
        assertTrue(detail.findViewById(R.id.ll_gradientProgressBar).isShown());
        assertEquals("城镇职工医保", AppDriver.text(detail, R.id.tv_patient_detail_medical_type));

        // A LinkedHashMap keeps the tiles in the order they are put, so they are tapped and
        // checked in that order.
        Map<String, Class<?>> tiles = new LinkedHashMap<>();
        tiles.put("病程记录", CaseListActivity.class);
        tiles.put("医嘱", DoctorAdviceActivity.class);
        tiles.put("检验报告", ExamineListActivity.class);
        tiles.put("检查报告", CheckListActivity.class);
        tiles.put("病案首页", MedicalRecordsActivity.class);
        tiles.put("病理报告", PathologicalReportActivity.class);
        tiles.put("手术记录", OperationRecordsActivity.class);
        RecyclerView grid = detail.findViewById(R.id.rv);
        for (Map.Entry<String, Class<?>> tile : tiles.entrySet()) {
            AppDriver.tapRow(grid, tile.getKey());
            // Each tap's started screen is compared by class name, with the tile's label as the
            // failure message so a wrong target names its tile.
            assertEquals(tile.getKey(), tile.getValue().getName(), AppDriver.nextStarted().getComponent().getClassName());
        }
        // The nursing-record tile starts no screen and only shows a toast.
        AppDriver.tapRow(grid, "护理记录");
        assertEquals("功能建设中", AppDriver.lastToast());
        // Sharing waits for the contacts, as the first commit wrote it, and does nothing more.
        ContactPrefs.setContactLoading(detail, true);
        // With the contacts still marked as loading, the share icon only toasts.
        AppDriver.click(detail.findViewById(R.id.iv_right2));
        assertEquals("通讯录尚未加载完成，请稍后", AppDriver.lastToast());
        // The loading flag is cleared again so the state set for this check does not carry into
        // the rest of the test.
        ContactPrefs.setContactLoading(detail, false);
        // No activity start may be queued after the share tap.
        assertNull(nothingStarted());

        // The three dots search this patient again; that detail offers neither search nor share.
        AppDriver.click(detail.findViewById(R.id.iv_right));
        // The search from the detail's icon opens the results screen again, listed under the same
        // admission number.
        Activity again = AppDriver.openNext(SearchResultAcitivity.class);
        AppDriver.tapRow(AppDriver.listShowing(again, "ZY24050001"), "ZY24050001");
        Activity second = AppDriver.openNext(PatientDetailActivity.class);
        // Both header icons are INVISIBLE rather than GONE on a detail reached from its own
        // search.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.iv_right).getVisibility());
        assertEquals(View.INVISIBLE, second.findViewById(R.id.iv_right2).getVisibility());
    }

    @Test
    public void anAdmissionNumberOfAnotherLengthIsRefusedAndAnUnknownOneFindsNoPatient() throws Exception {
        SearchPatientAcitivity.start(signIn(), false);
        Activity search = AppDriver.openNext(SearchPatientAcitivity.class);
        // ZY2024050001 has 12 characters, so the length check refuses it with a toast and starts
        // nothing.
        search(search, "ZY2024050001");
        assertEquals("请输入10位住院号", AppDriver.lastToast());
        assertNull(nothingStarted());

        // ZY99990001 has the required 10 characters, so the results screen does open, but shows
        // the empty message instead of a patient row.
        search(search, "ZY99990001");
        AppDriver.listShowing(AppDriver.openNext(SearchResultAcitivity.class), "未查询到该住院号的患者");
    }

    @Test
    public void departmentListsOpenAPatientAndThePickerHandsOneBack() throws Exception {
        // The home activity is not needed here; the department list is launched directly after
        // signing in.
        signIn();
        // Browsing: a department, its in-hospital patients (not the discharged), the detail.
        Activity depts = AppDriver.launch(DeptListActivity.class);
        RecyclerView deptList = AppDriver.listShowing(depts, "心内科");
        // Rows show department names and their patient counts; containsAll only checks that
        // another department and a count text appear, without tying the count to a department.
        assertTrue(AppDriver.rowTexts(deptList).containsAll(Arrays.asList("神经内科", "1人")));
        AppDriver.tapRow(deptList, "心内科");
        Activity patients = AppDriver.openNext(DeptPatientListAcitvity.class);
        RecyclerView patientList = AppDriver.listShowing(patients, "刘洋");
        assertFalse(AppDriver.rowTexts(patientList).contains("周强"));
        AppDriver.tapRow(patientList, "刘洋");
        // The started intent carries the full admission number under the in_hospital_sn extra; it
        // is only inspected, not launched.
        assertEquals("ZY24050001", AppDriver.nextStarted().getStringExtra("in_hospital_sn"));

        // Picking, as the chat's 患者 action asks: the tapped patient comes back as a card.
        Activity picker = AppDriver.launch(new Intent(depts, DeptListActivity.class).putExtra("is_share", true));
        // With is_share set, the department list acts as a picker and starts the department's
        // patient list for a result.
        AppDriver.tapRow(AppDriver.listShowing(picker, "神经内科"), "神经内科");
        // The started intent is kept so the same object can be passed to receiveResult as the
        // request the picker made.
        Intent forPatient = AppDriver.nextStarted();
        Activity pick = AppDriver.launch(forPatient);
        AppDriver.tapRow(AppDriver.listShowing(pick, "陈芳"), "陈芳");
        // Picking a patient finishes the patient list at once, leaving its result code and intent
        // on its shadow.
        assertTrue(pick.isFinishing());
        // Handing the patient list's result to the picker makes the picker finish with a result of
        // its own, so the card passes through both screens.
        shadowOf(picker).receiveResult(forPatient, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The card comes back as a parcelable PatientMessage under the patient extra.
        PatientMessage card = shadowOf(picker).getResultIntent().getParcelableExtra("patient");
        assertEquals("陈芳", card.getName());
        // The card's extra is a JSON string; only the presence of the hosNo pair is checked, not
        // its layout or other fields.
        assertTrue(card.getExtra().contains("\"hosNo\":\"ZY24050002\""));
    }

    @Test
    public void backingOutOfThePickerHandsNoPatientBack() throws Exception {
        signIn();
        // The picker is launched straight from the application context, with no screen before it.
        Activity picker = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), DeptListActivity.class).putExtra("is_share", true));
        AppDriver.tapRow(AppDriver.listShowing(picker, "心内科"), "心内科");
        Intent forPatient = AppDriver.nextStarted();
        Activity pick = AppDriver.launch(forPatient);
        AppDriver.listShowing(pick, "刘洋");
        // Backing out of the patient list sets no OK result, and that result, passed on below,
        // leaves the picker open.
        pick.onBackPressed();
        shadowOf(picker).receiveResult(forPatient, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertFalse(picker.isFinishing());
        // Only the picker's own back press finishes it, with RESULT_CANCELED and no result intent.
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertNull(shadowOf(picker).getResultIntent());
    }

    @Test
    public void aSharedCardOfSeveralPatientsListsThemAndEachOpensItsPage() throws Exception {
        Activity home = signIn();
        // The chat's patient card hands its patients on as they came in its JSON.
        ArrayList<PatientMsgItem> shared = new Gson().fromJson("[{\"name\":\"刘洋\",\"gender\":1,\"hosNo\":\"ZY24050001\"},"
                + "{\"name\":\"陈芳\",\"gender\":0,\"hosNo\":\"ZY24050002\"}]", new TypeToken<ArrayList<PatientMsgItem>>() { }.getType());
        // The list is started with the parsed items, in the order the JSON array gives them.
        SimplePatientListActivity.start(home, shared);
        Activity list = AppDriver.openNext(SimplePatientListActivity.class);
        RecyclerView rows = AppDriver.listShowing(list, "陈芳");
        // Each row shows the admission number after the 住院号 label.
        assertTrue(AppDriver.rowTexts(rows).contains("住院号: ZY24050002"));
        AppDriver.tapRow(rows, "陈芳");
        // Tapping a row starts the web screen; its parameters travel as a Serializable under
        // activity_params, and the URL ends with the tapped patient's admission number as the sn
        // query.
        HybridActivityParams params = (HybridActivityParams) AppDriver.nextStarted().getSerializableExtra("activity_params");
        assertEquals("https://portal.example:19081/front/patientlist/#/patientHome?sn=ZY24050002", params.getUrl());
    }

    @Test
    public void doctorsOrdersShowLongAndTemporaryOrdersAndARowItsExecutions() throws Exception {
        signIn();
        // The admission number goes in under the key1 extra; no detail screen comes before this
        // one.
        FragmentActivity orders = (FragmentActivity) AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), DoctorAdviceActivity.class)
                .putExtra("key1", "ZY24050001"));
        RecyclerView longList = AppDriver.listShowing(orders, "阿司匹林肠溶片");
        // The screen opens on long-term orders, so a temporary order's name must not be among the
        // rows.
        assertFalse(AppDriver.rowTexts(longList).contains("心电图"));
        AppDriver.tapRow(longList, "阿司匹林肠溶片");
        // Tapping an order loads its executions into the same list after a delay, so the test
        // waits for an execution row before checking its time.
        AppDriver.idleUntil(() -> AppDriver.rowTexts(longList).contains("李静 已执行"));
        assertTrue(AppDriver.rowTexts(longList).contains("08:00"));

        // This tab switches the screen to temporary orders; the two lists are checked to share no
        // order.
        AppDriver.click(orders.findViewById(R.id.tv_advice_short));
        RecyclerView tempList = AppDriver.listShowing(orders, "心电图");
        assertFalse(AppDriver.rowTexts(tempList).contains("阿司匹林肠溶片"));
        AppDriver.tapRow(tempList, "心电图");
        AppDriver.idleUntil(() -> AppDriver.rowTexts(tempList).contains("10:30"));
    }

    @Test
    public void mockScreensShowAsTheFirstCommitWroteThem() throws Exception {
        signIn();
        // 授权审批: one of its three random states, and its history of ten blank rows.
        Activity approval = AppDriver.launch(AntibacterialDetailActivity.class);
        List<String> bar = AppDriver.texts(approval.findViewById(R.id.tl_antibiotic_detail));
        // The bar's texts are compared as whole lists; the screen picks one of three states at
        // random, so any of the three lists passes, and the texts themselves are the failure
        // message.
        assertTrue(bar.toString(), bar.equals(Arrays.asList("张伟医生已授权")) || bar.equals(Arrays.asList("批准", "拒绝"))
                || bar.equals(Arrays.asList("批准", "拒绝", "搁置")));
        AppDriver.click(approval.findViewById(R.id.tv_right));
        Activity history = AppDriver.openNext(AntibacterialHistoryActivity.class);
        // The history list is checked only by its row count of ten.
        assertEquals(10, ((RecyclerView) history.findViewById(R.id.rv)).getAdapter().getItemCount());

        // 抗生素授权: both dates start today, the level comes from the bottom list.
        Activity antibiotic = AppDriver.launch(AntibioticDetailActivity.class);
        // The start date is compared with today's date formatted at test time, so the check holds
        // on any day.
        assertEquals(DateUtils.formatNow("yyyy-MM-dd"), AppDriver.text(antibiotic, R.id.tv_start_time));
        AppDriver.click(antibiotic.findViewById(R.id.ll_antibiotic_detail_degree));
        // The level picker is a dialog; getLatestDialog returns the most recently created one,
        // which the click just opened.
        Dialog levels = ShadowDialog.getLatestDialog();
        AppDriver.tapRow(levels.findViewById(R.id.rv_bottom_list_pop), "二级");
        // The tapped level is written back into the screen's level field.
        assertEquals("二级", AppDriver.text(antibiotic, R.id.tv_antibiotic_detail_degree));

        // The operation/anaesthesia list, which no screen hosts, in a plain host: ten blank rows.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view and list exist when the next line
        // reads them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OperationFragment()).commitNow();
        // The list is checked only by its adapter's count of ten rows.
        assertEquals(10, ((RecyclerView) host.findViewById(R.id.xrv)).getAdapter().getItemCount());
    }
}
