package com.alleno.prototype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alleno.prototype.module.contacts.activity.ContactMultiDeptChooseActivity;
import com.alleno.prototype.module.contacts.activity.ShareListActivity;
import com.alleno.prototype.module.contacts.model.ContactDoctor;
import com.alleno.prototype.module.mdt.MDTWebActivity;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.alleno.prototype.module.security_verify.LockActivity;
import com.alleno.prototype.module.session.P2PMessageActivity;
import com.alleno.prototype.module.session.location.activity.PickPositionActivity;
import com.blankj.utilcode.util.BarUtils;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import cn.org.bjca.signet.component.qr.activity.QRScanActivity;
import cn.org.bjca.signet.component.qr.bean.QrResultBean;
import cn.rongcloud.contactcard.patient.PatientMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;

import app.bus.RxBus;
import app.helper.ContactPrefs;
import app.session.UserSession;

/**
 * Hosted pages: MDTWebActivity and its HybridWebFragment, with the page's part (its script calling
 * the JS bridge through window._dsbridge and hearing the answer in its callback) played here.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridPageTest {
    private static int callbacks;

    /** Signs in as the doctor and opens a page as its callers do (MDTWebActivity.start). */
    static Activity page(String url) throws Exception {
        Activity home = AppDriver.signIn("1269_10001", "Doctor@123");
        AppDriver.nextStarted(); // the first sign-in's gesture setup
        MDTWebActivity.start(home, url);
        return AppDriver.launch(AppDriver.nextStarted());
    }

    static WebView web(Activity page) {
        return page.findViewById(R.id.bridge_view);
    }

    /** The page's script calls window._dsbridge.call(method, {data, _dscbstub}); returns its callback's name. */
    static String send(Activity page, String method, Object data) throws Exception {
        Object dsbridge = shadowOf(web(page)).getJavascriptInterface("_dsbridge");
        Method call = dsbridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        String callback = "cb" + (++callbacks);
        JSONObject args = new JSONObject().put("_dscbstub", callback);
        if (data != null) {
            args.put("data", data);
        }
        call.invoke(dsbridge, method, args.toString());
        return callback;
    }

    /** The first answer the page's callback gets (DSBridge deletes it then), or null within the time. */
    static Object answer(Activity page, String callback, long millis) throws Exception {
        ShadowWebView view = shadowOf(web(page));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        String prefix = "try{" + callback + "(";
        long end = System.currentTimeMillis() + millis;
        do {
            do {
                looper.runOneTask();
                String script = view.getLastEvaluatedJavascript();
                if (script != null && script.startsWith(prefix)) {
                    return new JSONObject(script.substring(prefix.length(), script.indexOf(".data);delete"))).opt("data");
                }
            } while (!looper.isIdle());
            looper.idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    static Object call(Activity page, String method, Object data) throws Exception {
        return answer(page, send(page, method, data), 5000);
    }

    static JSONObject json(Object answer) throws Exception {
        return new JSONObject(answer.toString());
    }

    @Test
    public void pageGetsTheUserTheTokenTheAppAndTheClipboard() throws Exception {
        Activity page = page("https://portal.example:19081/front/mdt/#/detail");

        JSONObject user = json(call(page, "getUserInfo", null));
        assertEquals("1269_10001", user.getString("username"));
        assertEquals("doctor", user.getString("role"));
        assertEquals(UserSession.getInstance().getAccessToken(page), call(page, "getToken", null));
        assertTrue(json(call(page, "getAppInfo", null)).getString("system").startsWith("Android"));

        assertEquals("剪切板内容为空", json(call(page, "getClipboardData", null)).getString("message"));
        assertEquals("0", json(call(page, "setClipboardData", new JSONObject().put("data", "12床 王芳"))).getString("code"));
        assertEquals("12床 王芳", json(call(page, "getClipboardData", null)).getString("data"));
        assertEquals("内容为空", json(call(page, "setClipboardData", new JSONObject())).getString("message"));
    }

    @Test
    public void optionMenuTitleAndBarsFollowThePage() throws Exception {
        Activity page = page("https://portal.example:19081/front/mdt/#/detail");
        send(page, "setTitle", new JSONObject().put("title", "会诊详情"));
        send(page, "setOptionMenu", new JSONObject().put("text", "分享"));
        AppDriver.idleUntil(() -> "分享".equals(AppDriver.text(page, R.id.tv_right2)));

        assertEquals("会诊详情", AppDriver.text(page, R.id.tv_title));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_left).getVisibility());
        AppDriver.click(page.findViewById(R.id.tv_right2));
        assertEquals("window.onOptionMenu && window.onOptionMenu()", shadowOf(web(page)).getLastEvaluatedJavascript());

        send(page, "setTitleStatusBar", new JSONObject().put("showStatusBar", false).put("showTitleBar", false));
        AppDriver.idleUntil(() -> page.findViewById(R.id.rl_title).getVisibility() == View.GONE);
        assertFalse(BarUtils.isStatusBarVisible(page));
        send(page, "setTitleStatusBar", new JSONObject().put("showStatusBar", true).put("showTitleBar", true));
        AppDriver.idleUntil(() -> page.findViewById(R.id.rl_title).getVisibility() == View.VISIBLE);
        assertTrue(BarUtils.isStatusBarVisible(page));
    }

    @Test
    public void pageOpensPagesNativeRoutesAndWebLinks() throws Exception {
        Activity page = page("https://portal.example:19081/front/mdt/#/detail");
        send(page, "pushWindow", new JSONObject().put("url", "https://portal.example:19081/front/mdt/#/report"));
        Intent pushed = AppDriver.nextStarted();
        assertEquals("https://portal.example:19081/front/mdt/#/report", ((HybridActivityParams) pushed.getSerializableExtra("activity_params")).getUrl());

        send(page, "openNativeInterface", new JSONObject().put("routes_url", "alleno1269doctor://setting/pattern_lock"));
        assertEquals(LockActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());

        String link = "https://news.example/#/newsDetail?id=64136";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.android.browser";
        browser.activityInfo.name = "com.android.browser.BrowserActivity";
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(view, browser);
        send(page, "openNativeInterface", new JSONObject().put("routes_url", link));
        assertEquals(link, AppDriver.nextStarted().getDataString());
    }

    @Test
    public void backGoesThroughThePageHistoryWithItsGoBackDataThenFinishBrowserClosesThePages() throws Exception {
        Activity page = page("https://portal.example:19081/front/mdt/#/detail");
        send(page, "setGoBack", new JSONObject().put("patient_id", "P1001"));
        shadowOf(web(page)).setCanGoBack(true);
        AppDriver.click(page.findViewById(R.id.iv_left));
        assertEquals(1, shadowOf(web(page)).getGoBackInvocations());
        assertEquals("window.onGoBack && window.onGoBack({\"patient_id\":\"P1001\"})", shadowOf(web(page)).getLastEvaluatedJavascript());
        assertFalse(page.isFinishing());

        send(page, "pushWindow", new JSONObject().put("url", "https://portal.example:19081/front/mdt/#/report"));
        Activity report = AppDriver.launch(AppDriver.nextStarted());
        send(report, "finishBrowser", null);
        AppDriver.idleUntil(() -> report.isFinishing() && page.isFinishing());
    }

    @Test
    public void doctorCardAndChatOpenForTheUserThePageNames() throws Exception {
        Activity page = page("https://portal.example:19081/front/mdt/#/detail");
        send(page, "openDoctor", new JSONObject().put("username", "1269_10002"));
        assertEquals("1269_10002", AppDriver.nextStarted().getStringExtra("username"));

        send(page, "startConversation", new JSONObject().put("id", "1269_10002").put("type", 0));
        Intent chat = AppDriver.nextStarted();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1269_10002", chat.getStringExtra("account"));
    }

    @Test
    public void pickedContactsAreAnsweredToThePageAsUsernames() throws Exception {
        Activity page = page("https://portal.example:19081/front/mdt/#/detail");
        String callback = send(page, "selectContact", new JSONObject().put("limit", 1).put("section_id", "1"));
        Activity host = AppDriver.launch(AppDriver.nextStarted());
        ShadowActivity.IntentForResult picker = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ContactMultiDeptChooseActivity.class.getName(), picker.intent.getComponent().getClassName());

        ContactDoctor doctor = new ContactDoctor();
        doctor.setUsername("1269_10002");
        ArrayList<ContactDoctor> picked = new ArrayList<>();
        picked.add(doctor);
        shadowOf(host).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_contact", picked));
        assertEquals("[\"1269_10002\"]", answer(page, callback, 5000));
    }

    @Test
    public void sentPatientsOpenTheShareListAndTheSentShareAnswersThePage() throws Exception {
        Activity page = page("https://portal.example:19081/front/mdt/#/detail");
        AppDriver.idleUntil(() -> !ContactPrefs.isContactLoading(page));
        String callback = send(page, "sendPatients", new JSONArray().put(new JSONObject().put("name", "王芳").put("hosNo", "Z1001")));

        Intent share = AppDriver.nextStarted();
        assertEquals(ShareListActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("王芳", EventBus.getDefault().getStickyEvent(PatientMessage.class).getName());
        // ZalvaRaDialog posts the patient card it sent.
        RxBus.getInstance().post(MessageBuilder.createTextMessage("1269_10002", SessionTypeEnum.P2P, "王芳"));
        assertEquals("0", json(answer(page, callback, 5000)).getString("code"));
    }

    @Test
    public void mapScanShareCaAndVideoReachTheirScreensAndServices() throws Exception {
        Activity page = page("https://portal.example:19081/front/mdt/#/detail");
        send(page, "showCurrentLocationWithMap", new JSONObject().put("lat", 39.9).put("lng", 116.4).put("title", "门诊楼"));
        Intent map = AppDriver.nextStarted();
        assertEquals(PickPositionActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("门诊楼", map.getStringExtra("key_address"));

        String scan = send(page, "scan", null);
        assertEquals(QRScanActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        QrResultBean code = new QrResultBean();
        code.setErrCode("0x00000000");
        code.setQrCode("Z1001");
        QRScanActivity.callback.onQrResult(code);
        assertEquals("Z1001", answer(page, scan, 5000));

        assertEquals("start", call(page, "openShare", new JSONObject().put("text", "会诊邀请").put("shareMedia", "WXSceneSession")));
        System.out.println("CA " + call(page, "existsCert", null));

        send(page, "callAV", new JSONObject().put("target_id", "1269_10002").put("type", "video"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1269_10002", DemoCache.getPatientUserName());
    }

    @Test
    public void pageRequestsGoToTheServerWithTheirParams() throws Exception {
        Activity page = page("https://portal.example:19081/front/mdt/#/detail");
        JSONObject request = new JSONObject().put("url", "custom/conversation/service_status")
                .put("params", new JSONObject().put("conversation_id", "C1001").put("user_ids", "1269_10002"));
        JSONObject answer = json(call(page, "http.getAsyn", request));
        System.out.println("HTTP " + answer);
        assertEquals(0, answer.getInt("code"));
        assertEquals("1269_10002", answer.getJSONObject("data").getString("user_ids"));
    }

    @Test
    public void badArgumentsGetTheCodesOwnAnswer() throws Exception {
        Activity page = page("https://portal.example:19081/front/mdt/#/detail");
        System.out.println("MINI " + call(page, "navigateToMiniProgram", new JSONObject()));
        send(page, "createAVRoom", new JSONObject().put("channel", "agora"));
        assertEquals("channel参数异常", AppDriver.lastToast());
        send(page, "sendPatients", null);
        assertEquals("通讯录尚未加载完成，请稍后", AppDriver.lastToast());
        send(page, "openNativeInterface", new JSONObject().put("routes_url", "alleno1269doctor://no/such/page"));
        System.out.println("ROUTE " + AppDriver.lastToast() + " " + AppDriver.nextStarted());
    }
}
