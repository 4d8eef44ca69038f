/*
 * Checks a version endpoint for a newer build, offers it in an update dialog, downloads the APK
 * with progress shown in the dialog and a notification, and then prompts to install it.
 * checkAppUpdate is the entry point: unless a download is running, it posts checkUpdateIfAlive to
 * the UI thread, which calls requestVersion; a parsed result goes through onUpdateResult and
 * handleUpdateResult to buildUpdateDialog, whose OK button starts downloadApk and then
 * downloadFile. Two static flags persist across calls: downloading, set by the download callbacks,
 * and isDeny, set when a non-forced prompt is cancelled. A manual check enables toasts and the
 * loading dialog.
 */
package app.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.consult.ui.UpdateDialog;
import app.media2.FileDownloader;
import app.viewmodel.AppViewModelHolder;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.alleno.prototype.LoginStatusViewModel;
import com.alleno.prototype.widget.LoadingDialog;
import com.alleno.txutils.activity.NotificationInstallApkActivity;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.callback.DownloadCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.TxUpdateResult;
import com.alleno.txutils.util.MediaFileHelper;
import com.alleno.txutils.util.PermissionRequest2;
import com.alleno.txutils.util.TextHelper;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.widget.CusDialog;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Request;

import kotlin.Unit;
import app.log.AppLog;

public class AppUpdater {
    /**
     * Set to true by the first progress callback and to false on success or error; checkAppUpdate
     * reads it to skip a new version request while a download is in progress.
     */
    private static boolean downloading = false;
    /**
     * Set when a non-forced prompt is cancelled and cleared only when a forced prompt is
     * cancelled; while set, automatic checks that find a non-forced update show no dialog.
     */
    private static boolean isDeny = false;

    /**
     * Sends a GET to baseUrl + "version" with fixed platform and client_id parameters and parses
     * the body as HttpResultNew<TxUpdateResult>. Code 0 with data goes to onUpdateResult, code 0
     * without data means already up to date, and any other code shows the server message. Every
     * toast here appears only when isShowLoading is true.
     */
    private static void requestVersion(final AppCompatActivity activity, final boolean isShowLoading) {

        // Built on every call, but shown in onBefore and dismissed in onAfter only when
        // isShowLoading is true.
        Dialog loadingDialog = new LoadingDialog.Builder(activity).getDialog();

        OkHttpUtils
                .get()
                .url(ServiceFactory.baseUrl() + "version")
                .addParams("platform", "android")
                .addParams("client_id", "clinicapp")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.iTag("update", e.getMessage());
                        if (isShowLoading) {
                            ToastUtils2.showShort("网络异常，请检查网络连接");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // An empty response body does nothing at all, not even a toast on a
                            // manual check.
                            if (!TextUtils.isEmpty(response)) {
                                LogUtils.iTag("update", TextHelper.formatJson(response));
                                // A TypeToken is needed so Gson keeps the generic type argument,
                                // which erasure would otherwise drop.
                                Type jsonType = new TypeToken<HttpResultNew<TxUpdateResult>>() {
                                }.getType();
                                HttpResultNew<TxUpdateResult> txUpdateResult = GsonUtils.fromJson(response, jsonType);
                                //解析返回json
                                if (txUpdateResult.getCode() == 0) {
                                    if (txUpdateResult.getData() == null) {
                                        if (isShowLoading) {
                                            ToastUtils2.showShort(activity.getString(R.string.tx_already_newest_version));
                                        }
                                        return;
                                    }
                                    TxUpdateResult result = txUpdateResult.getData();
                                    onUpdateResult(activity, result, isShowLoading);
                                } else {
                                    if (isShowLoading) {
                                        ToastUtils2.showShort(txUpdateResult.getMessage());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Catches parse failures and any exception thrown from onUpdateResult;
                            // on a manual check the user sees a generic retry-later toast.
                            LogUtils.iTag("update", e.getMessage());
                            if (isShowLoading) {
                                ToastUtils2.showShort("更新异常，请稍后再试");
                            }
                        }

                    }

                    @Override
                    public void onAfter(int id) {
                        // onAfter runs after both onResponse and onError, so the loading dialog is
                        // closed on either path; exceptions from dismiss are swallowed.
                        super.onAfter(id);
                        try {
                            if (isShowLoading) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                            }
                        } catch (Exception ignored) {

                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // onBefore runs before the request is sent, so the dialog is visible for
                        // the whole round trip.
                        try {
                            if (isShowLoading) {
                                if (loadingDialog != null) {
                                    loadingDialog.show();
                                }
                            }
                        } catch (Exception ignored) {

                        }
                    }
                });
    }

    static void setDownloading(boolean flag) {
        downloading = flag;
    }

    /**
     * Package-level entry into result handling; callers that already hold a TxUpdateResult can use
     * it without going through requestVersion.
     */
    static void onUpdateResult(AppCompatActivity activity, TxUpdateResult result, boolean isShowLoading) {
        handleUpdateResult(activity, result, isShowLoading);
    }

    /**
     * Used by the install button of the completion dialog; delegates to deleteApkFile, which
     * installs the file rather than deleting it.
     */
    static void removeApk(File apkFile) {
        deleteApkFile(apkFile);
    }

    /**
     * The "apk" subfolder of the cache directory from MediaFileHelper; downloadApk writes the new
     * APK here.
     */
    private static String getApkDir() {
        return MediaFileHelper.getCacheSubDir("apk").getAbsolutePath();
    }

    /**
     * Empties both the cache apk folder and Downloads/clinicapp/apk in public storage; any
     * exception raised while handling the public folder is ignored.
     */
    private static void clearApkCache() {
        String apkPath = getApkDir();
        FileUtils.deleteAllInDir(apkPath);
        try {
            File apkDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "clinicapp/apk");
            FileUtils.deleteAllInDir(apkDir.getAbsolutePath());
        } catch (Exception e) {

        }
    }

    /**
     * A null result or a finishing activity is treated like having no update. Otherwise the
     * installed version code is compared with getVersion_i: for example, installed 41 against
     * server 42 gives needUpdate true, while 42 against 42 gives false.
     */
    private static void handleUpdateResult(AppCompatActivity activity, TxUpdateResult result,boolean isShowLoading) {
        if (result == null || activity.isFinishing()) {
            if (isShowLoading) {
                ToastUtils2.showShort(activity.getString(R.string.tx_already_newest_version));
                clearApkCache();
            }
            return;
        }

        int version = AppUtils.getAppVersionCode();
        boolean needUpdate = version < result.getVersion_i();

        // The view model's loading flag mirrors needUpdate; it is skipped when the holder has no
        // view model.
        LoginStatusViewModel loginStatusViewModel = AppViewModelHolder.INSTANCE.getViewModel();
        if (loginStatusViewModel != null) {
            loginStatusViewModel.setLoading(needUpdate);
        }

        if (needUpdate) {
            boolean isForceUpdate = result.isForce_update();
            // An automatic check after an earlier dismissal stays silent unless the update is
            // forced; a manual check or a forced update always shows the dialog.
            if (isDeny && !isShowLoading && !isForceUpdate) {
                return;
            }

            // The third argument is the force flag, so further down the chain the parameters named
            // isShowLoading carry whether the update is forced, not whether the check was manual.
            UpdateDialog updateDialog = buildUpdateDialog(activity, result, isForceUpdate);

            updateDialog.showDialog(false);
        } else {
            if (isShowLoading) {
                ToastUtils2.showShort(activity.getString(R.string.tx_already_newest_version));
                // On a manual check that finds nothing newer, leftover installers from earlier
                // downloads are removed.
                clearApkCache();
            }
        }
    }

    /**
     * Clears the APK cache and then downloads url into the cache apk folder as
     * clientId_versionCode.apk; for example, client id "x" and version 42 give "x_42.apk". The
     * callback drives the dialog, the notification and the final install prompt, and isShowLoading
     * here carries the force flag.
     */
    private static void downloadApk(AppCompatActivity activity, String clientId, int versionCode, String url,
                                    Dialog dismissLoadingDialog,boolean isShowLoading,UpdateDialog updateDialog) {
        // With the force flag passed in, this is true for a non-forced update when notifications
        // are enabled; it is only forwarded to updateProgress.
        boolean isToNotify = !isShowLoading && NotificationUtils.areNotificationsEnabled();
        String apkDir = getApkDir();
        clearApkCache();
        String fileName = clientId + "_" + versionCode + ".apk";

        downloadFile(activity, url, apkDir, fileName, new DownloadCallback() {
            // Drops repeated percentages. The fallback path in downloadFile calls onProgress
            // directly, without the dedup that the OkHttp path applies.
            private int last_progress = -1;

            @Override
            public void onProgress(int progress, long total) {
                if (progress == last_progress) {
                    return;
                }
                last_progress = progress;
                // downloading becomes true only when the first progress value arrives, not when
                // the download starts.
                setDownloading(true);
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.updateProgress(progress, isToNotify);
                }
                try {
                    if (NotificationUtils.areNotificationsEnabled()) {
                        Intent intent = new Intent(Utils.getApp(),
                                NotificationInstallApkActivity.class);
                        // The PendingIntent during progress has no apk_path extra. FLAG_IMMUTABLE
                        // is required for PendingIntents on recent Android versions.
                        PendingIntent pi = PendingIntent.getActivity(Utils.getApp(), 0, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        // The fixed id makes each call replace the same notification, and
                        // onSuccess and onError act on that same id. Ongoing keeps it from being
                        // swiped away; the title switches once progress reaches 100.
                        NotificationUtils.notify(10000, notification -> notification
                                .setSmallIcon(com.alleno.prototype.R.mipmap.logo)
                                .setContentTitle(progress < 100 ? "正在下载更新" : "更新已下载完成，点击安装")
                                .setContentText(progress + "%")
                                .setProgress(100, progress, false)
                                .setOngoing(true)
                                .setContentIntent(pi)
                                .setAutoCancel(false));
                    } else {
                        AppLog.log("通知不可用");
                    }
                } catch (Exception e) {
                    AppLog.log("通知不可用");
                }

            }

            @Override
            public void onSuccess(File result) {
                // Clears the flag, closes the update dialog and the dialog passed from the OK
                // click, turns the notification into a tappable install entry, and then shows an
                // install prompt.
                setDownloading(false);
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
                dismissLoadingDialog.dismiss();
                try {
                    if (NotificationUtils.areNotificationsEnabled()) {
                        Intent intent = new Intent(Utils.getApp(), NotificationInstallApkActivity.class);
                        intent.putExtra("apk_path", result.getPath());
                        // Because the request code 0 matches the progress PendingIntent,
                        // FLAG_UPDATE_CURRENT replaces its extras, so a tap now carries the
                        // downloaded path.
                        PendingIntent pi = PendingIntent.getActivity(Utils.getApp(), 0, intent, PendingIntent
                                .FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        NotificationUtils.notify(10000, notification -> notification
                                .setSmallIcon(com.alleno.prototype.R.mipmap.logo)
                                .setContentTitle("更新已下载完成，点击安装")
                                .setContentIntent(pi)
                                .setOngoing(false)
                                .setAutoCancel(true));
                    } else {
                        AppLog.log("通知不可用");
                    }
                } catch (Exception e) {
                    AppLog.log("通知不可用");
                }

                try {
                    // The prompt goes to whichever activity is currently on top, since the one
                    // that started the check may be gone; if there is none, it returns without
                    // prompting.
                    Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    // For a forced update the cancel button reads "exit" and closes every
                    // activity; otherwise it only dismisses the prompt.
                    boolean assertEmpty = isShowLoading;
                    new CusDialog(activity)
                            .setTitleText("版本更新")
                            .setContent("更新已下载完成，点击安装")
                            .setCancelButton(assertEmpty ? "退出" : "取消", (dialog, view) -> {
                                dialog.dismiss();
                                if (assertEmpty) {
                                    com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
                                }
                            })
                            .setConfirmButton("安装", (dialog, view) -> removeApk(result))
                            .showDialog(false);
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(TxException ex) {
                // Clears the flag so a later check can run, closes the progress dialog, shows a
                // cancel toast and removes the progress notification.
                setDownloading(false);
                AppLog.log(String.format("%s(%s)", activity.getString(R.string.tx_cancel_update), ex.getDetailMessage()));
                updateDialog.dismiss();
                ToastUtils2.showShort(activity.getString(R.string.tx_cancel_update));
                NotificationUtils.cancel(10000);
            }
        });

    }

    /**
     * Downloads with OkHttp into dirName/fileName, tagged by url. The progress fraction (0 to 1)
     * becomes an integer percent that is forwarded only when it changes; for example, 0.257
     * becomes 25. On any error it retries once through FileDownloader, which reports success only
     * if the file exists when progress reaches 100.
     */
    private static void downloadFile(AppCompatActivity activity, String url, String dirName, String fileName,
                                     DownloadCallback callback) {
        AtomicInteger last_progress = new AtomicInteger(-1);
        OkHttpUtils.get()
                .url(url)
                .tag(url)
                .build()
                .execute(new FileCallBack(dirName, fileName) {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // The cast truncates, so 0.999 becomes 99 and 100 arrives only at a
                        // fraction of exactly 1.0.
                        int _progress = (int) (progress * 100.f);
                        if (_progress != last_progress.get()) {
                            last_progress.set(_progress);
                            callback.onProgress(_progress, total);
                        }
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        new FileDownloader().download(url, fileName, "apk", "application/vnd.android.package-archive",
                                "版本更新", "",
                                (progress, file) -> {
                                    LogUtils.dTag("update", progress);
                                    // The fallback reports only percentages, so 100 is passed as
                                    // the total.
                                    callback.onProgress(progress, 100L);
                                    if (progress == 100) {
                                        if (FileUtils.isFileExists(file)) {
                                            callback.onSuccess(file);
                                        } else {
                                            callback.onError(new TxException("更新异常，请稍后再试"));
                                        }
                                    }
                                    // The lambda is a Kotlin function returning Unit, so Java
                                    // returns null.
                                    return null;
                                });
                    }
                });
    }

    /**
     * Wires the OK and Cancel callbacks to the result. handleUpdateResult passes the force flag as
     * the third parameter.
     */
    @NonNull
    private static UpdateDialog buildUpdateDialog(AppCompatActivity activity, TxUpdateResult result, boolean isShowLoading) {
        UpdateDialog updateDialog = new UpdateDialog(result);
        updateDialog.onCancelClick(dialog -> onCancelClicked(isShowLoading, dialog));
        updateDialog.onOKClick(dialog -> onOkClicked(activity, result, isShowLoading,updateDialog,dialog));
        return updateDialog;
    }

    /**
     * Starts the download with the result's client id, version code and url, and leaves the dialog
     * open so it can show progress. Returns null to satisfy the Kotlin Unit callback.
     */
    private static Unit onOkClicked(AppCompatActivity activity, TxUpdateResult result, boolean isShowLoading,UpdateDialog updateDialog,Dialog dialog) {
        downloadApk(activity, result.getClient_id(), result.getVersion_i(), result.getUrl(),dialog, isShowLoading,updateDialog);
        return null;
    }

    /**
     * Cancelling a forced update closes every activity and clears isDeny; cancelling a non-forced
     * one sets isDeny so later automatic checks stay silent.
     */
    private static Unit onCancelClicked(boolean isShowLoading, Dialog dialog) {
        dialog.dismiss();
        if (isShowLoading) {
            com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
            isDeny = false;
        } else {
            isDeny = true;
        }
        return null;
    }

    /**
     * Hands the file to the system installer through AppUtils.installApp and removes the
     * notification; the file itself stays on disk.
     */
    private static void deleteApkFile(File apkFile) {
        AppUtils.installApp(apkFile);
        NotificationUtils.cancel(10000);
    }
    /**
     * 是否用户手动检测更新
     */
    public static void checkAppUpdate(AppCompatActivity activity, boolean isManual) {
        // While a download runs, no request is made; a manual check only expands the status bar
        // (when EXPAND_STATUS_BAR is granted) and tells the user to watch the notification.
        if (downloading) {
            if (isManual) {
                if (PermissionRequest2.hasPermissions(Manifest.permission.EXPAND_STATUS_BAR)) {
                    NotificationUtils.setNotificationBarVisibility(true);
                }
                ToastUtils2.showLong("正在后台下载，可在通知栏查看进度");
            }
        } else {
            // Automatic checks wait 1000 ms and manual ones run at once; the activity may finish
            // during the delay, so checkUpdateIfAlive checks it again.
            ThreadUtils.runOnUiThreadDelayed(() -> checkUpdateIfAlive(activity,isManual), isManual ? 0 : 1000);
        }
    }

    private static void checkUpdateIfAlive(AppCompatActivity activity, boolean isShowLoading) {
        // A null or finishing activity skips the request, so no dialog or toast is attempted on a
        // dead window.
        if (null != activity && !activity.isFinishing()) {
            requestVersion(activity, isShowLoading);
        }
    }
}
