/*
 * Robolectric tests of the hosted web pages, which play the page's part over the JS bridge: send
 * calls the "_dsbridge" object registered on the WebView, passing the method name and a JSON
 * holding a fresh callback name and the data. answer runs the main looper one task at a time and
 * reads each script the WebView evaluates until one calls that callback, then parses its argument;
 * call does both with a five-second limit. The tests cover page info and storage, the title bar,
 * navigation and links, contacts and sharing, scan, signing and calls, server requests, files, and
 * the native tabs and rows that load web addresses. Activities are reached through AppDriver's
 * queue of started intents.
 */
package com.alleno.prototype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.alleno.prototype.module.contacts.activity.ContactMultiDeptChooseActivity;
import com.alleno.prototype.module.contacts.activity.ShareListActivity;
import com.alleno.prototype.module.contacts.model.ContactDoctor;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.alleno.prototype.module.hybrid.activity.FileReaderActivity;
import com.alleno.prototype.module.mdt.MDTWebActivity;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.alleno.prototype.module.security_verify.LockActivity;
import com.alleno.prototype.module.session.P2PMessageActivity;
import com.alleno.prototype.module.session.location.activity.PickPositionActivity;
import com.alleno.txutils.FileTransferUtils;
import com.alleno.txutils.network.callback.TxCallback;
import com.alleno.txutils.network.exception.TxException;
import com.blankj.utilcode.util.BarUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import cn.org.bjca.signet.component.qr.activity.QRScanActivity;
import cn.org.bjca.signet.coss.api.SignetCossApi;
import cn.org.bjca.signet.component.qr.bean.QrResultBean;
import cn.rongcloud.contactcard.patient.PatientMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import app.bus.RxBus;
import app.commonvideo.CommonVideoManager;
import app.config.RouterUtils;
import app.helper.ContactPrefs;
import app.session.UserSession;

/**
 * Hosted pages: MDTWebActivity and its HybridWebFragment, with the page's part (its script calling
 * the JS bridge through window._dsbridge and hearing the answer in its callback) played here.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridPageTest {
    /**
     * The count is static and never reset, so every callback name in a run is new and an answer
     * meant for an earlier call is never matched.
     */
    private static int callbacks;

    /** Signs in as the doctor and opens a page as its callers do (MDTWebActivity.start). */
    static Activity page(String url) throws Exception {
        Activity home = AppDriver.signIn("1269_10001", "Doctor@123");
        // Takes the gesture-setup intent out of the queue, so the next one is the page.
        AppDriver.nextStarted(); // the first sign-in's gesture setup
        MDTWebActivity.start(home, url);
        return AppDriver.launch(AppDriver.nextStarted());
    }

    static WebView web(Activity page) {
        return page.findViewById(R.id.bridge_view);
    }

    /** The page's script calls window._dsbridge.call(method, {data, _dscbstub}); returns its callback's name. */
    static String send(Activity page, String method, Object data) throws Exception {
        // The registered interface object is looked up by name, and its call method is found and
        // made accessible by reflection, as the page's script would reach it.
        Object dsbridge = shadowOf(web(page)).getJavascriptInterface("_dsbridge");
        Method call = dsbridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // Names run cb1, cb2, ... in the order of sends.
        String callback = "cb" + (++callbacks);
        JSONObject args = new JSONObject().put("_dscbstub", callback);
        // When data is null the args carry only the callback, e.g. {"_dscbstub":"cb1"};
        // getLocalData with "bed" sends {"_dscbstub":"cb3","data":"bed"}.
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
        // The prefix includes the opening bracket, so cb1 does not match a script calling cb12.
        String prefix = "try{" + callback + "(";
        long end = System.currentTimeMillis() + millis;
        do {
            do {
                // Tasks run one by one because each evaluation replaces the last evaluated script,
                // and an answer could be overwritten by a later one.
                looper.runOneTask();
                String script = view.getLastEvaluatedJavascript();
                if (script != null && script.startsWith(prefix)) {
                    // The argument is the JSON object between the prefix and ".data);delete"; for
                    // a script starting try{cb2({"data":"Z1001"}.data);delete the answer is
                    // "Z1001", and a missing data field gives null.
                    return new JSONObject(script.substring(prefix.length(), script.indexOf(".data);delete"))).opt("data");
                }
            } while (!looper.isIdle());
            // When the looper is idle, its clock is moved 50 ms and the thread sleeps 20 ms of
            // real time, so delayed tasks and work on other threads can post their answers before
            // the wall-clock deadline.
            looper.idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    static Object call(Activity page, String method, Object data) throws Exception {
        return answer(page, send(page, method, data), 5000);
    }

    static JSONObject json(Object answer) throws Exception {
        // Answers come back as an object or as JSON text; going through toString handles both.
        return new JSONObject(answer.toString());
    }

    @Test
    public void pageGetsTheUserTheTokenTheAppAndTheClipboard() throws Exception {
        Activity page = page("https://portal.example:19081/front/mdt/#/detail");

        JSONObject user = json(call(page, "getUserInfo", null));
        assertEquals("1269_10001", user.getString("username"));
        assertEquals("doctor", user.getString("role"));
        // The token must be the one the session holds for this context.
        assertEquals(UserSession.getInstance().getAccessToken(page), call(page, "getToken", null));
        assertTrue(json(call(page, "getAppInfo", null)).getString("system").startsWith("Android"));

        // The clipboard starts empty, so the first read reports that; a set answers code "0" and
        // an empty set reports 内容为空.
        assertEquals("剪切板内容为空", json(call(page, "getClipboardData", null)).getString("message"));
        assertEquals("0", json(call(page, "setClipboardData", new JSONObject().put("data", "12床 王芳"))).getString("code"));
        assertEquals("12床 王芳", json(call(page, "getClipboardData", null)).getString("data"));
        assertEquals("内容为空", json(call(page, "setClipboardData", new JSONObject())).getString("message"));
    }

    @Test
    public void pageStoresANumberAndTextAndReadsThemBack() throws Exception {
        Activity page = page("https://portal.example:19081/front/mdt/#/detail");
        assertEquals("success", call(page, "setLocalData", new JSONObject().put("bed", 12).put("ward", "三病区")));
        // The stored number 12 is read back as the text "12".
        assertEquals("12", json(call(page, "getLocalData", "bed")).getString("bed"));
        assertEquals("三病区", json(call(page, "getLocalData", "ward")).getString("ward"));
    }

    @Test
    public void optionMenuTitleAndBarsFollowThePage() throws Exception {
        Activity page = page("https://portal.example:19081/front/mdt/#/detail");
        send(page, "setTitle", new JSONObject().put("title", "会诊详情"));
        send(page, "setOptionMenu", new JSONObject().put("text", "分享"));
        // setTitle and setOptionMenu do not wait for an answer; the test waits until the menu text
        // shows.
        AppDriver.idleUntil(() -> "分享".equals(AppDriver.text(page, R.id.tv_right2)));

        assertEquals("会诊详情", AppDriver.text(page, R.id.tv_title));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_left).getVisibility());
        AppDriver.click(page.findViewById(R.id.tv_right2));
        // Tapping the option menu calls the page's onOptionMenu handler, guarded in case the page
        // defines none.
        assertEquals("window.onOptionMenu && window.onOptionMenu()", shadowOf(web(page)).getLastEvaluatedJavascript());

        send(page, "setTitleStatusBar", new JSONObject().put("showStatusBar", false).put("showTitleBar", false));
        // With both flags false, the title bar is gone and the status bar is hidden; the next call
        // with both true brings them back.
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
        // pushWindow starts a new activity whose params carry the address to load.
        assertEquals("https://portal.example:19081/front/mdt/#/report", ((HybridActivityParams) pushed.getSerializableExtra("activity_params")).getUrl());

        // An address in the app's own scheme opens the matching native screen.
        send(page, "openNativeInterface", new JSONObject().put("routes_url", "alleno1269doctor://setting/pattern_lock"));
        assertEquals(LockActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());

        String link = "https://news.example/#/newsDetail?id=64136";
        // A browser handling https views is registered first, so the web link has an activity to
        // resolve to.
        AppDriver.installApp(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"), Intent.ACTION_VIEW, "https");
        send(page, "openNativeInterface", new JSONObject().put("routes_url", link));
        assertEquals(link, AppDriver.nextStarted().getDataString());

        // Links followed in the page: its own site's stays here, another site's opens in the browser
        // and a mail link opens as written.
        WebView view = web(page);
        // False leaves the load to the WebView; true means the app took the link and started an
        // intent for it.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link("https://portal.example:19081/front/mdt/#/list")));
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link(link)));
        assertEquals(link, AppDriver.nextStarted().getDataString());
        String mail = "mailto:Ward@hospital.example?subject=Round%20Notes";
        AppDriver.installApp(new ComponentName("com.android.email", "com.android.email.Compose"), Intent.ACTION_VIEW, "mailto");
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link(mail)));
        assertEquals(mail, AppDriver.nextStarted().getDataString());
    }

    @Test
    public void backGoesThroughThePageHistoryWithItsGoBackDataThenFinishBrowserClosesThePages() throws Exception {
        Activity page = page("https://portal.example:19081/front/mdt/#/detail");
        send(page, "setGoBack", new JSONObject().put("patient_id", "P1001"));
        // With history to go back through, back steps the WebView back and sends the stored goBack
        // data to the page's onGoBack rather than closing.
        shadowOf(web(page)).setCanGoBack(true);
        AppDriver.click(page.findViewById(R.id.iv_left));
        assertEquals(1, shadowOf(web(page)).getGoBackInvocations());
        assertEquals("window.onGoBack && window.onGoBack({\"patient_id\":\"P1001\"})", shadowOf(web(page)).getLastEvaluatedJavascript());
        assertFalse(page.isFinishing());

        send(page, "pushWindow", new JSONObject().put("url", "https://portal.example:19081/front/mdt/#/report"));
        Activity report = AppDriver.launch(AppDriver.nextStarted());
        // finishBrowser from the pushed page closes it and the page under it.
        send(report, "finishBrowser", null);
        AppDriver.idleUntil(() -> report.isFinishing() && page.isFinishing());
    }

    @Test
    public void doctorCardAndChatOpenForTheUserThePageNames() throws Exception {
        Activity page = page("https://portal.example:19081/front/mdt/#/detail");
        send(page, "openDoctor", new JSONObject().put("username", "1269_10002"));
        // The doctor card is started with the username the page named.
        assertEquals("1269_10002", AppDriver.nextStarted().getStringExtra("username"));

        send(page, "startConversation", new JSONObject().put("id", "1269_10002").put("type", 0));
        Intent chat = AppDriver.nextStarted();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1269_10002", chat.getStringExtra("account"));
    }

    @Test
    public void pickedContactsAreAnsweredToThePageAsUsernames() throws Exception {
        Activity page = page("https://portal.example:19081/front/mdt/#/detail");
        // The picker is reached through a host activity that starts ContactMultiDeptChooseActivity
        // for a result.
        String callback = send(page, "selectContact", new JSONObject().put("limit", 1).put("section_id", "1"));
        Activity host = AppDriver.launch(AppDriver.nextStarted());
        ShadowActivity.IntentForResult picker = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ContactMultiDeptChooseActivity.class.getName(), picker.intent.getComponent().getClassName());

        ContactDoctor doctor = new ContactDoctor();
        doctor.setUsername("1269_10002");
        ArrayList<ContactDoctor> picked = new ArrayList<>();
        picked.add(doctor);
        // The result carries ContactDoctor items under "select_contact"; the page gets only their
        // usernames as a JSON array.
        shadowOf(host).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_contact", picked));
        assertEquals("[\"1269_10002\"]", answer(page, callback, 5000));
    }

    @Test
    public void sentPatientsOpenTheShareListAndTheSentShareAnswersThePage() throws Exception {
        Activity page = page("https://portal.example:19081/front/mdt/#/detail");
        // sendPatients is refused while the contacts are still loading (see the toast in
        // badArgumentsGetTheCodesOwnAnswer), so the test waits.
        AppDriver.idleUntil(() -> !ContactPrefs.isContactLoading(page));
        String callback = send(page, "sendPatients", new JSONArray().put(new JSONObject().put("name", "王芳").put("hosNo", "Z1001")));

        Intent share = AppDriver.nextStarted();
        assertEquals(ShareListActivity.class.getName(), share.getComponent().getClassName());
        // The patient reaches the share list as a sticky PatientMessage on EventBus.
        assertEquals("王芳", EventBus.getDefault().getStickyEvent(PatientMessage.class).getName());
        // ZalvaRaDialog posts the patient card it sent.
        RxBus.getInstance().post(MessageBuilder.createTextMessage("1269_10002", SessionTypeEnum.P2P, "王芳"));
        // The page's callback is answered only after the message is posted, with code "0".
        assertEquals("0", json(answer(page, callback, 5000)).getString("code"));
    }

    @Test
    public void mapScanShareCaAndVideoReachTheirScreensAndServices() throws Exception {
        Activity page = page("https://portal.example:19081/front/mdt/#/detail");
        send(page, "showCurrentLocationWithMap", new JSONObject().put("lat", 39.9).put("lng", 116.4).put("title", "门诊楼"));
        Intent map = AppDriver.nextStarted();
        assertEquals(PickPositionActivity.class.getName(), map.getComponent().getClassName());
        // The map screen gets the page's title as its address.
        assertEquals("门诊楼", map.getStringExtra("key_address"));

        String scan = send(page, "scan", null);
        assertEquals(QRScanActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        QrResultBean code = new QrResultBean();
        code.setErrCode("0x00000000");
        code.setQrCode("Z1001");
        // QRScanActivity reports through a static callback, here given a result with the code
        // Z1001, which becomes the page's answer.
        QRScanActivity.callback.onQrResult(code);
        assertEquals("Z1001", answer(page, scan, 5000));

        // The share stand-in reports that WeChat is not there: the page gets that outcome.
        assertEquals("error", call(page, "openShare", new JSONObject().put("text", "会诊邀请").put("shareMedia", "WXSceneSession")));
        assertEquals("0", json(call(page, "existsCert", null)).getString("data")); // no certificate on this device
        JSONObject sign = new JSONObject().put("type", "1").put("uniqueIds", new JSONArray().put("R1001"));
        // With signing not available, the answer carries the SignetCossApi error code.
        assertEquals(SignetCossApi.ERR_NOT_AVAILABLE, json(call(page, "startCASign", sign)).getString("code"));

        // The params are compared by reference, so any new value set by the call ends the wait.
        Object room = CommonVideoManager.getParams();
        send(page, "callAV", new JSONObject().put("target_id", "1269_10002").put("type", "video"));
        AppDriver.idleUntil(() -> CommonVideoManager.getParams() != room); // the call's room, booked on the server
        // The call's target account is stored in DemoCache.
        assertEquals("1269_10002", DemoCache.getPatientUserName());
    }

    @Test
    public void pageRequestsGoToTheServerWithTheirParams() throws Exception {
        Activity page = page("https://portal.example:19081/front/mdt/#/detail");
        JSONObject request = new JSONObject().put("url", "custom/conversation/service_status")
                .put("params", new JSONObject().put("conversation_id", "C1001").put("user_ids", "1269_10002"));
        // http.getAsyn sends the url and params to the server; the answer here repeats user_ids in
        // its data.
        JSONObject answer = json(call(page, "http.getAsyn", request));
        assertEquals(0, answer.getInt("code"));
        assertEquals("1269_10002", answer.getJSONObject("data").getString("user_ids"));
    }

    @Test
    public void aFailedPageRequestIsAnsweredWithItsCode() throws Exception {
        Activity page = page("https://portal.example:19081/front/mdt/#/detail");
        JSONObject answer = json(call(page, "http.getAsyn", new JSONObject().put("url", "custom/no_such_list")));
        // The server's status code is answered to the page in place of a success code.
        assertEquals(404, answer.getInt("code"));
    }

    @Test
    public void badArgumentsGetTheCodesOwnAnswer() throws Exception {
        Activity page = page("https://portal.example:19081/front/mdt/#/detail");
        // A mini-program call with no arguments is answered with 传参异常; the next two calls show
        // their errors as toasts instead.
        assertEquals("传参异常", json(call(page, "navigateToMiniProgram", new JSONObject())).getString("data"));
        send(page, "createAVRoom", new JSONObject().put("channel", "agora"));
        assertEquals("channel参数异常", AppDriver.lastToast());
        send(page, "sendPatients", null);
        assertEquals("通讯录尚未加载完成，请稍后", AppDriver.lastToast());
    }

    /** Taps the text view showing this text in the window. */
    static void tap(View root, String text) {
        // Finds the shown view with exactly this text below root and clicks it.
        AppDriver.click(AppDriver.shownWithText(root, text));
    }

    static View dialog() {
        // The dialog's decor view, so its whole window can be searched for text.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static String loaded(Activity screen) {
        return shadowOf(web(screen)).getLastLoadedUrl();
    }

    @Test
    public void appSchemeLinksGivenAsABareUrlOpenWhereTheyPoint() throws Exception {
        AppDriver.server();
        // The app-scheme link carries the page address after url=, including its #/detail
        // fragment.
        RouterUtils.openWebActivity("alleno1269doctor://h5?url=https://portal.example:19081/front/mdt/#/detail");
        Activity routed = AppDriver.launch(AppDriver.nextStarted());

        // The routing activity only forwards: it closes and starts the page with that address.
        assertTrue(routed.isFinishing());
        Activity page = AppDriver.launch(AppDriver.nextStarted());
        assertEquals("https://portal.example:19081/front/mdt/#/detail", loaded(page));
    }

    @Test
    public void anAppSchemePageLinkWithoutItsUrlIsReported() throws Exception {
        Activity home = AppDriver.signIn("1269_10001", "Doctor@123");
        AppDriver.nextStarted();
        MDTWebActivity.start(home, "alleno1269doctor://h5?page=detail");
        // Without a url parameter the app shows 路由异常 and starts nothing.
        assertEquals("路由异常", AppDriver.lastToast());
        assertNull(AppDriver.nextStarted());
    }

    /** A tap on a link in the page. */
    static WebResourceRequest link(String url) {
        // A main-frame GET made by a user gesture, with no redirect and no headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    @Test
    public void documentLinksDownloadsFileInputsAndCameraRequestsGoThroughWebUtils() throws Exception {
        Activity page = page("https://portal.example:19081/front/mdt/#/detail");
        WebView view = web(page);
        String report = AppDriver.server().url() + "files/none/report.pdf";
        // A link to a document on the server is taken by the app and offers to open the file,
        // naming it in the dialog.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link(report)));
        assertTrue(AppDriver.texts(dialog()).contains("检测到文件，是否打开?\nreport.pdf"));
        tap(dialog(), "打开");
        Intent reader = AppDriver.nextStarted();
        assertEquals(FileReaderActivity.class.getName(), reader.getComponent().getClassName());
        // The reader gets the link as it was tapped.
        assertEquals(report, reader.getStringExtra("fileUrl"));

        // A download from the page asks first; choosing 下载 enqueues exactly one request with the
        // system DownloadManager.
        shadowOf(view).getDownloadListener().onDownloadStart(report, "", "attachment; filename=report.pdf", "application/pdf", 1024);
        tap(dialog(), "下载");
        DownloadManager downloads = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());

        // chosen starts non-null, so a null afterwards proves the chooser callback ran with null
        // when the dialog was cancelled.
        Uri[][] chosen = {{Uri.EMPTY}};
        WebChromeClient.FileChooserParams images = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        assertTrue(shadowOf(view).getWebChromeClient().onShowFileChooser(view, uris -> chosen[0] = uris, images));
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        // The second choice of the dialog is picking from the album.
        assertEquals("从相册选择", choices.getListView().getAdapter().getItem(1));
        AppDriver.click(choices.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNull(chosen[0]);

        // granted starts null, so the wait ends when the request is either granted or denied.
        String[] granted = {null};
        PermissionRequest camera = new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse("https://portal.example:19081"); }
            public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { granted[0] = resources[0]; }
            public void deny() { granted[0] = "denied"; }
        };
        // The app already holds the camera permission, so the page's video-capture request is
        // granted.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(view).getWebChromeClient().onPermissionRequest(camera);
        AppDriver.idleUntil(() -> granted[0] != null);
        assertEquals(PermissionRequest.RESOURCE_VIDEO_CAPTURE, granted[0]);
    }

    /** A two-page PDF. */
    static byte[] pdf() {
        // ISO-8859-1 maps each character to one byte, so the text is written as is.
        return ("%PDF-1.4\n1 0 obj <</Type /Catalog /Pages 2 0 R>> endobj\n2 0 obj <</Type /Pages /Kids [3 0 R 4 0 R] /Count 2>> endobj\n"
                + "3 0 obj <</Type /Page /Parent 2 0 R>> endobj\n4 0 obj <</Type /Page /Parent 2 0 R>> endobj\ntrailer <</Root 1 0 R>>\n%%EOF\n")
                .getBytes(StandardCharsets.ISO_8859_1);
    }

    @Test
    public void previewedFilesOpenFromTheServerOrBase64AndAMissingOneOffersTheDownload() throws Exception {
        Activity page = page("https://portal.example:19081/front/mdt/#/detail");
        File file = new File(page.getCacheDir(), "report.pdf");
        Files.write(file.toPath(), pdf());
        String[] url = {null};
        // The PDF is uploaded through the app's own transfer code to get a server URL; an upload
        // error fails the test.
        FileTransferUtils.uploadFile(Uri.fromFile(file), new TxCallback<String>() {
            public void onProgress(int progress, long fileSize) { }
            public void onSuccess(String result) { url[0] = result; }
            public void onError(TxException e) { throw new AssertionError(e.getDetailMessage()); }
        });
        AppDriver.idleUntil(() -> url[0] != null);

        send(page, "previewFile", new JSONObject().put("url", url[0]).put("name", "检查报告.pdf"));
        Activity served = AppDriver.launch(AppDriver.nextStarted());
        PDFView pdfView = served.findViewById(R.id.pdf_view);
        // The page count is read once the viewer has loaded the file, so two pages show it parsed
        // the whole document.
        AppDriver.idleUntil(() -> pdfView.getPageCount() == 2);
        assertEquals("检查报告.pdf", AppDriver.text(served, R.id.tv_title));
        assertEquals("下载", AppDriver.text(served, R.id.tv_right));

        ShadowBitmapFactory.setAllowInvalidImageData(false); // a device's decoder takes no PDF for an image
        // A data URI with a base64 body is previewed from the device rather than from the server.
        send(page, "previewFile", new JSONObject().put("base64", "data:application/pdf;base64," + Base64.getEncoder().encodeToString(pdf())));
        Activity local = AppDriver.launch(AppDriver.nextStarted());
        PDFView localView = local.findViewById(R.id.pdf_view);
        AppDriver.idleUntil(() -> localView.getPageCount() == 2);

        send(page, "previewFile", new JSONObject().put("url", AppDriver.server().url() + "files/missing"));
        Activity missing = AppDriver.launch(AppDriver.nextStarted());
        // A file the server does not have ends in a dialog that offers to download; 取消 closes the
        // preview screen.
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null && AppDriver.texts(dialog()).contains("暂不支持该类型文件预览，请下载查看"));
        assertTrue(AppDriver.texts(dialog()).containsAll(Arrays.asList("提示", "取消", "下载")));
        tap(dialog(), "取消");
        assertTrue(missing.isFinishing());
    }

    @Test
    public void nurseJobListLoadsItsPageAndReloadsWhenItsTabIsTappedAgain() throws Exception {
        Activity home = AppDriver.signIn("1269_20001", "123456");
        Fragment jobs = AppDriver.innerTab(home, 0, "工作台");
        WebView view = jobs.requireView().findViewById(R.id.bridge_view);
        // The nurse's 工作台 tab loads the job list address when it opens.
        assertEquals("https://portal.hospital.example:19081/front/nurse-doctor-front/#/pages/service/list", shadowOf(view).getLastLoadedUrl());

        Thread.sleep(1100); // a second tap within a second counts as a double tap
        AppDriver.innerTab(home, 0, "工作台");
        // The second tap, more than a second later, reloads the page once.
        assertEquals(1, shadowOf(view).getReloadInvocations());
    }

    @Test
    public void patientTabShowsTheSectionsPatientList() throws Exception {
        Activity home = AppDriver.signIn("1269_10001", "Doctor@123");
        WebView view = AppDriver.innerTab(home, 0, "患者").requireView().findViewById(R.id.bridge_view);
        // The patient list address carries the section's id.
        assertEquals("https://hospital.example:19081/front/patients/index.html#/patientList?section_id=1", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void personalRowsAndThePrivacyStatementOpenTheirPages() throws Exception {
        Activity home = AppDriver.signIn("1269_10001", "Doctor@123");
        AppDriver.nextStarted();
        View personal = AppDriver.innerTab(home, 0, "我的").requireView();
        // Rows and addresses are paired by index; each tap starts a page that loads its address.
        int[] rows = {R.id.ll_personal_help, R.id.ll_personal_e_card, R.id.ll_chat_record, R.id.iv_qr_code};
        String[] urls = {"https://news.example/#/newsDetail?id=64136",
                "https://portal.hospital.example:19081/front/ehospital-doctor-front/#/jobCard",
                "https://portal.hospital.example:19081/front/ehospital-doctor-front/#/treatRecord?section_id=1",
                "https://portal.hospital.example:19081/front/ehospital-doctor-front/#/doctorCard"};
        for (int i = 0; i < rows.length; i++) {
            AppDriver.click(personal.findViewById(rows[i]));
            assertEquals(urls[i], loaded(AppDriver.launch(AppDriver.nextStarted())));
        }

        AppDriver.click(personal.findViewById(R.id.ll_personal_info));
        Activity info = AppDriver.launch(AppDriver.nextStarted());
        // The personal info screen has its own rows, each opening a doctor card view of a
        // different type.
        AppDriver.click(info.findViewById(R.id.ll_doctor_grjj));
        assertEquals("https://hospital.example:19081/front/ehospital-doctor-front/#/doctorCard?type=bga", loaded(AppDriver.launch(AppDriver.nextStarted())));
        AppDriver.click(info.findViewById(R.id.ll_doctor_grsc));
        assertEquals("https://hospital.example:19081/front/ehospital-doctor-front/#/doctorCard?type=brief", loaded(AppDriver.launch(AppDriver.nextStarted())));

        AppDriver.click(personal.findViewById(R.id.ll_personal_setting));
        Activity settings = AppDriver.launch(AppDriver.nextStarted());
        // The privacy statement is two screens down from settings.
        AppDriver.click(settings.findViewById(R.id.ll_private));
        Activity privacy = AppDriver.launch(AppDriver.nextStarted());
        AppDriver.click(privacy.findViewById(R.id.ll_private_statement));
        assertEquals("https://article.example/#/newsDetail?id=67356", loaded(AppDriver.launch(AppDriver.nextStarted())));
    }
}
