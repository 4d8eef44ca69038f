/*
 * Static helpers that a WebView host calls from its client callbacks: shouldOverrideUrl routes
 * each navigation to a special-scheme handler, a document prompt, the WebView itself or an
 * external app, and showFileChooser answers page file inputs with camera or gallery dialogs whose
 * results reach the page through the callback classes. Download prompts go either to the system
 * DownloadManager or to base64 saving for data URLs, and failures in downloadFile and special
 * schemes fall back to openFile, which prefers an internal PDF reader route. A process-wide list
 * of normalized URLs is filled by recordCachedUrl and emptied by clearCachedUrls or
 * clearAllWebCache. The other helpers tear down a WebView, decide whether a load error concerns
 * the main page, and map page permission requests to Android permissions.
 */
package app.web;

import static android.webkit.WebViewClient.ERROR_BAD_URL;
import static android.webkit.WebViewClient.ERROR_HOST_LOOKUP;
import static android.webkit.WebViewClient.ERROR_UNKNOWN;
import static android.webkit.WebViewClient.ERROR_UNSUPPORTED_SCHEME;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.DebouncingUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SnackbarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileUtils;
import com.alleno.txutils.ktx.CommonKt;
import com.alleno.txutils.util.CameraCapture;
import com.alleno.txutils.util.MediaFileHelper;
import com.alleno.txutils.util.MediaPicker;
import com.alleno.txutils.util.VideoCapture;
import com.xuexiang.xui.widget.dialog.DialogLoader;

import java.util.ArrayList;
import java.util.HashMap;

import app.config.RouterUtils;

import okhttp3.HttpUrl;

import wendu.dsbridge.DWebView;

public class WebUtils {

    /**
     * Created lazily on the first recordCachedUrl call and shared by all callers; holds each
     * normalized URL at most once, in insertion order.
     */
    private static ArrayList<String> cachedUrls;

    /**
     * 清空已经缓存的url
     */
    public static void clearCachedUrls() {
        // Before any URL has been recorded the list is still null, so there is nothing to clear.
        if (cachedUrls != null) {
            cachedUrls.clear();
        }
    }

    /**
     * 彻底销毁webview, 必须在主线程使用
     */
    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }

        try {
            // Called off the main thread the method returns without touching the view, so the
            // WebView stays alive and attached.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // 不在主线程则不处理
                return;
            }

            // Loading a blank page first replaces the current content before loading is stopped
            // and the view is torn down.
            webView.loadUrl("about:blank");
            // 注意: WebView必须在主线程上访问
            webView.stopLoading();
            if (webView.getHandler() != null) {
                // Drops every pending runnable and message on the view's handler so none of them
                // runs against the destroyed view.
                webView.getHandler().removeCallbacksAndMessages(null);
            }

            // 尝试删除内部视图
            webView.removeAllViews();

            // Detaching from the parent comes before destroy so the view hierarchy no longer holds
            // the WebView; a parent that is not a ViewGroup would throw and end in the catch.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }

            webView.setWebChromeClient(null);

            // 禁用WebViewClient
            webView.setWebViewClient(null);

            webView.setTag(null);

            // 清空浏览历史
            webView.clearHistory();

            // destroy comes last because the WebView may not be used after it; an exception
            // anywhere in the sequence is printed and the remaining steps are skipped.
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 清空所有的webview缓存，使用全局的context
     *
     * @param context context
     */
    public static void clearAllWebCache(Context context) {
        // The URL list is cleared first, so it is emptied even if creating the throwaway DWebView
        // on the application context throws.
        try {
            //清理webview记录的url
            clearCachedUrls();
            //清理webview缓存
            clearWebViewCache(context, new DWebView(context.getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空所有的webview缓存，使用刚创建的webview
     *
     * @param context context
     * @param newWebView 用于清理缓存的webView
     */
    public static void clearWebViewCache(Context context, DWebView newWebView) {
        // The cache mode only affects newWebView, while clearCache(true) empties the app-wide
        // WebView cache including disk files, so any freshly made DWebView can serve here.
        try {
            //清理Webview缓存数据库
            newWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // deleteDatabase returns false without throwing when no database of that name exists,
            // so these calls also run on installs that never created them.
            context.deleteDatabase("webviewCache.db");
            context.deleteDatabase("webview.db");

            //清理WebView缓存文件
            newWebView.clearCache(true);
            newWebView.clearHistory();
            newWebView.clearFormData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载文件
     *
     * @param downloadUrl   下载链接
     * @param userAgent ua信息
     * @param contentDisposition ContentDisposition
     * @param mimeType       资源的媒体类型
     * @param contentLength  文件长度
     */
    public static void downloadFile(String downloadUrl, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // A null or empty URL is ignored without any message.
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }

        try {
            // The Request constructor rejects URIs that are not http or https; that exception, or
            // any later one, sends the URL to openFile instead.
            DownloadManager.Request req = new DownloadManager.Request(Uri.parse(downloadUrl));
            // 文件名
            String fileName = URLUtil.guessFileName(downloadUrl, contentDisposition, mimeType);
            // The file goes to the public Downloads directory under a name URLUtil.guessFileName
            // builds from the Content-Disposition header, the URL and the MIME type.
            req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            //显示下载通知，完成后保留
            req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // 允许使用计费网络下载
            req.setAllowedOverMetered(true);
            // The download service is fetched from whichever activity is on top at this moment; a
            // null top activity throws here and takes the openFile path.
            DownloadManager mDownloadManager = (DownloadManager) ActivityUtils.getTopActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            mDownloadManager.enqueue(req);
            // The message only confirms that the request was queued; progress and completion
            // appear in the system notification.
            CommonKt.showMessage("文件下载中，可前往通知栏查看");
        } catch (Exception e) {
            openFile(downloadUrl);
        }
    }

    //询问下载
    public static void confirmDownload(String downloadUrl, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Every argument is logged before the empty-URL check, so even ignored calls leave a
        // trace.
        LogUtils.dTag("web", "downloadUrl: " + downloadUrl);
        LogUtils.dTag("web", "userAgent: " + userAgent);
        LogUtils.dTag("web", "contentDisposition: " + contentDisposition);
        LogUtils.dTag("web", "mimeType: " + mimeType);
        LogUtils.dTag("web", "contentLength: " + contentLength);

        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        // The top activity is captured now and reused when the user confirms, so a data URL is
        // saved through the activity that showed the dialog.
        final Activity activity = ActivityUtils.getTopActivity();
        // Only the positive button has a handler; the cancel button passes null and just closes
        // the dialog.
        DialogLoader.getInstance()
                .showConfirmDialog(activity, "提示", "检测到文件，是否下载?", "下载",
                        (dialog, which) -> onDownloadConfirmed(downloadUrl, activity, userAgent, contentDisposition, mimeType, contentLength, dialog, which), "取消", null);
    }

    /**
     * 判断url是否合法，当前一律视为不合法
     */
    public static boolean isAllowedUrl(String url) {
        // Returns false for every input, whatever the URL.
        return false;
    }

    /**
     * Returns true only when the URI was handed to openFile. The matching is case-insensitive, and
     * openFile gets the URI as written. Only the exact "geo:0,0?q=" prefix counts as a geo link.
     */
    public static boolean handleSpecialScheme(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            String[] schemes = {"tel:", "sms:", "mailto:", "geo:0,0?q="};
            for (String scheme : schemes) {
                if (uri.toLowerCase().startsWith(scheme)) {
                    // openFile hands these to RouterUtils.openExternalUrl, unless the URI ends in
                    // a pdf extension.
                    openFile(uri);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs on the download dialog's positive button; URLs starting with data (case-sensitive) go
     * to MediaFileHelper.saveBase64File with an empty name and report through DownloadCallback,
     * anything else goes through the DownloadManager path.
     */
    private static void onDownloadConfirmed(String downloadUrl, Activity activity, String userAgent, String contentDisposition, String mimeType, long contentLength, DialogInterface dialog, int which) {
        //下载文件
        dialog.dismiss();
        if (downloadUrl.startsWith("data")) {
            MediaFileHelper.saveBase64File(activity, downloadUrl, "", new DownloadCallback());
        } else {
            downloadFile(downloadUrl, userAgent, contentDisposition, mimeType, contentLength);
        }
    }

    /**
     * Item indexes follow the items array built in showFileChooser: 0 records a new video, 1 picks
     * one from the gallery; any other index does nothing.
     */
    private static void onVideoChooserClick(ValueCallback callback, DialogInterface dialogInterface, int i) {
        switch (i) {
            case 0:
                VideoCapture.captureVideo(new VideoCaptureCallback(callback));
                break;
            case 1:
                MediaPicker.pickVideo(new VideoPickCallback(callback));
                break;
        }
    }

    /**
     * Answers the page with null so its file input is released without a selection.
     */
    private static void onVideoChooserCancel(ValueCallback callback, DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.onReceiveValue(null);
    }

    /**
     * Same index order as the video chooser: 0 takes a photo, 1 opens the gallery image picker.
     */
    private static void onImageChooserClick(ValueCallback callback, DialogInterface dialogInterface, int i) {
        switch (i) {
            case 0:
                CameraCapture.captureImage(new ImageCaptureCallback(callback));
                break;
            case 1:
                MediaPicker.pickImage(new ImagePickCallback(callback), false);
                break;
        }
    }

    /**
     * Cancelling the image dialog likewise reports null to the page.
     */
    private static void onImageChooserCancel(ValueCallback callback, DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.onReceiveValue(null);
    }

    /**
     * Positive button of the document prompt in shouldOverrideUrl; opens the original, undecoded
     * URI.
     */
    private static void onOpenFileConfirmed(String url, DialogInterface dialog, int which) {
        dialog.dismiss();
        openFile(url);
    }

    /**
     * 记录已缓存的url
     *
     * @param url url地址
     */
    public static void recordCachedUrl(String url) {
        // Keeps only scheme, host, port and encoded path: an https address with no explicit port
        // and a query string is stored with port 443 and without query or fragment, so variants of
        // one page share an entry.
        if (!TextUtils.isEmpty(url)) {
            HttpUrl parsedUrl = HttpUrl.parse(url);
            // If HttpUrl cannot parse the input, such as a non-http scheme, the raw string is
            // stored unchanged; a null or empty url is stored as well.
            if (parsedUrl != null) {
                url = parsedUrl.scheme() + "://" + parsedUrl.host() + ":" + parsedUrl.port() + parsedUrl.encodedPath();
            }
        }
        if (cachedUrls == null) {
            cachedUrls = new ArrayList<>();
        }
        // The duplicate check is a linear scan over the list.
        if (!cachedUrls.contains(url)) {
            cachedUrls.add(url);
        }
        // The whole list is logged after every call.
        LogUtils.dTag("wv-cache", CommonKt.joinLines(cachedUrls));
    }

    public static boolean showFileChooser(Activity activity, WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // createIntent builds the chooser intent from the page's accept types, so its MIME type
        // decides which dialog to show.
        Intent intent = fileChooserParams.createIntent();
        String type = intent.getType();
        // A null type, or one that is neither video nor image, returns false and leaves the file
        // input to the caller's own handling.
        if (type != null) {
            LogUtils.dTag("web-file-choose", type);
            if (type.startsWith("video/")) {
                String[] items = new String[]{"拍摄", "从相册选择"};
                // The dialog cannot be cancelled by touching outside or back, so the page's
                // callback is answered only through an item or the cancel button; returning true
                // tells WebView the chooser is handled.
                new androidx.appcompat.app.AlertDialog.Builder(activity).setTitle("提示").setItems(items, (dialog, which) -> WebUtils.onVideoChooserClick(filePathCallback, dialog, which)).setCancelable(false).setNegativeButton("取消", (dialog, which) -> {
                    WebUtils.onVideoChooserCancel(filePathCallback, dialog, which);
                }).show();
                return true;
            } else if (type.startsWith("image/")) {
                String[] items = new String[]{"拍摄", "从相册选择"};
                new androidx.appcompat.app.AlertDialog.Builder(activity).setTitle("提示").setItems(items, (dialog, which) -> WebUtils.onImageChooserClick(filePathCallback, dialog, which)).setCancelable(false).setNegativeButton("取消", (dialog, which) -> {
                    WebUtils.onImageChooserCancel(filePathCallback, dialog, which);
                }).show();
                return true;
            }
        }
        return false;
    }

    private static void openFile(String uri) {
        try {
            // The extension match is case-insensitive, so a .PDF link also goes to the reader
            // route when it is registered.
            if (StringUtils.equalsIgnoreCase("pdf", FileUtils.getFileExtension(uri))) {
                //pdf优先使用内置阅读页面打开
                if (RouterUtils.hasRoute("/tools/FileReaderActivity")) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("fileUrl", uri);
                    // The reader page receives the URI under the fileUrl key.
                    RouterUtils.openRouteWithParams("/tools/FileReaderActivity", map);
                } else {
                    RouterUtils.openExternalUrl(uri);
                }
            } else {
                RouterUtils.openExternalUrl(uri);
            }
        } catch (Exception e) {
            // Routing failures are printed and otherwise ignored; callers get no signal and have
            // already treated the URI as handled.
            e.printStackTrace();
        }
    }

    public static boolean shouldOverrideUrl(Activity activity, WebView webView, String uri) {
        // Empty URIs are left to the WebView.
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        if (handleSpecialScheme(uri)) {
            //跳转到系统打开tel,sms,mailto等调起拨打电话,发送短信等
            return true;
        }
        // Document links never load in the WebView: true is returned right away and the file opens
        // only if the user confirms.
        if (MediaFileHelper.isDocument(uri)) {
            //检测到文件，是否打开？
            String url1 = EncodeUtils.urlDecode(FileUtils.getFileName(uri));
            DialogLoader.getInstance()
                    .showConfirmDialog(activity, "提示", "检测到文件，是否打开?\n" + url1, "打开",
                            (dialog, which) -> onOpenFileConfirmed(uri, dialog, which), "取消", null);
            return true;
        }

        // The prefix test is case-sensitive; any other scheme, including intent: URIs, falls into
        // the external-app branch.
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            //处理http和https开头的url
            return false;
        } else {
            //叫起其它APP
            if (DebouncingUtils.isValid(webView, 5000L)) {
                // DebouncingUtils keys on the webView and allows one prompt per 5000 ms; repeated
                // redirects inside that window show nothing, yet the method still returns true and
                // blocks the load.
                SnackbarUtils.with(webView).setDuration(0).setMessage("是否要打开外部应用")
                        .setAction("打开", new ClickUtils.OnDebouncingClickListener() {
                            @Override
                            public void onDebouncingClick(View view) {
                                try {
                                    // URI_INTENT_SCHEME parses intent: URIs with their extras;
                                    // adding BROWSABLE and clearing component and selector limit
                                    // the launch to activities that accept browsable links instead
                                    // of a named target.
                                    Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    intent.setComponent(null);
                                    intent.setSelector(null);
                                    ActivityUtils.startActivity(intent);
                                } catch (Exception e) {
                                    // A malformed URI or no matching app both end in the short
                                    // not-found toast.
                                    e.printStackTrace();
                                    ToastUtils.showShort("未找到应用");
                                }
                            }
                        }).show();
            }
            return true;
        }
    }

    public static boolean isMainFrameError(WebView webView, int errorCode, String errorUrl, Boolean isMainFrame) {
        // A null isMainFrame counts as the main frame, so callers without that flag still get the
        // URL checks below.
        if (isMainFrame != null && !isMainFrame) {
            return false;
        }
        // A null error URL is accepted only for ERROR_BAD_URL.
        if (errorUrl == null && errorCode != ERROR_BAD_URL) {
            return false;
        }
        if (errorCode == ERROR_UNKNOWN) {
            return false;
        }

        // 不支持的scheme错误忽略
        if (errorCode == ERROR_UNSUPPORTED_SCHEME) {
            return false;
        }

        // Host lookup failures always count; other errors count only when the URL equals the
        // view's current or original URL, so a timeout on an image inside the page returns false
        // while a timeout on the page itself returns true.
        if (errorCode != ERROR_HOST_LOOKUP && errorUrl != null && !errorUrl.equals(webView.getUrl()) && !errorUrl.equals(webView.getOriginalUrl())) {
            return false;
        }

        return true;
    }

    /**
     * 映射H5的权限字符串到Android
     */
    @Nullable
    public static String[] mapPermissions(@Nullable String[] permissions) {
        String[] requestPermissions = null;
        // Null or empty input returns null rather than an empty array.
        if (permissions != null && permissions.length > 0) {
            // The result keeps the input's length and positions; empty entries and ones other than
            // video or audio capture stay null, so {video capture, other} maps to {CAMERA, null}.
            requestPermissions = new String[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (!TextUtils.isEmpty(permission)) {
                    switch (permission) {
                        case PermissionRequest.RESOURCE_VIDEO_CAPTURE:
                            requestPermissions[i] = Manifest.permission.CAMERA;
                            break;
                        case PermissionRequest.RESOURCE_AUDIO_CAPTURE:
                            requestPermissions[i] = Manifest.permission.RECORD_AUDIO;
                            break;
                    }

                }
            }
        }
        return requestPermissions;
    }
}
