/*
 * Drives the app's team screens, chat-history search, message detail, offline dialog and feedback
 * screen under Robolectric, using helpers from ImTest, TeamChatTest and AppDriver. Each test signs
 * in with home(...), seeds messages by handing them to MsgService.receive, starts a screen by
 * intent, and then reads or launches the intent the app started next. Waits work by idling the
 * main looper until a condition holds, so assertions run only after the screen has settled. The
 * static helpers seed messages, open screens, locate rows and synthesize touches, and the tests
 * share them.
 */
package com.alleno.prototype;

import static com.alleno.prototype.ImTest.cell;
import static com.alleno.prototype.ImTest.home;
import static com.alleno.prototype.ImTest.window;
import static com.alleno.prototype.ImTest.withText;
import static com.alleno.prototype.TeamChatTest.CHEN;
import static com.alleno.prototype.TeamChatTest.answer;
import static com.alleno.prototype.TeamChatTest.chat;
import static com.alleno.prototype.TeamChatTest.dialogShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.module.message.activity.AdvancedTeamAddPatientActivity;
import com.alleno.prototype.module.message.activity.AdvancedTeamMemberRemoveActivity;
import com.alleno.prototype.module.message.activity.FindChatHistoryActivity;
import com.alleno.prototype.module.message.activity.FindChatHistoryCalendarActivity;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The team screens nothing in this version starts, the chat history search, and the message screens outside the chats. */
@RunWith(RobolectricTestRunner.class)
public class TeamScreensTest {

    /** The row at this place of the list, brought into view. */
    static android.view.View rowAt(RecyclerView list, int position) {
        // scrollToPosition only requests a layout, so the holder for an off-screen position exists
        // only after the looper runs that layout pass. Without it,
        // findViewHolderForAdapterPosition can return null and the itemView access throws.
        list.scrollToPosition(position);
        // The click on the whole list serves only to run the looper until idle.
        AppDriver.click(list); // idles
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void patientsInvitedToAConsultationJoinItsTeamAndMembersRemovedLeaveIt() throws Exception {
        Activity home = home(CHEN, "Doctor@789");
        Activity chat = chat(home, "T8001");
        // The title carries the member count in parentheses. It reads 2 before the invite, 3 after
        // it and 2 again after the removal, which checks membership from the chat's side.
        assertEquals("刘洋 护理咨询(2人)", chat.getTitle().toString());
        AdvancedTeamAddPatientActivity.start(chat, "T8001");
        Activity invite = AppDriver.launch(AppDriver.nextStarted());
        RecyclerView patients = invite.findViewById(R.id.rv_member);
        // The invite list loads asynchronously. It holds two rows: the existing member at position
        // 0 and the patient who can be invited at position 1.
        AppDriver.idleUntil(() -> patients.getAdapter().getItemCount() == 2);
        // With no one new selected, confirming must raise the prompt dialog instead of inviting
        // anyone.
        AppDriver.click(invite.findViewById(R.id.bt_confirm)); // only the member 刘洋 stands checked
        dialogShowing("请选择需要邀请的成员");
        answer("确认");
        // The row of someone already in the team does not toggle. After tapping row 1, the
        // confirmation names only the second patient.
        AppDriver.click(rowAt(patients, 0)); // 刘洋, a member: not taken
        AppDriver.click(rowAt(patients, 1));
        AppDriver.click(invite.findViewById(R.id.bt_confirm));
        dialogShowing("您确定要邀请【刘晓】加入吗？");
        answer("确定");
        // Both conditions are required, because the invite screen closes only once the join has
        // succeeded and the toast is shown.
        AppDriver.idleUntil(() -> AppDriver.toasts().contains("已加入") && invite.isFinishing());
        AppDriver.idleUntil(() -> chat.getTitle().toString().equals("刘洋 护理咨询(3人)"));
        // The join must also appear as a notice cell in the chat list, not only in the title
        // count.
        cell(chat, "刘晓加入了群聊");

        AdvancedTeamMemberRemoveActivity.start(chat, "T8001");
        Activity remove = AppDriver.launch(AppDriver.nextStarted());
        RecyclerView members = remove.findViewById(R.id.rv_member);
        // containsAll waits for these three rows without fixing their order. The row for the
        // signed-in user shows its account number in parentheses.
        AppDriver.idleUntil(() -> AppDriver.rowTexts(members).containsAll(java.util.Arrays.asList("陈芳(30001)", "刘洋", "刘晓")));
        AppDriver.tapRow(members, "刘晓");
        AppDriver.click(remove.findViewById(R.id.bt_confirm));
        dialogShowing("您确定要移除刘晓吗？");
        answer("确定");
        AppDriver.idleUntil(() -> AppDriver.toasts().contains("移除成功") && remove.isFinishing());
        AppDriver.idleUntil(() -> chat.getTitle().toString().equals("刘洋 护理咨询(2人)"));
        cell(chat, "刘晓被移出群聊");
        // Checks the team record the IM service holds, not just the UI: after removal, this
        // account is among none of the members TeamService reports.
        assertTrue(NIMClient.getService(TeamService.class).queryTeamBlock("T8001").members().stream().noneMatch(m -> m.getAccount().equals("1269_p_0002")));
    }
    /** A message of the nurse 李静 in the team at this time, as her client sent it. */
    static IMMessage said(String team, String text, long time) {
        // A text message addressed to the team session, with sender and time set explicitly so
        // tests can place messages on chosen minutes or days.
        IMMessage message = MessageBuilder.createTextMessage(team, SessionTypeEnum.Team, text);
        message.setFromAccount(ImTest.LI);
        message.setTime(time);
        // receive delivers the message as if it arrived from the network, so chat lists and the
        // history search see it.
        MsgService.receive(message);
        return message;
    }

    /** The chat history search of the team, as the team's info screen opens it. */
    static Activity history(Activity from, String team) throws Exception {
        // The sessionType extra is a string: "1" opens a team's history, and the one-to-one test
        // passes "0".
        from.startActivity(new Intent(from, FindChatHistoryActivity.class).putExtra("sessionId", team).putExtra("sessionType", "1"));
        return AppDriver.launch(AppDriver.nextStarted());
    }

    /** Whether the chat's list shows the text within its bounds. */
    static boolean inView(Activity chat, String text) {
        // inView looks for the chat's first RecyclerView in the window and the view inside it that
        // shows the text.
        RecyclerView list = ImTest.find(window(chat), RecyclerView.class);
        View shown = withText(list, text);
        android.graphics.Rect bounds = new android.graphics.Rect();
        // withText gives null when nothing matches, so that is checked first. getGlobalVisibleRect
        // returns false for a view that is off screen, and a height of 0 rules out a row clipped
        // to nothing.
        return shown != null && shown.getGlobalVisibleRect(bounds) && bounds.height() > 0;
    }

    @Test
    public void aSearchedMessageOpensTheChatWhereItStandsAndTheWordStaysInTheHistory() throws Exception {
        Activity home = home(ImTest.ZHANG, "Doctor@123");
        // 2_400_000 ms is 40 minutes. The 40 messages below, one per minute, therefore run from 40
        // minutes ago up to one minute ago.
        long start = System.currentTimeMillis() - 2_400_000;
        String hit = ImTest.unique("康复训练计划");
        for (int i = 0; i < 40; i++) {
            // Only message 12 carries the searched phrase. It sits well before the newest end of
            // the list, so opening the chat at it has to position the list away from the bottom.
            said("500", i == 12 ? hit : ImTest.unique("日常记录"), start + i * 60_000);
        }
        Activity search = history(home, "500");
        EditText box = search.findViewById(R.id.cet_search);
        box.setText("康复训练");
        // onEditorAction with IME_ACTION_SEARCH runs the search the same way the keyboard's search
        // key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.rv_search_result);
        AppDriver.idleUntil(() -> AppDriver.rowTexts(results).contains(hit));
        // While results are listed, the search-type panel stays hidden.
        assertTrue(!search.findViewById(R.id.container_search_type).isShown());

        box.setText("");
        // Emptying the box brings back the search-type panel, along with the history of earlier
        // search words.
        AppDriver.idleRunningUntil(() -> search.findViewById(R.id.container_search_type).isShown());
        RecyclerView words = search.findViewById(R.id.rcv_search_history);
        // Tapping a history word puts it back in the box and runs the search again, so the same
        // hit reappears.
        AppDriver.tapRow(words, "康复训练");
        assertEquals("康复训练", box.getText().toString());
        AppDriver.idleUntil(() -> AppDriver.rowTexts(results).contains(hit));

        AppDriver.tapRow(results, hit);
        Intent[] open = {null};
        // The one-element array lets the lambda keep the intent it polled. getNextStartedActivity
        // removes the intent from the queue, so the first non-null result must be stored.
        AppDriver.idleRunningUntil(() -> (open[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Activity chat = AppDriver.launch(open[0]);
        // The chat receives the hit itself as the serialized "anchor" extra, and the wait below
        // requires that message to be on screen.
        assertEquals(hit, ((IMMessage) open[0].getSerializableExtra("anchor")).getContent());
        AppDriver.idleRunningUntil(() -> inView(chat, hit));
        // The search screen finishes once it has opened the chat.
        AppDriver.idleRunningUntil(search::isFinishing);
    }
    @Test
    public void aSearchedMessageOfAOneToOneChatOpensThatChat() throws Exception {
        Activity home = home(ImTest.ZHANG, "Doctor@123");
        String hit = ImTest.unique("康复训练计划");
        IMMessage message = MessageBuilder.createTextMessage(ImTest.LI, SessionTypeEnum.P2P, hit);
        message.setFromAccount(ImTest.LI);
        MsgService.receive(message);
        // For a one-to-one chat the session id is the other account and sessionType is "0".
        home.startActivity(new Intent(home, FindChatHistoryActivity.class).putExtra("sessionId", ImTest.LI).putExtra("sessionType", "0"));
        Activity search = AppDriver.launch(AppDriver.nextStarted());
        EditText box = search.findViewById(R.id.cet_search);
        box.setText("康复训练");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.rv_search_result);
        AppDriver.idleUntil(() -> AppDriver.rowTexts(results).contains(hit));
        AppDriver.tapRow(results, hit);
        Intent[] open = {null};
        AppDriver.idleRunningUntil(() -> (open[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // A one-to-one hit opens P2PMessageActivity for the sender's account, not the team chat
        // screen.
        assertEquals(com.alleno.prototype.module.session.P2PMessageActivity.class.getName(), open[0].getComponent().getClassName());
        assertEquals(ImTest.LI, open[0].getStringExtra("account"));
    }
    /** Taps the day of the month the calendar's month grid shows. */
    static void tapDay(com.haibin.calendarview.MonthView grid, java.util.Calendar month, int day) {
        // The clone keeps the caller's Calendar unchanged.
        java.util.Calendar first = (java.util.Calendar) month.clone();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK is 1 for Sunday, so the offset places Sunday in column 0. The offset is the
        // number of empty cells before day 1.
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        // rows is the ceiling of (offset + days) / 7. For example, a 31-day month whose 1st is a
        // Wednesday has offset 3, and (3 + 31 + 6) / 7 = 5 rows.
        int rows = (offset + first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) + 6) / 7;
        int cell = offset + day - 1;
        // Aims at the centre of the day's cell. In the same month, day 12 is cell 14, which is
        // column 0 of row 2, so x = 0.5 × width / 7 and y = 2.5 × height / 5.
        float x = (cell % 7 + 0.5f) * grid.getWidth() / 7, y = (cell / 7 + 0.5f) * grid.getHeight() / rows;
        long t = android.os.SystemClock.uptimeMillis();
        // A down event and an up event at the same point, 50 ms apart, form a tap on that day.
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.click(grid); // idles
    }

    /** Swipes the month grid to the right, to the month before. */
    static void swipeBack(com.haibin.calendarview.MonthView grid) {
        long t = android.os.SystemClock.uptimeMillis();
        float y = grid.getHeight() / 2f;
        // The drag starts 20 px from the left edge.
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 20, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves of 50 px each carry the finger right, to x = 270.
            grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, 20 + i * 50, y, 0));
        }
        // The up event at x = 270 ends a 250 px rightward drag taking 60 ms, a swipe toward the
        // month before.
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, 270, y, 0));
        AppDriver.click(grid); // idles
    }

    @Test
    public void theCalendarMarksTheDaysWithMessagesAndADayOpensTheChatAtItsFirst() throws Exception {
        Activity home = home(ImTest.ZHANG, "Doctor@123");
        java.util.Calendar month = java.util.Calendar.getInstance();
        // The messages go on the 10th of last month at 9 o'clock, so the calendar must be swiped
        // back once to reach them.
        month.add(java.util.Calendar.MONTH, -1);
        month.set(java.util.Calendar.DAY_OF_MONTH, 10);
        month.set(java.util.Calendar.HOUR_OF_DAY, 9);
        String first = ImTest.unique("晨会纪要");
        said("500", first, month.getTimeInMillis());
        // 1_800_000 ms is 30 minutes later on the same day, so it must not become the day's
        // anchor.
        said("500", ImTest.unique("补充说明"), month.getTimeInMillis() + 1_800_000);
        // 86_400_000 ms is one day later, which marks the 11th and leaves the 12th empty.
        said("500", ImTest.unique("次日安排"), month.getTimeInMillis() + 86_400_000);

        Activity search = history(home, "500");
        TeamChatTest.slowTap(search.findViewById(R.id.bt_key0)); // 日历
        FindChatHistoryCalendarActivity calendar = (FindChatHistoryCalendarActivity) AppDriver.launch(AppDriver.nextStarted());
        com.haibin.calendarview.MonthView grid = ImTest.find(window(calendar), com.haibin.calendarview.MonthView.class);
        swipeBack(grid);
        // %tY and %tm give a four-digit year and a two-digit month. Appending the day builds
        // yyyyMMdd keys, and the days used here already have two digits.
        String key = String.format(java.util.Locale.ROOT, "%1$tY%1$tm", month);
        // The calendar data is a map keyed by day. The wait lasts until both days with messages
        // are present.
        AppDriver.idleUntil(() -> calendar.getVm().getCalendarData().getValue() != null
                && calendar.getVm().getCalendarData().getValue().keySet().containsAll(java.util.Arrays.asList(key + "10", key + "11")));
        assertTrue(!calendar.getVm().getCalendarData().getValue().containsKey(key + "12"));

        // A day with no messages only shows a toast and opens nothing.
        tapDay(grid, month, 12);
        assertEquals("所选日期无聊天记录", AppDriver.lastToast());
        tapDay(grid, month, 10);
        // Day 10 opens the chat anchored at that day's earliest message.
        Intent open = AppDriver.nextStarted();
        assertEquals(first, ((IMMessage) open.getSerializableExtra("anchor")).getContent());
        Activity chat = AppDriver.launch(open);
        AppDriver.idleRunningUntil(() -> inView(chat, first));
    }

    @Test
    public void picturesAndVideosOfTheChatAreListedAndOpenInThePreview() throws Exception {
        Activity home = home(ImTest.ZHANG, "Doctor@123");
        // A real 32×32 PNG is written to the cache directory so the image message has a file
        // behind it.
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "ward.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(32, 32, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        IMMessage picture = MessageBuilder.createImageMessage("500", SessionTypeEnum.Team, photo, "ward.png");
        picture.setFromAccount(ImTest.LI);
        MsgService.receive(picture);

        Activity search = history(home, "500");
        // bt_key1 opens the pictures-and-videos list.
        TeamChatTest.slowTap(search.findViewById(R.id.bt_key1)); // 照片和视频
        Activity media = AppDriver.launch(AppDriver.nextStarted());
        RecyclerView grid = ImTest.find(window(media), RecyclerView.class);
        // The grid fills asynchronously, so the wait lasts until at least one item is present.
        AppDriver.idleUntil(() -> grid.getAdapter().getItemCount() > 0);
        AppDriver.click(rowAt(grid, 0)); // the newest
        // Tapping an item opens PreviewImageVideoActivity.
        assertEquals(com.alleno.txutils.ui.activity.PreviewImageVideoActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }
    /** The detail screen of a system message, started with its payload as a notice's tap would. */
    static Activity detail(Activity from, String title, String tpl, String extra) throws Exception {
        // The payload is a JSON object with title, tpl and extra, passed as a single string under
        // "imdetail".
        com.google.gson.JsonObject message = new com.google.gson.JsonObject();
        message.addProperty("title", title);
        message.addProperty("tpl", tpl);
        message.addProperty("extra", extra);
        from.startActivity(new Intent(from, com.alleno.prototype.module.message.activity.MessageDetailActivity.class).putExtra("imdetail", message.toString()));
        return AppDriver.launch(AppDriver.nextStarted());
    }

    @Test
    public void aMessageDetailFillsItsTemplateAndOpensThePatientsHistory() throws Exception {
        Activity home = home(ImTest.ZHANG, "Doctor@123");
        // This JSON array must reach the page unchanged as the argument of onDataReceived.
        String results = "[{\"subitem_name\":\"血钾\",\"value\":\"5.8\",\"unit\":\"mmol/L\",\"result_flag\":\"Up\"}]";
        Activity report = detail(home, "危急值报告", "exam_detail_new.html", results);
        assertEquals("危急值报告", AppDriver.text(report, R.id.tv_title));
        android.webkit.WebView page = report.findViewById(R.id.web_message_detail);
        // A tpl without a scheme is loaded from the app's assets.
        assertEquals("file:///android_asset/exam_detail_new.html", shadowOf(page).getLastLoadedUrl());
        // Robolectric's WebView does not report that a page finished loading, so the client's
        // onPageFinished is called by hand. That call is what hands the data to the page.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl()); // the page has loaded
        AppDriver.click(page); // idles
        assertEquals("javascript:onDataReceived(" + results + ")", shadowOf(page).getLastLoadedUrl());
        // The JavaScript interface is registered as "client", and its toPatientDetail method is
        // called by reflection, as page script would call it.
        Object client = shadowOf(page).getJavascriptInterface("client");
        client.getClass().getMethod("toPatientDetail", String.class).invoke(client, "ZY24040003");
        // The serial number ends up as the sn query parameter of the patientHome page opened in
        // the hybrid screen.
        assertEquals("https://portal.example:19081/front/patientlist/#/patientHome?sn=ZY24040003",
                ((com.alleno.prototype.module.mdt.model.HybridActivityParams) AppDriver.nextStarted().getSerializableExtra("activity_params")).getUrl());

        // A tpl that is a full URL is loaded as it is.
        Activity notice = detail(home, "出院通知", "https://hospital.example/notice/discharge", "{\"inpatient_seq\":\"ZY24040003\"}");
        android.webkit.WebView noticePage = notice.findViewById(R.id.web_message_detail);
        assertEquals("https://hospital.example/notice/discharge", shadowOf(noticePage).getLastLoadedUrl());
        // A link on the notice's own site opens here; one to another site opens in the browser.
        AppDriver.installApp(new android.content.ComponentName("com.android.browser", "com.android.browser.BrowserActivity"), Intent.ACTION_VIEW, "https");
        shadowOf(noticePage).getWebViewClient().shouldOverrideUrlLoading(noticePage, "https://hospital.example/notice/rules");
        shadowOf(noticePage).getWebViewClient().shouldOverrideUrlLoading(noticePage, "https://outside.example/");
        // Only the same-site link reaches the WebView. The other link leaves as a VIEW intent
        // carrying its URL.
        assertEquals("https://hospital.example/notice/rules", shadowOf(noticePage).getLastLoadedUrl());
        assertEquals("https://outside.example/", AppDriver.nextStarted().getDataString());
        AppDriver.click(withText(window(notice), "既往病史"));
        Intent past = AppDriver.nextStarted();
        // The past-history button opens the patient search with the extra's inpatient_seq passed
        // as key1.
        assertEquals(com.alleno.prototype.module.patient.activity.SearchResultAcitivity.class.getName(), past.getComponent().getClassName());
        assertEquals("ZY24040003", past.getStringExtra("key1"));

        Activity missing = detail(home, "通知", "none.html", "{}");
        // An asset that does not exist and a null tpl both end on the no-data text.
        assertTrue(AppDriver.texts(window(missing)).contains(missing.getString(R.string.tx_no_data)));
        Activity untemplated = detail(home, "通知", null, "{}");
        assertTrue(AppDriver.texts(window(untemplated)).contains(untemplated.getString(R.string.tx_no_data)));
    }

    /** Another phone signs in to the IM server with the account, as its IM client does. */
    static void signsInElsewhere(String account, String token) throws Exception {
        // The account and token go in the query string, and the client value differs from the
        // app's own client.
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(AppDriver.server().url()
                + "im/login?accid=" + account + "&token=" + token + "&client=other-phone").openConnection();
        http.setRequestMethod("POST");
        // Anything other than 200 fails the test. Closing the stream afterwards releases the
        // connection.
        assertEquals(200, http.getResponseCode());
        http.getInputStream().close();
    }

    @Test
    public void aSignInOnAnotherPhoneOffersToSignInAgainOrToSignOut() throws Exception {
        home(ImTest.ZHANG, "Doctor@123");
        signsInElsewhere(ImTest.ZHANG, "im-token-10001");
        // The app's IM status turns to KICKOUT, and it opens OfflineDialogActivity.
        Activity offline = AppDriver.openNext(com.alleno.prototype.module.message.activity.OfflineDialogActivity.class);
        assertEquals(com.netease.nimlib.sdk.StatusCode.KICKOUT, NIMClient.getStatus());
        dialogShowing("该帐号已在其他设备登录");
        // Signing in again closes the dialog and brings the IM status back to LOGINED.
        answer("重新登录");
        assertTrue(offline.isFinishing());
        AppDriver.idleUntil(() -> NIMClient.getStatus() == com.netease.nimlib.sdk.StatusCode.LOGINED);

        // A second sign-in elsewhere raises the dialog again, this time to test signing out.
        signsInElsewhere(ImTest.ZHANG, "im-token-10001");
        AppDriver.openNext(com.alleno.prototype.module.message.activity.OfflineDialogActivity.class);
        dialogShowing("该帐号已在其他设备登录");
        answer("退出登录");
        AppDriver.idleUntil(() -> {
            // peekNextStartedActivity leaves the intent queued, so the lambda can be polled
            // repeatedly until the login screen shows up.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().endsWith("LoginActivity");
        });
    }

    @Test
    public void feedbackIsTakenOnceWritten() throws Exception {
        Activity home = home(ImTest.ZHANG, "Doctor@123");
        com.alleno.prototype.module.message.activity.FeedbackActivity.start(home);
        Activity feedback = AppDriver.launch(AppDriver.nextStarted());
        // An empty submission is refused with a toast, and the screen stays open.
        AppDriver.click(feedback.findViewById(R.id.btCommit));
        assertEquals("请输入反馈内容", AppDriver.lastToast());
        AppDriver.type(feedback, R.id.etFeedbackContent, "消息列表偶尔刷新较慢");
        AppDriver.click(feedback.findViewById(R.id.btCommit));
        // Advances the main looper's clock by one second, so delayed work after submitting runs
        // before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("提交成功，感谢您的反馈", AppDriver.lastToast());
        assertTrue(feedback.isFinishing());
    }
}
