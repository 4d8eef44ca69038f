/*
 * Shows one PDF report. On start it checks storage permissions, then builds a cache file name from
 * the "key1" extra. If that file is cached it is rendered at once; otherwise the report is fetched
 * using the "key2" number, from the endpoint chosen by the "from" extra. The returned base64 PDF
 * is decoded into the cache file and rendered. initView sets pdfFile and fileName, and
 * decodeAndSavePdf reads them later when writing. Any failure hides the PDF view and shows a text
 * message instead.
 */
package com.alleno.prototype.module.case_history.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.module.case_history.model.PdfBean;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.MediaFileHelper;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import app.account.ReportApi;
import helper.StorageUtils;
import app.helper.StringUtils;

import permission.PermissionCallback;
import permission.PermissionHelper;

import retrofit2.Call;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ORDAndPRDPdfActivity extends BaseTitleActivity implements OnPageChangeListener, OnLoadCompleteListener {

    PDFView pdfView;
    /**
     * Last page reported by onPageChanged and used as the start page whenever loadPdf runs. If the
     * PDF is reloaded after the fallback write, the reader keeps its place; 0 opens the first
     * page.
     */
    Integer currentPage = 0;

    String fileName;
    TextView errorView;
    File pdfFile;

    private void requestStoragePermissions() {
        PermissionHelper.getInstance().checkPermissions(this, permissions, new PermissionCallback() {

            @Override
            public void onGranted() {
                PermissionHelper.showPermissionDialog(ORDAndPRDPdfActivity.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }

            @Override
            public void onDenied() {
                init();
            }
        });
    }
    /**
     * Checked by init and checked again after every permission or activity result.
     */
    public final String permissions[] = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };


    @Override
    public int getViewByXml() {
        return R.layout.activity_medical_pdf;
    }

    @Override
    protected void init() {
        // If any listed permission is still denied, this asks for them and skips super.init(), so
        // nothing is set up until init runs again.
        if (PermissionHelper.getInstance().hasDeniedPermissions(this, permissions)) {
            PermissionHelper.getInstance().requestPermissions(this, permissions);
        } else {
            super.init();
        }
    }

    @Override
    public void initView() {
        pdfView = this.findViewById(R.id.pdfView);
        errorView = findViewById(R.id.tv_error);
        // Spaces and colons are stripped before the name is used as a file name. From
        // OperationRecordDetailActivity this is the server file name or a millisecond timestamp.
        fileName = StringUtils.removeSpacesAndColons(getIntent().getStringExtra("key1"));
        //获取pdf文件
        pdfFile = new File(getPdfCacheDir(), fileName);
        // Rejects names that resolve outside the cache directory. For example, "../x"
        // canonicalizes to the parent directory and fails the prefix check in isInsideDir.
        if (!isInsideDir(getPdfCacheDir(), pdfFile)) {
            showErrorMessage("暂无相关数据");
            return;
        }
        // A cached copy is reused with no network call; a zero-length file counts as no data and
        // is not rendered.
        if (pdfFile.exists()) {
            if (pdfFile.length() == 0) {
                showErrorMessage("暂无相关数据");
                return;
            }
            loadPdf(pdfFile);
        } else {
            download();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        requestStoragePermissions();
    }

    //私有设备存储路径
    private File getAppDataDir() {
        // The directory is named after the package without its "com.alleno." prefix, so
        // "com.alleno.prototype" becomes "prototype".
        File dir = new File(MediaFileHelper.getExternalDir(), getPackageName().replace("com.alleno.", ""));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public File getPdfCacheDir() {
        File dir = new File(getAppDataDir(), "pdf_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
    }

    private void download() {
        String report_no = getIntent().getStringExtra("key2");
        String from = getIntent().getStringExtra("from");
        // Shows the loading dialog when the call starts and dismisses it at the end of onSuccess.
        // A missing body or missing base64 field shows the no-data message instead of saving.
        MyResponseCallback<HttpResultNew<PdfBean>> callback = new MyResponseCallback<HttpResultNew<PdfBean>>(this) {
            @Override
            public void onSuccess(HttpResultNew<PdfBean> hrn) {
                if (hrn.getData() != null) {
                    String pdf_base64 = hrn.getData().getPdf_base64();
                    if (pdf_base64 != null) {
                        savePdf(ORDAndPRDPdfActivity.this, pdf_base64);
                    } else {
                        showError(ORDAndPRDPdfActivity.this, "暂无相关数据");
                    }
                } else {
                    showError(ORDAndPRDPdfActivity.this, "暂无相关数据");
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(TxException e) {
                showError(ORDAndPRDPdfActivity.this, e.getDetailMessage());
            }

            @Override
            public void onStart(Call<HttpResultNew<PdfBean>> call) {
                loadingDialog.show();
            }
        };
        // Only "ord" and "prd" start a request, and mCall keeps the call. A null, empty or other
        // value sends nothing and leaves the screen blank.
        if (!TextUtils.isEmpty(from)) {
            switch (from) {
                default:
                    break;
                case "ord":
                    mCall = ReportApi.getCasePdf(report_no, callback);
                    break;
                case "prd":
                    mCall = ReportApi.getExaminePdf(report_no, callback);
                    break;
            }
        }
    }

    /**
     * Static forwarders that let the callback reach the instance's private save and error methods
     * through an explicit activity reference.
     */
    static void savePdf(ORDAndPRDPdfActivity context, String pdfBase64) {
        context.decodeAndSavePdf(pdfBase64);
    }

    static void showError(ORDAndPRDPdfActivity context, String message) {
        context.showErrorMessage(message);
    }

    private void decodeAndSavePdf(String pdfBase64) {
        byte[] pdfAsBytes = Base64.decode(pdfBase64, Base64.DEFAULT);
        FileOutputStream os = null;
        try {
            // Overwrites the cache file with the decoded bytes and renders it only after the write
            // and flush succeed.
            os = new FileOutputStream(pdfFile);
            os.write(pdfAsBytes);
            os.flush();
            loadPdf(pdfFile);
        } catch (IOException e) {
            // If writing fails, this retries in a fallback directory under the first storage root.
            // When no fallback file is available it rethrows the original exception, which the
            // inner catch logs.
            try {
                pdfFile = getPdfCacheFile(fileName);
                if (pdfFile == null) {
                    throw e;
                }
                os = new FileOutputStream(pdfFile);
                os.write(pdfAsBytes);
                os.flush();
                loadPdf(pdfFile);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        } finally {
            // Closes whichever stream was opened last, the primary one or the fallback one.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Both views are null-checked, so this does nothing for a view that initView has not yet
     * looked up.
     */
    private void showErrorMessage(String message) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(message);
        }
        if (pdfView != null) {
            pdfView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadComplete(int page) {
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        currentPage = page;
    }

    private void loadPdf(File pdfFile) {
        // Renders with annotations and a scroll handle, starting at currentPage. This activity is
        // registered for page-change and load callbacks.
        pdfView.fromFile(pdfFile).defaultPage(currentPage).onPageChange(this).enableAnnotationRendering(true).onLoad(this).scrollHandle(new DefaultScrollHandle(this)).load();
        pdfView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the path <first storage root>/<full package name>/pdf_cache/<name>. Returns null when
     * no roots are found or when the name escapes that directory.
     */
    private File getPdfCacheFile(String name) {
        List<String> storagePaths = StorageUtils.getStorageRoots(this, true);
        File file = null;
        if (storagePaths.size() > 0) {
            String dir = storagePaths.get(0) + File.separator + getPackageName() + File.separator + "pdf_cache";
            File dir_cache = new File(dir);
            if (!dir_cache.exists()) {
                dir_cache.mkdirs();
            }
            File candidate = new File(dir_cache, name);
            if (isInsideDir(dir_cache, candidate)) {
                file = candidate;
            }
        }
        return file;
    }

    /**
     * Adds the separator so a sibling such as "pdf_cache2" cannot match the prefix "pdf_cache". A
     * path equal to the directory itself also fails, and an IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        requestStoragePermissions();
    }
}
