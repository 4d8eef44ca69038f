/*
 * Robolectric tests for mini programs: opening one from the function menu of section 3 through a
 * routed deep link, the capsule menu's about page and close, calls from the program's script into
 * the app's CaringUniModule, links to an unknown program or with only an id, and the notification
 * demo list. openFollowUp drives the whole path from sign-in to the program's screen and is shared
 * by three tests. callModule records a module's asynchronous answer in an array that the tests
 * then poll.
 */
package com.alleno.prototype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alleno.prototype.module.hybrid.activity.AboutUniMPActivity;
import com.alleno.prototype.module.hybrid.ipc.MainMessengerService;
import com.alleno.prototype.module.mdt.MDTWebActivity;
import com.alleno.prototype.module.notification.activity.NotificationDetailActivity;
import com.alleno.prototype.module.notification.activity.NotificationListActivity;
import com.alleno.prototype.module.session.P2PMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.session.UserSession;
import hospital.HospitalServer;
import io.dcloud.feature.sdk.UniMPActivity;

/**
 * Mini programs: opened from the function menu with their package from the server, the capsule
 * menu's about page, the app's native module as the program's script calls it (the uni-app runtime
 * is a stand-in); and the demo screens nothing in this version starts.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniProgramTest {

    /** Signs in as the doctor and taps 患者随访 in the 应用 tab of 互联网医院 (section 3); returns the program's screen. */
    private static Activity openFollowUp() throws Exception {
        Activity home = AppDriver.signIn("1269_10001", "Doctor@123");
        // The first sign-in starts the gesture setup screen, which is consumed here so that the
        // next intent read is the program link.
        AppDriver.nextStarted(); // the first sign-in's gesture setup
        // Tab index 1 is 互联网医院 (section 3). Its 应用 inner tab holds the function grid, which fills
        // only after the server answers.
        RecyclerView grid = AppDriver.innerTab(home, 1, "应用").requireView().findViewById(R.id.all_view);
        AppDriver.idleUntil(() -> grid.getAdapter().getItemCount() > 0);
        AppDriver.tapRow(grid, "患者随访");
        Intent link = AppDriver.nextStarted();
        assertEquals(MDTWebActivity.class.getName(), link.getComponent().getClassName());
        // The link carries the program id and its start page with the section id in the query.
        assertEquals("alleno1269doctor://unimp?appid=__UNI__FOLLOWUP&url=pages/index/index?section_id=3", link.getStringExtra("router_param"));
        // MDTWebActivity hands the link to the router and finishes at once.
        assertTrue(AppDriver.launch(link).isFinishing()); // the link is routed, not loaded
        Intent[] program = {null};
        // The program screen is started later, off that finished screen. It is therefore polled
        // from the application's queue, and the assignment inside the condition keeps the intent
        // that ended the wait.
        AppDriver.idleUntil(() -> (program[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return AppDriver.launch(program[0]);
    }

    /** What the program's script gets from the app's module (CaringUniModule) for this call. */
    private static Object[] callModule(Activity program, String method, String options) throws Exception {
        // Slot 0 holds the returned data and slot 1 records that the callback ran; the flag is
        // separate because a call may answer with null data.
        Object[] answer = {null, false};
        ((UniMPActivity) program).callModule("CaringUniModule", method, options, data -> {
            answer[0] = data;
            answer[1] = true;
        });
        return answer;
    }

    @Test
    public void functionMenuItemOpensItsMiniProgramFromTheServersPackage() throws Exception {
        Activity program = openFollowUp();

        // The screen shows the program's name, its page path and the capsule menu's 关于 and 关闭
        // entries.
        assertTrue(AppDriver.texts(program.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "随访管理", "pages/index/index?section_id=3", "关于", "关闭")));
    }

    @Test
    public void capsuleMenuShowsAboutTheProgramAndClosingEndsIt() throws Exception {
        HospitalServer server = AppDriver.server();
        Activity program = openFollowUp();
        HybridPageTest.tap(program.getWindow().getDecorView(), "关于");
        Intent aboutStart = AppDriver.nextStarted();
        assertEquals(AboutUniMPActivity.class.getName(), aboutStart.getComponent().getClassName());
        Activity about = AppDriver.launch(aboutStart);
        AppDriver.idleUntil(() -> "随访管理".equals(AppDriver.text(about, R.id.tv_app_name)));
        assertEquals("V1.0.1(1)", AppDriver.text(about, R.id.tv_app_version));
        assertEquals("患者出院随访计划与随访记录", AppDriver.text(about, R.id.tv_app_intro));
        assertEquals("信息中心", AppDriver.text(about, R.id.tv_app_server));

        // Baseline for the program-list request, to show that closing makes the app fetch the list
        // once more.
        int lists = server.requestCount("GET", "mini/apps");
        HybridPageTest.tap(program.getWindow().getDecorView(), "关闭");
        // Tapping 关闭 finishes the program's screen.
        assertTrue(program.isFinishing());
        AppDriver.close(false);
        AppDriver.idleUntil(() -> server.requestCount("GET", "mini/apps") == lists + 1); // the closed program's config is read again
    }

    @Test
    public void programGetsTheTokenAndUserOverIpcAndOpensAChat() throws Exception {
        Activity program = openFollowUp();
        // The messenger service's binder is registered for binding, so the program's IPC calls
        // reach the main-process service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(program, MainMessengerService.class), Robolectric.setupService(MainMessengerService.class).onBind(null));

        Object[] token = callModule(program, "getToken", "{}");
        AppDriver.idleUntil(() -> (boolean) token[1]);
        // The token the script gets equals the one the session holds.
        assertEquals(UserSession.getInstance().getAccessToken(program), ((JSONObject) token[0]).getString("access_token"));
        Object[] user = callModule(program, "getUserInfo", "{}");
        AppDriver.idleUntil(() -> (boolean) user[1]);
        assertEquals("张明", ((JSONObject) user[0]).getString("name"));

        // Opening a chat starts a host screen for result, and the host in turn starts the
        // one-to-one chat with the given account.
        Object[] chat = callModule(program, "startConversation", "{\"id\":\"1269_10002\",\"type\":0}");
        ShadowActivity.IntentForResult hostStart = shadowOf(program).getNextStartedActivityForResult();
        Activity host = AppDriver.launch(hostStart.intent);
        Intent session = AppDriver.nextStarted();
        assertEquals(P2PMessageActivity.class.getName(), session.getComponent().getClassName());
        assertEquals("1269_10002", session.getStringExtra("account"));
        assertTrue(host.isFinishing());
        // The host's result is delivered back by hand, and the 600 ms idle lets the program's
        // delayed handling of that result run.
        shadowOf(program).receiveResult(hostStart.intent, shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue((boolean) chat[1]);
        // The callback ran, and it answered with no data.
        assertNull(chat[0]);
    }

    @Test
    public void unknownProgramIsReportedAndALinkWithOnlyItsIdOpensTheProgramsHome() throws Exception {
        Activity home = AppDriver.signIn("1269_10001", "Doctor@123");
        AppDriver.nextStarted();
        // An id the server has no configuration for ends with a toast and no program.
        MDTWebActivity.start(home, "alleno1269doctor://unimp?appid=__UNI__NONE&url=pages/index/index");
        AppDriver.idleUntil(() -> "未找到对应的小程序配置".equals(AppDriver.lastToast()));
        MDTWebActivity.start(home, "alleno1269doctor://unimp?appid=__UNI__FOLLOWUP");
        Intent[] program = {null};
        AppDriver.idleUntil(() -> (program[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("__UNI__FOLLOWUP", program[0].getStringExtra("appId"));
        // A link without a url starts the program with no path, so the program opens its home
        // page.
        assertNull(program[0].getStringExtra("path"));
    }

    @Test
    public void notificationDemoListOpensTheMeetingDetail() throws Exception {
        // Calling server() starts the hospital server, even though the list's rows are built
        // locally (eleven items).
        AppDriver.server();
        Activity list = AppDriver.launch(NotificationListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv);
        assertEquals(11, rows.getAdapter().getItemCount()); // a header and ten rows
        // A short idle before the click; position 1 is the first row after the header.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        AppDriver.click(rows.findViewHolderForAdapterPosition(1).itemView);
        Intent detail = AppDriver.nextStarted();
        assertEquals(NotificationDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row opens the meeting detail, titled 会议信息.
        assertEquals("会议信息", AppDriver.text(AppDriver.launch(detail), R.id.tv_title));
    }
}
