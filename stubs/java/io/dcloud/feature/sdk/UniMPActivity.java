// Stand-in for the DCloud uni-app mini-program runtime (a host program, not rebuilt): a released mini
// program shown as a plain screen with its name and page, the capsule menu's entries and a close button.
// The program's script is not run; callModule is how its JS calls a native module registered with
// WXSDKEngine, and the screen's activity results go to those modules, as in the runtime.
package io.dcloud.feature.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;
import io.dcloud.feature.uniapp.AbsSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

public class UniMPActivity extends Activity {
    private static Class<? extends IDCUniMPAppSplashView> splashClass;

    String appId;
    private final Map<String, UniModule> modules = new HashMap<>();

    static void open(Context context, String appId, UniMPOpenConfiguration configuration) {
        splashClass = configuration.splashClass;
        // The runtime runs each mini program in a task of its own.
        context.startActivity(new Intent(context, UniMPActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("appId", appId).putExtra("path", configuration.redirectPath));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DCUniMPSDK sdk = DCUniMPSDK.getInstance();
        sdk.current = this;
        appId = getIntent().getStringExtra("appId");
        String path = getIntent().getStringExtra("path");
        String name = sdk.manifest(appId).optString("name");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(text(name));
        root.addView(text(path == null || path.isEmpty() ? "/" : path));
        for (MenuActionSheetItem item : sdk.config.menuActionSheetItems) {
            text(item.title, root).setOnClickListener(v -> {
                if (sdk.menuButtonClickCallBack != null) {
                    sdk.menuButtonClickCallBack.onClick(appId, item.id);
                }
            });
        }
        text("关闭", root).setOnClickListener(v -> finish());
        setContentView(root);

        if (splashClass != null) {
            try {
                IDCUniMPAppSplashView splash = splashClass.newInstance();
                root.addView(splash.getSplashView(this, appId, name, null), 0);
                root.post(() -> splash.onCloseSplash(root));
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
    }

    private TextView text(CharSequence text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    private TextView text(CharSequence text, LinearLayout parent) {
        TextView view = text(text);
        parent.addView(view);
        return view;
    }

    /**
     * What the program's JS does with uni.requireNativePlugin(module)[method](options, callback): the
     * registered module's @UniJSMethod, on this screen's module instance.
     */
    public void callModule(String module, String method, String options, UniJSCallback callback) throws Exception {
        UniModule target = modules.get(module);
        if (target == null) {
            target = (UniModule) WXSDKEngine.getModule(module).newInstance();
            target.mUniSDKInstance = new AbsSDKInstance(this);
            modules.put(module, target);
        }
        Method handler = target.getClass().getMethod(method, JSONObject.class, UniJSCallback.class);
        if (!handler.isAnnotationPresent(UniJSMethod.class)) {
            throw new NoSuchMethodException(method);
        }
        handler.invoke(target, JSON.parseObject(options), callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (UniModule module : modules.values()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DCUniMPSDK sdk = DCUniMPSDK.getInstance();
        if (sdk.current == this) {
            sdk.current = null;
        }
        if (isFinishing() && sdk.onCloseCallBack != null) {
            sdk.onCloseCallBack.onClose(appId);
        }
    }
}
