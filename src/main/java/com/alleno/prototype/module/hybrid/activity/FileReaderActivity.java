/*
 * Shows a file that is given as a URL, a local path or base64 content, and lets the user save it.
 * The start overloads put the path and names into intent extras. startBase64 first decodes the
 * content on an IO thread into a cached PNG or .pdf file, and then either previews an image in a
 * dialog or opens this activity on the cached file. In the activity, setTitleName calls
 * parseIntent to fill the fields that initData and openFile later read. openFile downloads http
 * URLs into the shared file_reader cache directory or opens local paths, then renders them with
 * PDFView. A missing or unrenderable file leads to a dialog that offers the same download as the
 * title-bar button. The cache directory is emptied before each download or decode and again when
 * the activity is destroyed.
 */
package com.alleno.prototype.module.hybrid.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.widget.LoadingDialog;
import com.alleno.txutils.FileTransferUtils;
import com.alleno.txutils.network.callback.DownloadCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.util.MediaFileHelper;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.widget.CusDialog;
import com.github.barteksc.pdfviewer.PDFView;
import com.zhy.http.okhttp.request.RequestCall;

import app.consult.ui.PicturePreviewDialog;
import app.media2.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class FileReaderActivity extends BaseTitleActivity {
    /**
     * Either an http(s) URL or a local file path; openFile and onRightButtonClick pick the network
     * or local branch by its "http" prefix.
     */
    private String fileUrl;
    private String fileName;
    /**
     * Generated save name (timestamp plus guessed extension) for base64 content; it is used only
     * when fileName is empty and the file is local.
     */
    private String fileNameByBase64;

    private PDFView pdfView;

    /**
     * 文件展示
     * @param fileUrl
     */
    public static void start(String fileUrl){
        // An empty name makes resolveTitle fall back to a name taken from the URL.
        start(fileUrl, "");
    }
    public static void start(String fileUrl, String fileName){
        if (TextUtils.isEmpty(fileUrl)) {
            ToastUtils2.showShort("文件URI不能为空");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("fileUrl", fileUrl);
        bundle.putString("fileName", fileName);
        ActivityUtils.startActivity(bundle, FileReaderActivity.class);
    }

    /**
     * 文件展示
     * @param fileBase64
     */
    public static void startBase64(String fileBase64) {
        startBase64(fileBase64,"");
    }
    //文件展示，生成名称
    public static void startBase64(final String fileBase64, String fileName_) {
        if (TextUtils.isEmpty(fileBase64)) {
            ToastUtils2.showShort("文件信息不能为空");
            return;
        }
        // Shared by the delayed UI runnable and onSuccess, so the loading dialog appears only if
        // decoding takes longer than 500 ms; if onSuccess runs after 200 ms, the flag is already
        // false and nothing is shown.
        final AtomicBoolean isNeedShowLoadingDialog = new AtomicBoolean(true);
        Activity topActivity = ActivityUtils.getTopActivity();
        // With no top activity there is no dialog, which is why both show and dismiss check for
        // null.
        final Dialog dialog = topActivity != null ? new LoadingDialog(topActivity) : null;

        ThreadUtils.runOnUiThreadDelayed(() -> {
            if (isNeedShowLoadingDialog.get()) {
                if (dialog != null) {
                    dialog.show();
                }
            }
        }, 500);

        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() {
                String saveFilePath = "";
                try {
                    // Emptying the directory first means it holds only the file being decoded now.
                    FileUtils.deleteAllInDir(getFileReaderDir());
                    // The MD5 of the whole base64 string names the cached file, so the same
                    // content always maps to the same path.
                    String md5 = EncryptUtils.encryptMD5ToString(fileBase64);
                    // Drops everything up to the first comma, such as a data URI prefix; with no
                    // comma, indexOf gives -1, the substring starts at 0 and the whole string is
                    // decoded.
                    byte[] base64bytes = Base64.decode(fileBase64.substring(fileBase64.indexOf(",") + 1), Base64.DEFAULT);
                    String imgPath = MediaFileHelper.getCacheSubDir("file_reader") + "/" + md5 + ".png";
                    // Non-image bytes give no bitmap, so this save fails and control moves to the
                    // .pdf branch.
                    boolean saveOk = ImageUtils.save(ImageUtils.bytes2Bitmap(base64bytes), imgPath, Bitmap.CompressFormat.PNG, false);
                    if (saveOk && ImageUtils.isImage(imgPath)) { //如果是另存png的情况, 默认为图片
                        saveFilePath = imgPath;
                    } else {
                        String pdfPath = MediaFileHelper.getCacheSubDir("file_reader") + "/" + md5 + ".pdf";
                        // The raw decoded bytes are written unchanged under a .pdf name, whatever
                        // their real type; PDFView later decides whether they render.
                        boolean saveSuccess = FileIOUtils.writeFileFromBytesByStream(pdfPath, base64bytes);
                        if (saveSuccess) { //如果image保存失败, 则认为是pdf 尝试将base64 写入本地
                            saveFilePath = pdfPath;
                        }
                    }
                } catch (Exception e) {
                }
                // An empty path, from a failed write or an exception such as malformed base64, is
                // what onSuccess reports as a read failure.
                return saveFilePath;
            }

            @Override
            public void onSuccess(String saveFilePath) {
                // Clearing the flag stops a delayed show that has not run yet; the dismiss below
                // closes the dialog if it already appeared.
                isNeedShowLoadingDialog.set(false);
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (TextUtils.isEmpty(saveFilePath)) {
                    ToastUtils2.showShort("文件读取失败");
                } else {
                    // Images are previewed in a dialog over the current top activity and never
                    // open this activity.
                    if (ImageUtils.isImage(saveFilePath)) {
                        ArrayList<String> files = new ArrayList<>();
                        files.add(saveFilePath);
                        PicturePreviewDialog.showPreview(ActivityUtils.getTopActivity(), files, 0);
                    } else {
                        // The name is the current time in milliseconds plus the extension guessed
                        // from the base64 text, for example "<millis>.pdf", or just "<millis>"
                        // when no extension is guessed.
                        final String fileName = String.valueOf(TimeUtils.getNowMills());
                        final String fileExt = MediaFileHelper.guessExtension(fileBase64);
                        String fileNameWithExt = fileName;
                        if (!TextUtils.isEmpty(fileExt)) {
                            fileNameWithExt += "." + fileExt;
                        }
                        // saveFilePath is a local cache path, so openFile takes the non-network
                        // branch.
                        FileReaderActivity.start(saveFilePath, fileName_, fileNameWithExt);
                    }
                }
            }
        });
    }

    //文件展示，指定名称
    public static void start(String fileUrl, String fileName, String fileNameByBase64){
        if (TextUtils.isEmpty(fileUrl)) {
            ToastUtils2.showShort("文件URI不能为空");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("fileUrl", fileUrl);
        bundle.putString("fileName", fileName);
        bundle.putString("fileNameByBase64", fileNameByBase64);
        ActivityUtils.startActivity(bundle, FileReaderActivity.class);
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_web_file_reader;
    }

    @Override
    public void initView() {
        pdfView = findViewById(R.id.pdf_view);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清理缓存文件
        FileUtils.deleteAllInDir(getFileReaderDir());
    }
    // 获取缓存路径
    private static String getFileReaderDir() {
        return MediaFileHelper.getCacheSubDir("file_reader").getAbsolutePath();
    }
    @Override
    protected void setTitleName(TextView titleTv) {
        // The fields must be filled here, because initData reads fileUrl and has no other source
        // for it.
        parseIntent();
        titleTv.setText(resolveTitle(fileUrl));
    }

    private CharSequence resolveTitle(String fileUrl) {
        String fileTitle = "";
        // Priority is the passed name, then the last path segment of a document URL, URL-decoded
        // (for example "a%20b.pdf" becomes "a b.pdf"), otherwise an empty title. If decoding
        // throws, the undecoded segment stays as the title.
        if (!TextUtils.isEmpty(fileName)) {
            fileTitle = fileName;
        } else {
            try {
                if (MediaFileHelper.isDocument(fileUrl)) { //优先使用传入的文件名称, 没有的话再获取
                    fileTitle = FileUtils.getFileName(fileUrl);
                    fileTitle = EncodeUtils.urlDecode(fileTitle);
                }
            } catch (Exception e) {
            }
        }
        return fileTitle;
    }

    @Override
    public void initData() {
        openFile(fileUrl);
    }

    /**
     * 解析数据
     */
    private void parseIntent() {
        Intent intent = getIntent();
        fileUrl = intent.getStringExtra("fileUrl");
        fileName = intent.getStringExtra("fileName");
        fileNameByBase64 = intent.getStringExtra("fileNameByBase64");
    }

    private void openFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            // The save button is set up before loading, so it is there even when the preview
            // fails.
            showRightButton(filePath);
            // The prefix check covers both http and https; any other string is treated as a local
            // path.
            boolean isNet = filePath.startsWith("http");
            if (isNet) {
                downloadFile(filePath);
            } else {
                File file = FileUtils.getFileByPath(filePath);
                showPdf(file);
            }
        } else {
            ToastUtils2.showShort("文件路径无效");
            finish();
        }
    }

    private void showRightButton(String filePath) {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("下载");
        // The lambda captures this filePath, so the button always acts on the file that was
        // opened.
        tvRight.setOnClickListener(v -> onRightButtonClick(filePath, v));
    }

    private void onRightButtonClick(String filePath, View view) {
        boolean isNet = filePath.startsWith("http");
        if (isNet) {
            // Without a passed name, the MD5-based cache name is used, the same one downloadFile
            // gives the cached copy.
            String originFileName = TextUtils.isEmpty(fileName) ? buildFileName(filePath) : fileName;
            new FileDownloader().download(filePath, originFileName, "doc", null, originFileName, originFileName, (position, file) -> {
                return null;
            });
            // The toast shows as soon as the download is handed to FileDownloader, not when it
            // finishes.
            ToastUtils2.showLong("文件已开始下载，可在通知栏查看");
        } else {
            // When the activity was started through start(url, name), fileNameByBase64 is null,
            // and that null is passed here if fileName is also empty.
            String originFileName = TextUtils.isEmpty(fileName) ? fileNameByBase64 : fileName;
            MediaFileHelper.saveToDownloads(this, FileUtils.getFileByPath(filePath), null, originFileName, new DownloadListener(this));
        }
    }

    private void showPdf(final File file) {
        try {
            // A missing file goes straight to the fallback dialog without touching PDFView.
            if (FileUtils.isFileExists(file)) {
                // Loading runs asynchronously; render failures arrive through onError rather than
                // the catch below.
                pdfView.fromFile(file)
                        .onError(this::onPdfLoadError)
                        .load();
            } else {
                showFallback();
            }
        } catch (Exception e) {
            showFallback();
        }
    }

    private void onPdfLoadError(Throwable e) {
        LogUtils.dTag("file reader", e.getMessage());
        showFallback();
    }

    /**
     * Both buttons close the activity; confirming first clicks the title-bar button, so it starts
     * the same save or download as that button.
     */
    private void showFallback() {
        CusDialog dialog = CusDialog.create(this)
                .setTitleText("提示")
                .setContent("暂不支持该类型文件预览，请下载查看")
                .setCancelButton("取消", (d, w) -> {
                    d.dismiss();
                    finish();
                }).setConfirmButton("下载", (d, w) -> {
                    tvRight.performClick();
                    d.dismiss();
                    finish();
                });
        dialog.showDialog(false);
    }

    private void downloadFile(String filePath) {
        // 自定义文件名称
        final String fileName = buildFileName(filePath);
        FileUtils.deleteAllInDir(getFileReaderDir());
        // 加载对话框
        final LoadingDialog loading = new LoadingDialog(this);
        // 文件下载回调
        RequestCall call = FileTransferUtils.download(filePath, getFileReaderDir(), fileName, new DownloadCallback() {
            @Override
            public void onSuccess(final File file) {
                // Checking isShowing is needed because the user may already have cancelled and
                // dismissed the dialog.
                if (loading.isShowing()) {
                    loading.dismiss();
                }
                showPdf(file);
            }
            @Override
            public void onError(TxException exception) {
                if (loading.isShowing()) {
                    loading.dismiss();
                }
                showFallback();
            }
            @Override
            public void onProgress(final int progress, long total) {
            }
        });

        // 取消下载
        loading.setOnCancelListener(dialog -> call.cancel());
        loading.show();
    }

    /** 获取缓存文件名称 */
    private String buildFileName(String filePath) {
        return EncryptUtils.encryptMD5ToString(filePath) + "." + FileUtils.getFileExtension(filePath);
    }
}
