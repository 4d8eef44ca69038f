/*
 * Exercises team chats for follow-ups, consultations, service orders and section groups, as a
 * signed-in doctor. Most tests first edit the seeded server objects returned by conversation or
 * order, then sign in with ImTest.home and open a chat. They drive the chat through its "more"
 * popup menu, dialogs and taps, waiting with idleUntil or idleRunningUntil for toasts and text.
 * Patient messages are built with MessageBuilder and fed to MsgService.receive. Assertions read
 * the screen, the started intents and the same server objects, where the app's changes appear.
 */
package com.alleno.prototype;

import static com.alleno.prototype.AppDriver.server;
import static com.alleno.prototype.ImTest.cell;
import static com.alleno.prototype.ImTest.home;
import static com.alleno.prototype.ImTest.row;
import static com.alleno.prototype.ImTest.unique;
import static com.alleno.prototype.ImTest.window;
import static com.alleno.prototype.ImTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.module.message.activity.GroupCreateActivity;
import com.alleno.prototype.module.session.SessionHelper;
import com.alleno.txutils.util.JsonHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.extension.SystemNotifyAttachment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Group and consultation chats: the team chat screen, its consultation menu and board. */
@RunWith(RobolectricTestRunner.class)
public class TeamChatTest {
    /**
     * The account that most tests sign in with through home(CHEN, ...).
     */
    static final String CHEN = "1269_30001";

    /** The patient of a consultation writes in its team. */
    static String patientAsks(String team, String patient, String text) {
        // unique belongs to ImTest; callers must search for its result, which is returned, not for
        // the text passed in.
        String said = unique(text);
        IMMessage ask = MessageBuilder.createTextMessage(team, SessionTypeEnum.Team, said);
        // With the patient as sender, the message shows as theirs rather than the signed-in
        // doctor's.
        ask.setFromAccount(patient);
        MsgService.receive(ask);
        return said;
    }

    /** The consultation of the seed with this id, as the server keeps it now. */
    static JsonObject conversation(String id) throws Exception {
        // Tests edit the returned object to set up server state and read it again to see what the
        // app changed.
        for (JsonElement e : server().data().getAsJsonArray("conversations")) {
            // Each entry nests the conversation under data.conversation, and its id is compared as
            // a string.
            JsonObject c = e.getAsJsonObject().getAsJsonObject("data").getAsJsonObject("conversation");
            if (id.equals(c.get("id").getAsString())) {
                return c;
            }
        }
        // An unknown id fails the test here rather than returning null.
        throw new AssertionError("no conversation " + id);
    }

    /** The work order of the seed with this number, as the server keeps it now. */
    static JsonObject order(String number) throws Exception {
        for (JsonElement e : server().data().getAsJsonArray("work_orders")) {
            // Work orders are flat entries matched on order_no.
            if (number.equals(e.getAsJsonObject().get("order_no").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no work order " + number);
    }

    /** Opens the team's chat as a row of the 消息 list does, once its title shows. */
    static Activity chat(Activity from, String team) throws Exception {
        // Starts the team session the way the message list does, then launches the recorded
        // intent.
        SessionHelper.startTeamSession(from, team);
        Activity chat = AppDriver.launch(AppDriver.nextStarted());
        // The title only ends with the member count in parentheses, such as "(2人)", once the team
        // has loaded, so this waits for team info and not just for the activity.
        AppDriver.idleUntil(() -> chat.getTitle().toString().endsWith("人)"));
        return chat;
    }

    /** Waits until the screen shows the text, the main looper's clock running (the chat puts some work off). */
    static View showing(Activity screen, String text) {
        // A one-element array carries the found view out of the lambda, which can only capture
        // effectively final locals.
        View[] found = new View[1];
        AppDriver.idleRunningUntil(() -> (found[0] = withText(window(screen), text)) != null);
        return found[0];
    }

    /** Waits until the dialog on top shows the text. */
    static View dialogShowing(String text) {
        View[] found = new View[1];
        // The latest dialog is looked up again on every round, because the one holding the text
        // may appear after the wait begins; a null just keeps the loop waiting.
        AppDriver.idleRunningUntil(() -> ShadowDialog.getLatestDialog() != null
                && (found[0] = withText(window(ShadowDialog.getLatestDialog()), text)) != null);
        return found[0];
    }

    /** The URL the page hosted in this frame of the screen loaded. */
    static String page(Activity screen, int frame) {
        // Each frame hosts its own bridge_view, so the WebView is found inside the given frame.
        WebView web = screen.findViewById(frame).findViewById(R.id.bridge_view);
        // Robolectric records the URL without rendering the page, so the last loaded URL is what
        // gets compared.
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The entries of the chat's "more" menu, top to bottom. */
    static java.util.List<String> menu(Activity chat) {
        // Opens the popup, reads its rows and dismisses it, so that a later choose or menu opens a
        // fresh popup that getLatestPopupWindow then returns.
        AppDriver.click(chat.findViewById(R.id.iv_right));
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        java.util.List<String> items = AppDriver.rowTexts(popup.getContentView().findViewById(R.id.rcv_menu));
        popup.dismiss();
        return items;
    }

    /** Picks an entry of the chat's "more" menu. */
    static void choose(Activity chat, String item) {
        AppDriver.click(chat.findViewById(R.id.iv_right));
        // The popup is left open for tapRow, which picks the row by its text.
        RecyclerView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rcv_menu);
        AppDriver.tapRow(list, item);
    }

    /** The mini program the app opens next (its package comes from the server first). */
    static Activity program() throws Exception {
        android.content.Intent[] next = {null};
        // getNextStartedActivity removes the intent it returns, so the loop keeps the first
        // non-null one in the array and launches that same intent.
        AppDriver.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return AppDriver.launch(next[0]);
    }

    /**
     * Taps a control that takes one tap a second (blankj's debouncing listener). Such listeners
     * share one flag, set again by a runnable posted on the tapped view; an earlier test's end
     * drops that runnable with its looper, so the flag is set here first, as the second would.
     */
    static void slowTap(View view) throws ReflectiveOperationException {
        // The flag is static, since set(null, ...) writes it without an instance; setAccessible is
        // needed because the field is not public.
        java.lang.reflect.Field enabled = com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener.class.getDeclaredField("mEnabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        AppDriver.click(view);
    }

    /** Taps the button of the dialog on top. */
    static void answer(String button) {
        // The button is found by its label inside the latest dialog's window.
        AppDriver.click(withText(window(ShadowDialog.getLatestDialog()), button));
    }

    @Test
    public void aFollowUpEndsOnceItsRecordIsSignedAndTheDoctorMayOpenItAgain() throws Exception {
        JsonObject visit = conversation("C5001");
        // Resets the follow-up to open (status 0) with an unsigned record, so the first attempt to
        // end it runs into the record check.
        visit.addProperty("status", "0");
        visit.addProperty("record_signed", "0");
        Activity home = home(CHEN, "Doctor@789");
        Activity chat = chat(home, "T5001");
        // An open follow-up offers exactly these three entries, in this order.
        assertEquals(java.util.Arrays.asList("结束复诊", "取消复诊（退号）", "备注"), menu(chat));
        // A follow-up chat has a patient-details tab but no service-management tab.
        assertTrue(withText(window(chat), "服务管理") == null && withText(window(chat), "患者详情") != null);
        AppDriver.idleRunningUntil(() -> AppDriver.text(chat, R.id.tv_chat_left_time).matches("\\d+:\\d{2}:\\d{2}")); // time left to the visit's end

        choose(chat, "结束复诊");
        assertEquals("确定结束本次复诊吗", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_custom_dialog_title)).getText().toString());
        answer("确认");
        // With record_signed "0", ending is refused and a dialog offers to write the record.
        dialogShowing("患者病历未书写完成");
        answer("写病历");
        // The mini program's window shows the record editor page, whose path carries the patient
        // and the order.
        assertTrue(AppDriver.texts(window(program())).containsAll(java.util.Arrays.asList("病历书写", "pages/index/medical-edit?user_id=P0001&order_no=O5001")));
        // The refused end left the server's status unchanged.
        assertEquals("0", visit.get("status").getAsString());

        visit.addProperty("record_signed", "1"); // signed in the record editor
        // The same end now succeeds, because record_signed is "1".
        choose(chat, "结束复诊");
        answer("确认");
        AppDriver.idleUntil(() -> AppDriver.toasts().contains("结束成功"));
        AppDriver.click(showing(chat, "留言"));
        // The leave-word button in the popup starts a hybrid page; its HybridActivityParams carry
        // the URL with the conversation id and the patient name.
        AppDriver.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_patient_bye_words));
        assertEquals("https://doctor-portal.example:19081/front/ehospital-doctor-front/#/leaveWord?conversation_id=C5001&patient_name=刘洋",
                ((com.alleno.prototype.module.mdt.model.HybridActivityParams) AppDriver.nextStarted().getSerializableExtra("activity_params")).getUrl());

        // Once ended, the menu shrinks to the remark and the reopen entries.
        assertEquals(java.util.Arrays.asList("备注", "重新打开会话"), menu(chat));
        choose(chat, "重新打开会话");
        AppDriver.idleUntil(() -> AppDriver.toasts().contains("会话已重新打开"));
        showing(chat, "发送");
        cell(chat, "会话已重新打开");
        // Reopening puts status back to "0" on the server, and the send button returns.
        assertEquals("0", visit.get("status").getAsString());
    }

    @Test
    public void cancellingANursingConsultationClosesItForGood() throws Exception {
        JsonObject consultation = conversation("C8001");
        // An open nursing consultation offers end and cancel.
        consultation.addProperty("status", "0");
        Activity home = home(CHEN, "Doctor@789");
        Activity chat = chat(home, "T8001");
        assertEquals(java.util.Arrays.asList("结束咨询", "取消接诊"), menu(chat));
        choose(chat, "取消接诊");
        dialogShowing("确定取消接诊吗？");
        answer("确定");
        AppDriver.idleUntil(() -> AppDriver.toasts().contains("医生已取消接诊"));
        showing(chat, "本次会话已结束");
        // After cancelling, is_restart stays "0" and the menu is empty, so unlike an ended
        // follow-up there is no entry to reopen it.
        assertEquals("0", consultation.get("is_restart").getAsString());
        assertTrue(menu(chat).isEmpty());
    }

    @Test
    public void aConsultationChatShowsItsTeamItsTabsAndTheRepliesLeft() throws Exception {
        // With 0 replies left, the tip below must read 患者剩余0次回复.
        conversation("C6001").addProperty("left_msg_count", 0);
        Activity home = home(CHEN, "Doctor@789");
        String said = patientAsks("T6001", "1269_p_0002", "医生您好");
        // Opened from the message-list row that shows the injected message, instead of through
        // chat(), so the list path is covered too.
        AppDriver.click(row(home, said));
        Activity chat = AppDriver.launch(AppDriver.nextStarted());
        AppDriver.idleUntil(() -> chat.getTitle().toString().equals("刘晓 图文问诊(2人)"));
        cell(chat, said);
        assertEquals("刘晓 图文问诊", AppDriver.text(chat, R.id.tv_title));
        assertEquals("患者剩余0次回复", AppDriver.text(chat, R.id.tv_chat_tips));

        AppDriver.click(withText(window(chat), "患者详情"));
        assertEquals("https://doctor-portal.example:19081/front/ehospital-doctor-front/#/patientInfo?patient_id=P0002&section_id=6",
                page(chat, R.id.ll_patient_detail));
        // Opening a web tab hides the message container; tapping 聊天 shows it again.
        assertTrue(!chat.findViewById(R.id.message_fragment_container).isShown());
        AppDriver.click(withText(window(chat), "服务管理"));
        assertEquals("https://doctor-portal.example:19081/front/ehospital-doctor-front/#/serviceManage?patient_id=P0002&section_id=6",
                page(chat, R.id.ll_patient_service_manage));
        AppDriver.click(withText(window(chat), "聊天"));
        assertTrue(chat.findViewById(R.id.message_fragment_container).isShown());
    }

    @Test
    public void theDoctorGivesThePatientTheTimesOfTheChosenOfferAndTheNewCountShows() throws Exception {
        // Starting from 0 makes the later 5 come only from the gift.
        conversation("C6001").addProperty("left_msg_count", 0);
        Activity home = home(CHEN, "Doctor@789");
        Activity chat = chat(home, "T6001");
        AppDriver.click(showing(chat, "赠送次数"));
        AppDriver.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_give_patient));
        Dialog offers = ShadowDialog.getLatestDialog();
        AppDriver.click(offers.findViewById(R.id.tv_custom_dialog_confirm));
        // Confirming with nothing picked only shows 请选择 and leaves the dialog open for a choice.
        assertEquals("请选择", AppDriver.lastToast());
        View five = dialogShowing("5 次");
        // The "5 次" text sits two levels inside the clickable item, so its grandparent is tapped.
        AppDriver.click((View) five.getParent().getParent());
        AppDriver.click(offers.findViewById(R.id.tv_custom_dialog_confirm));

        AppDriver.idleUntil(() -> AppDriver.toasts().contains("赠送成功"));
        // The tip and the server's count must both reach 5, and the chat shows a notice of the
        // gift.
        AppDriver.idleRunningUntil(() -> AppDriver.text(chat, R.id.tv_chat_tips).equals("患者剩余5次回复"));
        assertEquals(5, conversation("C6001").get("left_msg_count").getAsInt());
        cell(chat, "医生赠送了5次提问");
        assertNotNull(showing(chat, "发送"));
    }

    @Test
    public void aConsultationIsTransferredToAFollowUpOnce() throws Exception {
        conversation("C6001").addProperty("left_msg_count", 3);
        // Removing service_name lets the transfer set it, and the test later checks it is
        // "repetition".
        conversation("C6001").remove("service_name");
        Activity home = home(CHEN, "Doctor@789");
        Activity chat = chat(home, "T6001");
        AppDriver.click(showing(chat, "+"));
        AppDriver.click(withText(window(chat), "转诊"));
        dialogShowing("确定转至复诊继续接诊？\n(请确认患者已提供符合复诊条件的资料)");
        answer("确定");
        AppDriver.idleUntil(() -> AppDriver.toasts().contains("已转至复诊"));
        assertEquals("repetition", conversation("C6001").get("service_name").getAsString());

        // A second transfer attempt shows the already-transferred dialog instead of repeating the
        // transfer, and 我知道了 closes it.
        AppDriver.click(withText(window(chat), "+"));
        AppDriver.click(withText(window(chat), "转诊"));
        answer("确定");
        dialogShowing("该会话已转至复诊，请勿重复操作");
        answer("我知道了");
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
    /** A notice of the system account asking the doctor to approve a refund (apply id R7001). */
    private static void refundAsked(String patient) {
        JsonObject notice = new JsonObject();
        notice.addProperty("title", "退号申请");
        notice.addProperty("intro", patient + "申请退号，请审核");
        // extra is a JSON object serialized into a string and then quoted again, carrying
        // messageType approval_refund and the apply id.
        notice.addProperty("extra", "\"{\\\"messageType\\\":\\\"approval_refund\\\",\\\"id\\\":\\\"R7001\\\"}\"");
        // Parsed into a SystemNotifyAttachment with JsonHelper and received as a P2P custom
        // message from the system-notice account.
        MsgService.receive(MessageBuilder.createCustomMessage("1269_sys_notice", SessionTypeEnum.P2P, "[通知]",
                JsonHelper.fromJsonClass(notice.toString(), SystemNotifyAttachment.class)));
    }

    @Test
    public void aRefundAskedInASystemNoticeIsApprovedOrRefusedWithAReason() throws Exception {
        Activity home = home(CHEN, "Doctor@789");
        NimUIKit.startP2PSession(home, "1269_sys_notice");
        Activity chat = AppDriver.launch(AppDriver.nextStarted());
        // Counting first means exactly two new refund operations are expected, the second being
        // the refusal.
        int before = server().data().getAsJsonArray("refund_operations").size();
        refundAsked("刘洋");
        ChatActionsTest.tap(cell(chat, "刘洋申请退号，请审核"));
        dialogShowing("退号申请");
        answer("同意");
        AppDriver.idleUntil(() -> AppDriver.toasts().contains("已同意退号"));

        refundAsked("刘晓");
        ChatActionsTest.tap(cell(chat, "刘晓申请退号，请审核"));
        answer("拒绝");
        // Confirming a refusal with no reason only shows 请输入; the reason is then typed and
        // confirmed again.
        AppDriver.click(dialogShowing("确定"));
        assertEquals("请输入", AppDriver.lastToast());
        ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_back_reason)).setText("已线下处理");
        answer("确定");
        AppDriver.idleUntil(() -> AppDriver.toasts().contains("已拒绝退号"));
        com.google.gson.JsonArray done = server().data().getAsJsonArray("refund_operations");
        assertEquals(before + 2, done.size());
        // A refusal is stored with operation "0" and the typed reason as its remark.
        assertEquals("0", done.get(before + 1).getAsJsonObject().get("operation").getAsString());
        assertEquals("已线下处理", done.get(before + 1).getAsJsonObject().get("remark").getAsString());
    }
    @Test
    public void aServiceChatShowsItsWorkOrderWhoseAppointmentTheDoctorMoves() throws Exception {
        Activity home = home(CHEN, "Doctor@789");
        Activity chat = chat(home, "T9001");
        // Waiting on the patient line ensures the work order has loaded before its other fields
        // are read.
        AppDriver.idleUntil(() -> AppDriver.text(chat, R.id.tv_patient_info).equals("刘洋 男 62岁"));
        assertEquals("13900000001", AppDriver.text(chat, R.id.tv_phone));
        assertEquals("上门护理", AppDriver.text(chat, R.id.tv_service_name));
        assertEquals("北京市北京市东城区和平里街道1号楼101", AppDriver.text(chat, R.id.tv_service_address));
        assertTrue(chat.findViewById(R.id.tv_appointment_time).isShown() && !chat.findViewById(R.id.tv_offline_service_name).isShown());
        // ll_fold has a debounced listener, so it needs slowTap; folding hides the phone and
        // leaves the address visible.
        slowTap(chat.findViewById(R.id.ll_fold));
        assertTrue(!chat.findViewById(R.id.tv_phone).isShown() && chat.findViewById(R.id.tv_service_address).isShown());

        AppDriver.click(chat.findViewById(R.id.iv_edit_appointment_time));
        answer("确定"); // the picker starts at the old time, which has passed
        assertEquals("预约时间不能早于当前时间，请重新选择", AppDriver.lastToast());
        android.widget.NumberPicker year = ImTest.find(window(ShadowDialog.getLatestDialog()), android.widget.NumberPicker.class);
        // Setting the year picker to the next year puts the appointment in the future, so the same
        // 确定 is accepted this time.
        int next = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1;
        year.setValue(next);
        answer("确定");
        AppDriver.idleUntil(() -> AppDriver.toasts().contains("预约时间成功"));
        String moved = AppDriver.text(chat, R.id.tv_appointment_time);
        assertTrue(moved, moved.startsWith(next + "-"));
        // The server keeps the time shown on screen with ":00" appended.
        assertEquals(moved + ":00", order("O9001").get("reserve_order_date").getAsString());
        slowTap(chat.findViewById(R.id.tv_show_patient));
        assertTrue(AppDriver.texts(window(program())).containsAll(java.util.Arrays.asList("上门服务", "/pages/service/detail?order_no=O9001")));

        Activity dressing = chat(home, "T1901");
        AppDriver.idleUntil(() -> AppDriver.text(dressing, R.id.tv_patient_info).equals("刘晓 女 34岁"));
        assertTrue(!dressing.findViewById(R.id.tv_appointment_time).isShown());
        slowTap(dressing.findViewById(R.id.tv_show_patient));
        // For this order, the detail page's path also carries the team id.
        assertTrue(AppDriver.texts(window(program())).contains("/pages/service/detail?order_no=O1901&team_id=T1901"));
        Activity rehab = chat(home, "T2001");
        AppDriver.idleUntil(() -> AppDriver.text(rehab, R.id.tv_service_name).equals("康复评估"));
        assertEquals("2024-06-06 10:00", AppDriver.text(rehab, R.id.tv_appointment_time)); // the ward's date, once set
    }
    /** Long-presses the row of the chat that shows the text and picks the entry at this place of its menu. */
    static void pressAndPick(Activity chat, String text, int entry) {
        View row = cell(chat, text);
        // Climbs from the text view to the row that is a direct child of the RecyclerView, so the
        // long press goes to the whole row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // The menu is an AlertDialog list and entry is a 0-based index, so 1 picks the second
        // item.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(entry);
        AppDriver.click(chat.getWindow().getDecorView()); // idles
    }

    @Test
    public void messagesPickedInCheckModeBecomeANoteOfThePatient() throws Exception {
        conversation("C6001").addProperty("left_msg_count", 3);
        Activity home = home(CHEN, "Doctor@789");
        Activity chat = chat(home, "T6001");
        String asked = patientAsks("T6001", "1269_p_0002", "伤口有点痒");
        cell(chat, asked);
        String answered = unique("注意保持干燥");
        showing(chat, "发送");
        // ImTest.send sends the answer as the signed-in doctor.
        ImTest.send(chat, answered);
        // Received before check mode starts but never ticked, so the note must leave it out.
        String aside = patientAsks("T6001", "1269_p_0002", "好的谢谢");
        pressAndPick(chat, asked, 1); // 复制, 多选
        assertNotNull(showing(chat, "完成"));
        assertTrue(withText(window(chat), "发送") == null);
        ChatActionsTest.tap(cell(chat, asked));
        ChatActionsTest.tap(cell(chat, answered));
        AppDriver.click(withText(window(chat), "完成"));

        assertEquals("https://doctor-portal.example:19081/front/ehospital-doctor-front/#/remark?patient_id=P0002&patient_name=刘晓&pictext=true",
                ((com.alleno.prototype.module.mdt.model.HybridActivityParams) AppDriver.nextStarted().getSerializableExtra("activity_params")).getUrl());
        // The picked messages are read back from the Room entry under the key "output", written as
        // JSON with each content prefixed by its sender's name, in tap order.
        String note = com.alleno.prototype.room.RoomDbApp.Companion.getDatabase().localDataDao().getByKey("output").getValue();
        assertEquals("{\"contents\":[\"刘晓：" + asked + "\",\"陈芳：" + answered + "\"],\"images\":[]}", note);
        assertNotNull(showing(chat, "发送"));
        assertTrue(!note.contains(aside));
    }
    @Test
    public void backInCheckModeLeavesCheckModeAndTheChatStaysOpen() throws Exception {
        conversation("C6001").addProperty("left_msg_count", 3);
        Activity home = home(CHEN, "Doctor@789");
        Activity chat = chat(home, "T6001");
        String asked = patientAsks("T6001", "1269_p_0002", "伤口有点痒");
        pressAndPick(chat, asked, 1); // 复制, 多选
        assertNotNull(showing(chat, "完成"));
        // Back in check mode only leaves check mode; the chat stays open and the send button
        // returns.
        chat.onBackPressed();
        assertTrue(!chat.isFinishing());
        assertNotNull(showing(chat, "发送"));
    }
    @Test
    public void theTreatmentRecordPageOpensAChatOnRecordWhoseHistoryIsReadOnly() throws Exception {
        Activity home = home(CHEN, "Doctor@789");
        String said = patientAsks("T5001", "1269_p_0001", "复诊资料已上传");
        // innerTab(home, 0, ...) finds the 我的 tab of the first section, whose chat-record entry
        // opens the record page.
        AppDriver.click(AppDriver.innerTab(home, 0, "我的").requireView().findViewById(R.id.ll_chat_record));
        Activity page = AppDriver.launch(AppDriver.nextStarted());
        assertEquals("https://portal.hospital.example:19081/front/ehospital-doctor-front/#/treatRecord?section_id=6",
                shadowOf((WebView) page.findViewById(R.id.bridge_view)).getLastLoadedUrl());
        // HybridPageTest.send calls the bridge method with routes_url, as the web page would.
        HybridPageTest.send(page, "openNativeInterface", new org.json.JSONObject().put("routes_url", "alleno1269doctor://person/treatRecord?account=T5001"));
        android.content.Intent open = AppDriver.nextStarted();
        // This extra marks the chat as opened from the record page; such a chat offers only
        // history and remark in its menu.
        assertEquals("tag_im_recode", open.getStringExtra("key_tag_im_recode"));
        Activity record = AppDriver.launch(open);
        AppDriver.idleUntil(() -> record.getTitle().toString().equals("刘洋 复诊续方(2人)"));
        assertEquals(java.util.Arrays.asList("漫游记录", "备注"), menu(record));

        choose(record, "漫游记录");
        Activity history = AppDriver.launch(AppDriver.nextStarted());
        cell(history, said);
        // The history screen has no send button, so it is read-only.
        assertTrue(withText(window(history), "发送") == null);
        assertEquals("刘洋 复诊续方", AppDriver.text(history, R.id.tv_title));
        // Asked for another team's record while it is on top, it shows that team's.
        String other = patientAsks("T6001", "1269_p_0002", "伤口已经不痒了");
        com.alleno.prototype.module.message.activity.HistoryTeamMessageActivity.start(history, "T6001", null, record.getClass(), null);
        // The intent is delivered through newIntent to the history already on top, which must then
        // show T6001's messages and title.
        AppDriver.newIntent(history, AppDriver.nextStarted());
        cell(history, other);
        assertEquals("刘晓 图文问诊", AppDriver.text(history, R.id.tv_title));
    }
    @Test
    public void theSectionsGroupsOpenTheirChatAndTakeAPatientSharedToOne() throws Exception {
        Activity home = home(ImTest.ZHANG, "Doctor@123");
        ChatActionsTest.tap(withText(AppDriver.innerTab(home, 0, "通讯录").requireView(), "群组"));
        Activity groups = AppDriver.launch(AppDriver.nextStarted());
        RecyclerView list = groups.findViewById(R.id.xrecyclerview);
        AppDriver.idleUntil(() -> AppDriver.rowTexts(list).contains("心内科医护群"));
        AppDriver.tapRow(list, "心内科医护群");
        Activity chat = AppDriver.launch(AppDriver.nextStarted());
        AppDriver.idleUntil(() -> chat.getTitle().toString().equals("心内科医护群(2人)"));
        AppDriver.click(chat.findViewById(R.id.iv_right)); // the team's info
        Activity info = AppDriver.launch(AppDriver.nextStarted());
        // The team info screen lists the members' names, and nothing else.
        assertEquals(java.util.Arrays.asList("张明", "李静"), AppDriver.texts(window(info)));

        cn.rongcloud.contactcard.patient.PatientMessage patient = new cn.rongcloud.contactcard.patient.PatientMessage();
        patient.setName("周强");
        patient.setExtra("[{\"name\":\"周强\",\"hosNo\":\"ZY24040003\"}]");
        // Posted as sticky, so the group list started in sharing mode (the true argument) can
        // receive it after it starts.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(patient);
        com.alleno.prototype.module.message.activity.GroupListActivity.start(home, true);
        Activity sharing = AppDriver.launch(AppDriver.nextStarted());
        RecyclerView choices = sharing.findViewById(R.id.xrecyclerview);
        AppDriver.idleUntil(() -> AppDriver.rowTexts(choices).contains("心内科医护群"));
        AppDriver.tapRow(choices, "心内科医护群");
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.send));
        // Sharing succeeds once the latest message of team "500" reads as a shared patient card.
        AppDriver.idleUntil(() -> "分享了患者：周强".equals(NIMClient.getService(MsgService.class).queryRecentContact("500", SessionTypeEnum.Team).getContent()));
    }

    @Test
    public void aGroupIsMadeOnlyWithAName() throws Exception {
        Activity home = home(ImTest.ZHANG, "Doctor@123");
        GroupCreateActivity.start(home, new java.util.ArrayList<>(java.util.Arrays.asList(ImTest.WANG)));
        Activity create = AppDriver.launch(AppDriver.nextStarted());
        // Counts POST message/group first; submitting with an empty name must leave the count
        // unchanged.
        int made = server().requestCount("POST", "message/group");
        AppDriver.click(create.findViewById(R.id.btn_submit));
        assertEquals(made, server().requestCount("POST", "message/group"));
        String name = unique("会诊小组");
        AppDriver.type(create, R.id.et_group_name, name);
        AppDriver.click(create.findViewById(R.id.btn_submit));
        // The chat intent is read before launching; by then the create screen has already
        // finished.
        android.content.Intent open = AppDriver.nextStarted();
        assertTrue(create.isFinishing());
        Activity chat = AppDriver.launch(open);
        AppDriver.idleUntil(() -> chat.getTitle().toString().equals(name + "(2人)"));
    }
}
