// Stand-in for the DCloud uni-app mini-program SDK (not served): the mini-program runtime (JS engine, weex
// renderer) is not part of this build, so initialising reports failure, no mini-program is installed,
// releasing a package fails and opening one throws.
package io.dcloud.feature.sdk;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IMenuButtonClickCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.sdk.Interface.IUniMPOnCloseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

public class DCUniMPSDK {
    static final String NOT_AVAILABLE = "uni-app mini-program runtime is not available";

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private Context context;
    private DCSDKInitConfig config;
    private IMenuButtonClickCallBack menuButtonClickCallBack;
    private IUniMPOnCloseCallBack onCloseCallBack;

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    /** Keeps the settings, then reports that the runtime could not be started. */
    public void initialize(Context context, DCSDKInitConfig config, IDCUniMPPreInitCallback callback) {
        this.context = context.getApplicationContext();
        this.config = config;
        if (callback != null) {
            callback.onInitFinished(false);
        }
    }

    public void setDefMenuButtonClickCallBack(IMenuButtonClickCallBack callBack) {
        this.menuButtonClickCallBack = callBack;
    }

    public void setUniMPOnCloseCallBack(IUniMPOnCloseCallBack callBack) {
        this.onCloseCallBack = callBack;
    }

    /** Without the runtime there is nowhere to release the package to: answers with a failure code. */
    public void releaseWgtToRunPath(String appId, UniMPReleaseConfiguration configuration, ICallBack callBack) {
        if (callBack != null) {
            callBack.onCallBack(-1, NOT_AVAILABLE);
        }
    }

    public IUniMP openUniMP(Context context, String appId, UniMPOpenConfiguration configuration) throws Exception {
        throw new Exception(NOT_AVAILABLE);
    }

    public boolean isExistsApp(String appId) {
        return false;
    }

    /** No mini-program is installed, so there is no version info. */
    public JSONObject getAppVersionInfo(String appId) {
        return null;
    }

    /** No mini-program task runs here, so the activity starts in the app's own task. */
    public void startActivityForUniMPTask(String appId, Intent intent) {
        if (context != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
