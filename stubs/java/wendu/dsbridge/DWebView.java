// Stand-in for DSBridge (not served): a WebView whose page calls the @JavascriptInterface methods of added objects through window._dsbridge.call(method, args) and gets the answer in a callback.
package wendu.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> objects = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String method, String args) {
                return callNative(method, args);
            }
        }, "_dsbridge");
    }

    /** Methods of object become callable from the page as "namespace.method" (or "method" with no namespace). */
    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace == null ? "" : namespace, object);
    }

    private String callNative(String method, String args) {
        JSONObject ret = new JSONObject();
        try {
            int dot = method.lastIndexOf('.');
            Object target = objects.get(dot < 0 ? "" : method.substring(0, dot));
            String name = method.substring(dot + 1);
            JSONObject json = args == null ? new JSONObject() : new JSONObject(args);
            Object data = json.isNull("data") ? null : json.get("data");
            String callback = json.optString("_dscbstub", null);
            if (callback != null && !callback.matches("[A-Za-z_$][\\w$]*")) {
                callback = null;
            }
            ret.put("code", -1);
            if (target == null) {
                return ret.toString();
            }
            // Only a public method taking (Object, CompletionHandler) is looked up here, so when
            // the page calls a synchronous method, one that takes a single Object and returns its
            // answer, it gets code -1. DSBridge also calls such methods and puts their return
            // value in the answer's data.
            Method handler = target.getClass().getMethod(name, Object.class, CompletionHandler.class);
            if (handler.isAnnotationPresent(JavascriptInterface.class)) {
                handler.invoke(target, data, new Reply(callback));
                ret.put("code", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    /** Sends the answer to the page's callback, then deletes the callback. */
    private final class Reply implements CompletionHandler<Object> {
        private final String callback;

        Reply(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            if (callback == null) {
                return;
            }
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", 0);
                ret.put("data", JSONObject.wrap(retValue));
            } catch (JSONException e) {
                return;
            }
            String script = "try{" + callback + "(" + ret + ".data);delete window." + callback + ";}catch(e){}";
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }
}
