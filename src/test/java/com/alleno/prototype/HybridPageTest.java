package com.alleno.prototype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alleno.prototype.module.mdt.MDTWebActivity;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.blankj.utilcode.util.BarUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.time.Duration;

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
}
