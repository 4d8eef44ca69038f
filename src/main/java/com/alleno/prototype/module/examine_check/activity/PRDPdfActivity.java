/*
 * Shows a locally cached PDF report full-screen, or a fixed "no data" message in its place. init
 * runs the base setup only after a storage permission check. initView then finds the file from the
 * key1 extra inside an external pdf_cache folder, and either hands it to PDFView or calls
 * showMessage. The permission-result and activity-result callbacks both lead to
 * checkStoragePermissions, which can call init again. The PDFView page listener keeps currentPage
 * up to date, and loadPdf uses it as the starting page.
 */
package com.alleno.prototype.module.examine_check.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.txutils.util.MediaFileHelper;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import app.helper.StringUtils;

import java.io.File;

import permission.PermissionCallback;
import permission.PermissionHelper;

public class PRDPdfActivity extends BaseTitleActivity implements OnPageChangeListener, OnLoadCompleteListener {
    File pdfFile;
    String fileName;

    PDFView pdfView;
    TextView errorView;

    @Override
    public int getViewByXml() {
        return R.layout.activity_medical_pdf;
    }

    /**
     * Zero-based page index: loadPdf opens on it, and onPageChanged overwrites it as the user
     * moves through the document.
     */
    Integer currentPage = 0;//默认从第0页开始显示


    @Override
    protected void init() {
        // super.init() runs only when none of storagePermissions is denied; otherwise the request
        // is made and setup waits for the result callbacks below.
        if (PermissionHelper.getInstance().hasDeniedPermissions(this, storagePermissions)) {
            PermissionHelper.getInstance().requestPermissions(this, storagePermissions);
        } else {
            super.init();
        }
    }

    @Override
    public void initView() {
        pdfView = (PDFView) findViewById(R.id.pdfView);
        errorView = findViewById(R.id.tv_error);

        // An isFirstEmpty extra of true skips any file lookup and shows the empty message straight
        // away.
        boolean isFirstEmpty = getIntent().getBooleanExtra("isFirstEmpty", false);
        if (isFirstEmpty) {
            showMessage("暂无相关数据");
            return;
        }

        String key1 = getIntent().getStringExtra("key1");

        // The file name is key1 with spaces and colons stripped, looked up directly under
        // pdf_cache; nothing is fetched here, so the file must already exist there.
        fileName = StringUtils.removeSpacesAndColons(key1);
        pdfFile = new File(getPdfCacheDir(), fileName);

        // A missing file and a zero-byte file both show the same message as an empty result, so
        // loadPdf only receives a non-empty file.
        if (pdfFile.exists()) {
            if (pdfFile.length() == 0) {
                showMessage("暂无相关数据");
                return;
            }
            loadPdf(pdfFile);
        } else {
            showMessage("暂无相关数据");
        }
    }

    private void loadPdf(File pdfFile) {
        // Registers this activity for both page-change and load-complete events and opens on
        // currentPage.
        pdfView.fromFile(pdfFile)
                .defaultPage(currentPage)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .load();
        pdfView.setVisibility(View.VISIBLE);
    }

    /**
     * The null checks let this run even if a view lookup failed; the PDF view is set to GONE so
     * the message takes its space.
     */
    private void showMessage(String msg) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(msg);
        }
        if (pdfView != null) {
            pdfView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void setTitleName(TextView textView) {
        String title = getIntent().getStringExtra("title");
        textView.setText(title);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        currentPage = page;
    }

    @Override
    public void loadComplete(int i) {

    }

    /**
     * Read and write external storage, used both for the denial check in init and for the re-check
     * after a request.
     */
    public final String[] storagePermissions = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Whatever the request code, the outcome is re-examined through checkStoragePermissions.
        checkStoragePermissions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result also triggers the same permission re-check.
        checkStoragePermissions();

    }

    /**
     * 获取并检查存储读写权限
     */
    private void checkStoragePermissions() {
        PermissionHelper.getInstance().checkPermissions(this, storagePermissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                PermissionHelper.showPermissionDialog(PRDPdfActivity.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PRDPdfActivity.this.finish();
                    }
                });
            }

            @Override
            public void onDenied() {
                PRDPdfActivity.this.init();
            }
        });
    }

    private File getPdfRootDir() {
        // Folder named after the package with "com.alleno." removed, e.g.
        // "com.alleno.prototype" gives "prototype".
        File file = new File(MediaFileHelper.getExternalDir(), getPackageName().replace("com.alleno.", ""));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Returns the root folder plus pdf_cache, creating both folders on first use; initView builds
     * every PDF path from it.
     */
    public File getPdfCacheDir() {
        File file = new File(getPdfRootDir(), "pdf_cache");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

}
