/*
 * Runs uni mini-programs through the DCUniMPSDK. It sets up the SDK in the main process, resolves
 * each app's config from the server, and then either opens an installed package or downloads a
 * .wgt package, releases it to the run path and opens it. Configs fetched from the server are
 * cached in a static list that later lookups read by app id, including the one in the splash view.
 * Opened apps go onto a static stack so they can be closed together, and their ids go into a
 * sorted set that is saved as JSON in shared data. initUniMP has to run first, so that the SDK and
 * its menu and close callbacks exist before any launch.
 */
package app.velreria;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import cn.org.bjca.unifysdk.R;

import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.alleno.prototype.AppBooleans;
import com.alleno.prototype.module.hybrid.CaringUniModule;
import com.alleno.prototype.module.hybrid.UniNavHelper;
import com.alleno.prototype.module.hybrid.activity.AboutUniMPActivity;
import com.alleno.prototype.module.hybrid.model.UniAppInfo;
import com.alleno.prototype.widget.LoadingDialog;
import com.alleno.txutils.FileTransferUtils;
import com.alleno.txutils.network.callback.ResponseCallback;
import com.alleno.txutils.network.callback.DownloadCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.AboutVelreRiaBatchBean;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.util.ShareDataUtils;
import com.alleno.txutils.util.MediaFileHelper;
import com.alleno.txutils.util.JsonHelper;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.zhy.http.okhttp.request.RequestCall;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPCapsuleButtonStyle;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.sdk.MenuActionSheetItem;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.TreeSet;

import org.json.JSONObject;

import app.account.VelreRiaApi;
import app.log.AppLog;

public class MiniAppManager {
    /**
     * Apps opened through this manager, newest on top. Entries are removed by id when the SDK
     * reports a close, and all of them are dropped by closeAllApps.
     */
    private static final Stack<UniAppInfo> openApps = new Stack<>();
    /**
     * Every app id recorded here. The TreeSet keeps out duplicates and sorts the ids, so the JSON
     * written under KEY_SP_APPIDS lists each id once, in sorted order.
     */
    private static Set<String> appIds = new TreeSet<>();
    /**
     * The last config list the server returned. It is null until the first successful fetch, and
     * every later fetch, forced refreshes included, replaces it wholesale.
     */
    private static List<AboutVelreRiaBatchBean> configs;

    public static void closeAllApps() {
        // Each tracked app is closed through its IUniMP handle, and the whole stack is emptied
        // afterwards.
        openApps.forEach(MiniAppManager::closeApp);
        openApps.clear();
    }

    /**
     * 初始化UniMP
     */
    public static void initUniMP(Context context) {
        // Only the main process initializes the SDK; any other process of the app skips setup.
        if (ProcessUtils.isMainProcess()) {
            // The single extra menu entry. Its button id "gy" is matched in onMenuClick to open
            // the about screen.
            MenuActionSheetItem itemGy = new MenuActionSheetItem("关于", "gy");
            List<MenuActionSheetItem> items = new ArrayList<>();
            items.add(itemGy);

            DCUniMPCapsuleButtonStyle style = new DCUniMPCapsuleButtonStyle();

            // The capsule background is the primary color at half alpha (0.5f) and the highlight
            // is the opaque primary color. Border and text are white, and every color is passed as
            // an RGB string.
            style.setBackgroundColor(ColorUtils.int2RgbString(ColorUtils.setAlphaComponent(ColorUtils.getColor(R.color.colorPrimary), 0.5f)));
            style.setHighlightColor(ColorUtils.int2RgbString(ColorUtils.getColor(R.color.colorPrimary)));
            style.setBorderColor(ColorUtils.int2RgbString(ColorUtils.getColor(R.color.white)));
            style.setTextColor(ColorUtils.int2RgbString(ColorUtils.getColor(R.color.white)));

            DCSDKInitConfig config = new DCSDKInitConfig.Builder()
                    // 开启胶囊按钮
                    .setCapsule(true)
                    // 默认字体大小 16px
                    .setMenuDefFontSize("16px")
                    // 默认字体颜色
                    .setMenuDefFontColor(ColorUtils.int2RgbString(ColorUtils.getColor(com.netease.nim.uikit.R.color.text_color)))
                    // 默认字体粗细
                    .setMenuDefFontWeight("normal")
                    .setMenuActionSheetItems(items)
                    // 不开启后台运行
                    .setEnableBackground(false)
                    .build();
            // Menu and close callbacks are registered from the completion callback, so they are in
            // place only after the SDK reports that initialization has finished.
            DCUniMPSDK.getInstance().initialize(context, config,
                    i -> MiniAppManager.onSdkInitFinished(context, i));
        }
    }

    private static void onSdkInitFinished(Context context, boolean b) {
        // Every default menu button tap goes to onMenuClick, and every mini-app close goes to
        // onMiniAppClosed.
        DCUniMPSDK.getInstance().setDefMenuButtonClickCallBack((appId, buttonId) -> onMenuClick(context, appId, buttonId));
        DCUniMPSDK.getInstance().setUniMPOnCloseCallBack(MiniAppManager::onMiniAppClosed);
    }

    private static void onMenuClick(Context context, String appId, String buttonId) {
        AppLog.debug("当前进程：" + ProcessUtils.getCurrentProcessName());
        // Only the "gy" item added in initUniMP is handled; any other button id does nothing.
        switch (buttonId) {
            case "gy":
                Intent intent = new Intent(context, AboutUniMPActivity.class);
                intent.putExtra("KEY_APP_ID", appId);
                // The about screen is started through UniNavHelper, which gets the app id both as
                // an argument and as the KEY_APP_ID extra.
                UniNavHelper.startUniMPActivity(appId, intent);
                break;
        }
    }

    private static void onMiniAppClosed(String appId) {
        // Removes every stack entry with the closed id, then forces a fresh config fetch that
        // replaces the cached list.
        openApps.removeIf(appInfo -> isSameApp(appId, appInfo));
        fetchConfig(appId, true, bean -> onBeanReady(bean));
    }

    private static boolean isSameApp(String appId, UniAppInfo appInfo) {
        // TextUtils.equals treats two nulls as equal, so an entry with a null id matches a null
        // appId.
        return TextUtils.equals(appInfo.getUniAppId(), appId);
    }

    private static void onBeanReady(AboutVelreRiaBatchBean bean) {
    }

    public static void openApp(String appId, String redirectPage) {
        // The app launches from whichever activity is currently on top of ActivityStack.
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        launchApp(activity, appId, redirectPage, false);
        // The id is recorded and saved right after the launch request, before the asynchronous
        // config fetch and any download have finished.
        appIds.add(appId);
        ShareDataUtils.putValueWithContext(activity, "KEY_SP_APPIDS", JsonHelper.toJson(appIds));
    }

    public static void registerUniModule(Context context) {
        try {
            // Registers CaringUniModule under this name with the Weex engine. A registration
            // failure is printed and shown as a toast instead of being thrown.
            WXSDKEngine.registerModule("CaringUniModule", CaringUniModule.class);
        } catch (WXException exception) {
            exception.printStackTrace();
            ToastUtils2.showShort("小程序引擎初始化异常");
        }
    }

    /**
     * Runs after a successful openUniMP. It adds the id to the set, rewrites the whole set as
     * JSON, and pushes the handle so that closeAllApps can close the app later.
     */
    public static void recordOpenedApp(Context context, String appId, IUniMP mp, String redirectPage) {
        appIds.add(appId);
        ShareDataUtils.putValueWithContext(context, "KEY_SP_APPIDS", JsonHelper.toJson(appIds));
        openApps.push(new UniAppInfo(appId, redirectPage, mp));
    }

    private static void downloadAndLaunch(Activity activity, String appId, String redirectPage, AboutVelreRiaBatchBean bean) {
        // A non-cancelable loading dialog stays up for the whole download and shows the progress.
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        final String url = buildDownloadUrl(appId);
        String fileName = appId + ".wgt";
        // A non-empty url in the server config wins. Otherwise the package comes from the fixed
        // base address with the id as the file name; for example, id "abc" gives a path ending in
        // "abc.wgt".
        String unimpUrl = (bean != null && !TextUtils.isEmpty(bean.getUrl())) ? bean.getUrl() : url;
        // The file is saved as <appId>.wgt in the "uni" cache subdirectory, so every download of
        // the same app targets the same path.
        RequestCall requestCall = FileTransferUtils.download(unimpUrl, getDownloadDir(activity), fileName,
                new DownloadCallback() {
                    @Override
                    public void onProgress(int progress, long totalLong) {
                        // The progress value is shown with a percent sign added; for example, 42
                        // shows "42%".
                        loadingDialog.setMessage(progress + "%");
                    }

                    @Override
                    public void onSuccess(File wgtFile) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        UniMPReleaseConfiguration uniMPReleaseConfiguration = new UniMPReleaseConfiguration();
                        uniMPReleaseConfiguration.wgtPath = wgtFile.getPath();
                        // Unpacks the downloaded package into the SDK run path for this id.
                        // Opening happens in the release callback, which receives a result code.
                        DCUniMPSDK.getInstance().releaseWgtToRunPath(appId, uniMPReleaseConfiguration, (code, pArgs) -> {
                            openAfterRelease(redirectPage, activity, appId, code, pArgs);
                            return null;
                        });
                    }

                    @Override
                    public void onError(TxException e) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // On failure, the error detail is shown in a toast and the url that was
                        // tried is copied to the clipboard so it can be checked by hand.
                        ToastUtils2.showLong(String.format("小程序加载异常，请检查链接是否有效(%s)\n(链接已复制到剪切板)", e.getDetailMessage()));
                        ClipboardUtils.copyText(unimpUrl);
                    }

                });
        // The listener is attached after download() returns because it needs the RequestCall
        // handle; if the dialog is canceled, it cancels the download.
        loadingDialog.setOnCancelListener(dialog -> cancelDownload(requestCall, dialog));
    }

    private static void openAfterRelease(String redirectPage, Activity activity, String appId, int code, Object pArgs) {
        AppLog.debug("unimp: code ---  " + code + "  pArgs --" + pArgs);
        // Only release code 1 leads to opening the app; with any other code the method stops after
        // the log line.
        if (code == 1) {
            try {
                // Follows the same open sequence as the installed-package branch of
                // openAppWithConfig: the shared configuration, an optional redirect path, then
                // recording the handle.
                UniMPOpenConfiguration configuration = createOpenConfiguration();
                if (!TextUtils.isEmpty(redirectPage)) {
                    configuration.redirectPath = redirectPage;
                }
                IUniMP mp = DCUniMPSDK.getInstance().openUniMP(activity, appId, configuration);
                recordOpenedApp(activity, appId, mp, redirectPage);
            } catch (Exception e) {
                ToastUtils2.showShort(e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads only the cached list and never calls the network. It returns the first config whose
     * app_id equals appId, or null when nothing is cached or no entry matches.
     */
    public static AboutVelreRiaBatchBean findConfig(String appId) {
        if (CollectionUtils.isNotEmpty(configs)) {
            for (AboutVelreRiaBatchBean config : configs) {
                if (StringUtils.equals(config.getApp_id(), appId)) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * Returns false only when the SDK already has the app and the installed version code is at
     * least the server's. For example, installed 12 against server 12 keeps the installed copy,
     * while installed 11 against 12 triggers a download.
     */
    private static boolean needsUpdate(String appId, long code) {
        try {
            if (DCUniMPSDK.getInstance().isExistsApp(appId)) {
                JSONObject jsonObject = DCUniMPSDK.getInstance().getAppVersionInfo(appId);
                if (jsonObject != null && Long.parseLong(jsonObject.getString("code")) >= code) {
                    return false;
                }
            }
        } catch (Exception e) {
            // Any failure while reading or parsing the installed version, such as a non-numeric
            // code, falls through to true, so the package is downloaded again.
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Takes the config from the cache unless forceRefresh is set or the cache is empty, and
     * otherwise from the server. The callback fires only when a config is found; network errors
     * and missing entries end in a toast.
     */
    public static void fetchConfig(String appId, boolean forceRefresh, ConfigCallback callback) {
        AboutVelreRiaBatchBean cachedConfig = null;
        if (!forceRefresh && CollectionUtils.isNotEmpty(configs)) {
            for (AboutVelreRiaBatchBean config : configs) {
                if (StringUtils.equals(config.getApp_id(), appId)) {
                    cachedConfig = config;
                    break;
                }
            }
        }

        if (cachedConfig != null) {
            callback.onConfigFound(cachedConfig);
        } else {
            VelreRiaApi.getAboutVelreRiaList(new ResponseCallback<HttpResultNew<List<AboutVelreRiaBatchBean>>>() {
                @Override
                public void onError(TxException exception) {
                    ToastUtils2.showShort(exception.getDetailMessage());
                }

                @Override
                public void onSuccess(HttpResultNew<List<AboutVelreRiaBatchBean>> response) {
                    if (response.getCode() == 0) {
                        // The whole cache is replaced before the search, so later lookups for
                        // other ids also see the refreshed list.
                        setConfigs(response.getData());
                        if (CollectionUtils.isNotEmpty(getConfigs())) {
                            AboutVelreRiaBatchBean chosen = null;
                            for (AboutVelreRiaBatchBean config : getConfigs()) {
                                if (StringUtils.equals(config.getApp_id(), appId)) {
                                    chosen = config;
                                    break;
                                }
                            }
                            if (chosen != null) {
                                callback.onConfigFound(chosen);
                            } else {
                                // Lookup misses go through this callback's own onError, so they
                                // show the same toast as network failures.
                                onError(new TxException("未找到对应的小程序配置"));
                            }
                        } else {
                            onError(new TxException("未找到对应的小程序配置"));
                        }
                    } else {
                        // A non-zero response code is also treated as an error, with the response
                        // wrapped in the exception.
                        onError(new TxException(response));
                    }
                }
            });
        }
    }

    private static void setConfigs(List<AboutVelreRiaBatchBean> data) {
        configs = data;
    }

    private static List<AboutVelreRiaBatchBean> getConfigs() {
        return configs;
    }

    public static void launchApp(Activity activity, String appId, String redirectPage, boolean forceDownload) {
        // The cached config is used when present, and openAppWithConfig makes the download-or-open
        // decision once the config is known.
        fetchConfig(appId, false, bean -> openAppWithConfig(forceDownload, activity, appId, redirectPage, bean));
    }

    private static void openAppWithConfig(boolean forceDownload, Activity activity, String appId, String redirectPage, AboutVelreRiaBatchBean bean) {
        if (bean == null) {
            ToastUtils2.showShort("未找到对应的小程序配置");
        } else {
            // Downloads when forced, or when needsUpdate finds no installed copy or an older one;
            // otherwise the installed package is opened directly.
            if (forceDownload) {
                downloadAndLaunch(activity, appId, redirectPage, bean);
            } else if (needsUpdate(appId, bean.getVersion_code())) {
                downloadAndLaunch(activity, appId, redirectPage, bean);
            } else {
                try {
                    UniMPOpenConfiguration uniMPOpenConfiguration = createOpenConfiguration();
                    if (!TextUtils.isEmpty(redirectPage)) {
                        uniMPOpenConfiguration.redirectPath = redirectPage;
                    }
                    // Open failures from the SDK are caught and shown as a toast with the
                    // exception message.
                    IUniMP mp = DCUniMPSDK.getInstance().openUniMP(activity, appId, uniMPOpenConfiguration);
                    recordOpenedApp(activity, appId, mp, redirectPage);
                } catch (Exception e) {
                    ToastUtils2.showShort(e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    private static void closeApp(UniAppInfo appInfo) {
        appInfo.getIUniMP().closeUniMP();
    }

    private static String getDownloadDir(Activity activity) {
        return MediaFileHelper.getCacheSubDir("uni").getAbsolutePath();
    }

    /**
     * Every open uses this configuration: the custom splash view, plus darkmode, user_agent and
     * env set the same way in both extraData and arguments. env is "test" when AppBooleans.TEST is
     * set and "prod" otherwise. Failures from the JSON puts are ignored, which keeps any keys
     * already set.
     */
    public static UniMPOpenConfiguration createOpenConfiguration() {
        UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
        configuration.splashClass = UniMPSplashView.class;

        try {
            configuration.extraData.put("darkmode", "light");
            configuration.arguments.put("darkmode", "light");

            configuration.extraData.put("user_agent", "examplevendordoctor");
            configuration.arguments.put("user_agent", "examplevendordoctor");

            configuration.extraData.put("env", AppBooleans.TEST ? "test" : "prod");
            configuration.arguments.put("env", AppBooleans.TEST ? "test" : "prod");
        } catch (Exception ignore) {
        }
        return configuration;
    }

    private static void cancelDownload(RequestCall requestCall, DialogInterface dialog) {
        // The null check covers a download call that returned no handle.
        if (requestCall != null) {
            requestCall.cancel();
        }
    }

    private static String buildDownloadUrl(String appId) {
        return "https://test2.vendor-server.example/uni-tiny/" + appId + ".wgt";
    }

    /**
     * Receives the resolved config. There is no failure method, so a failed lookup never calls
     * back.
     */
    interface ConfigCallback {
        void onConfigFound(AboutVelreRiaBatchBean configBean);
    }
}
