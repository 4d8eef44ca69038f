// Stand-in for the DCloud uni-app mini-program SDK (not served): the mini-program runtime (JS engine, weex
// renderer) is a host program that is not rebuilt. Releasing a package unpacks it into the app's files,
// and opening one shows it as a plain screen (UniMPActivity) naming the app and its page, whose capsule
// menu, close and registered native modules work as the runtime's do.
package io.dcloud.feature.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IMenuButtonClickCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.sdk.Interface.IUniMPOnCloseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

public class DCUniMPSDK {
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private Context context;
    DCSDKInitConfig config = new DCSDKInitConfig();
    IMenuButtonClickCallBack menuButtonClickCallBack;
    IUniMPOnCloseCallBack onCloseCallBack;
    /** The mini program on screen, if any. */
    UniMPActivity current;

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    /** Keeps the settings (capsule menu) and reports the runtime ready. */
    public void initialize(Context context, DCSDKInitConfig config, IDCUniMPPreInitCallback callback) {
        this.context = context.getApplicationContext();
        this.config = config;
        if (callback != null) {
            callback.onInitFinished(true);
        }
    }

    public void setDefMenuButtonClickCallBack(IMenuButtonClickCallBack callBack) {
        this.menuButtonClickCallBack = callBack;
    }

    public void setUniMPOnCloseCallBack(IUniMPOnCloseCallBack callBack) {
        this.onCloseCallBack = callBack;
    }

    private File runPath(String appId) {
        return new File(context.getFilesDir(), "unimp/" + appId);
    }

    /** Unpacks the package (a zip holding manifest.json) to the app's run path: code 1, or -1 and why. */
    public void releaseWgtToRunPath(String appId, UniMPReleaseConfiguration configuration, ICallBack callBack) {
        File dir = runPath(appId);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(configuration.wgtPath))) {
            dir.mkdirs();
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    zip.transferTo(out);
                }
            }
            if (!isExistsApp(appId)) {
                throw new IOException("no manifest.json in " + configuration.wgtPath);
            }
            callBack.onCallBack(1, null);
        } catch (IOException e) {
            callBack.onCallBack(-1, e.getMessage());
        }
    }

    /** The released package's manifest.json, or null. */
    JSONObject manifest(String appId) {
        try {
            return new JSONObject(new String(Files.readAllBytes(new File(runPath(appId), "manifest.json").toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    /** Shows the released mini program; its page is the configuration's redirect path, else its first page. */
    public IUniMP openUniMP(Context context, String appId, UniMPOpenConfiguration configuration) throws Exception {
        if (!isExistsApp(appId)) {
            throw new Exception("mini program " + appId + " is not released");
        }
        UniMPActivity.open(context, appId, configuration);
        return () -> {
            if (current == null || !current.appId.equals(appId)) {
                return false;
            }
            current.finish();
            return true;
        };
    }

    public boolean isExistsApp(String appId) {
        return manifest(appId) != null;
    }

    /** The released package's version: {"name", "code"}. */
    public JSONObject getAppVersionInfo(String appId) {
        JSONObject manifest = manifest(appId);
        return manifest == null ? null : manifest.optJSONObject("version");
    }

    /** Starts the screen from the mini program on screen (its activity results go to its modules). */
    public void startActivityForUniMPTask(String appId, Intent intent) {
        Activity from = current;
        if (from != null) {
            from.startActivity(intent);
        } else if (context != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
