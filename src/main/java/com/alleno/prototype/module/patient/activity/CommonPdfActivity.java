/*
 * Displays a PDF in a PdfView, taking its title, cache file name and request key from Intent
 * extras. init first requests storage permissions when any are denied. initView then checks a
 * pdf_cache folder under the external directory. A non-empty file there is shown, an empty one
 * shows the no-data message, and a missing one is fetched through PatientApi, decoded from Base64,
 * saved and shown. A failed write is retried in a pdf_cache folder under the first storage root.
 */
package com.alleno.prototype.module.patient.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.databinding.ActivityMedicalPdfBinding;
import com.alleno.prototype.module.case_history.model.PatientProgressDetailResult;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.MediaFileHelper;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import helper.StorageUtils;
import app.helper.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import api.PatientApi;

import permission.PermissionCallback;
import permission.PermissionHelper;

import retrofit2.Call;

import androidx.viewbinding.ViewBinding;

public class CommonPdfActivity extends BaseTitleActivity implements OnPageChangeListener, OnLoadCompleteListener {

  /**
   * Inflated in getViewByBinding; showError and loadPdf reach pdfView and tvError through it.
   */
  private ActivityMedicalPdfBinding binding;
  File pdfFile;
  String fileName;
  /**
   * Updated by onPageChanged and passed to defaultPage in loadPdf, so a reload opens at the last
   * viewed page; 0 is the first page.
   */
  Integer currentPage = 0;

  @Override
  protected ViewBinding getViewByBinding() {
    binding = ActivityMedicalPdfBinding.inflate(getLayoutInflater());
    return binding;
  }

  @Override
  public void initData() {
  }

  @Override
  protected void setTitleName(TextView titleView) {
    titleView.setText(getIntent().getStringExtra("title"));
  }

  @Override
  protected void init() {
    // If any storage permission is denied, it requests them and skips super.init(). The result
    // comes back through onRequestPermissionsResult.
    if (PermissionHelper.getInstance().hasDeniedPermissions(this, permissions)) {
      PermissionHelper.getInstance().requestPermissions(this, permissions);
    } else {
      super.init();
    }
  }

  public final String[] permissions = new String[]{
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
  };

  @Override
  public void initView() {
    // When the caller passes isFirstEmpty as true, the no-data message shows at once, with no file
    // or network access.
    boolean isFirstEmpty = getIntent().getBooleanExtra("isFirstEmpty", false);
    if (isFirstEmpty) {
      showError("暂无相关数据");
      return;
    }

    // key1 names the cache file once StringUtils strips its spaces and colons. key2 is used only
    // by download, as the request argument.
    fileName = StringUtils.removeSpacesAndColons(getIntent().getStringExtra("key1"));

    pdfFile = new File(getPdfCacheDir(), fileName);

    // A non-empty cached file loads with no request, a zero-length one counts as no data, and no
    // file means a download.
    if(pdfFile.exists()) {
      if(pdfFile.length() == 0) {
        showError("暂无相关数据");
      }
      else {
        loadPdf(pdfFile);
      }
    }
    else {
      download();
    }
  }

  /**
   * Runs after each permission result and each activity result. PermissionHelper.checkPermissions
   * calls back either onGranted, which shows a dialog whose button finishes the activity, or
   * onDenied, which reruns init.
   */
  private void requestStoragePermissions() {
    PermissionHelper.getInstance().checkPermissions(this, permissions, new PermissionCallback() {
      @Override
      public void onGranted() {
        PermissionHelper.showPermissionDialog(CommonPdfActivity.this, new DialogInterface.OnClickListener() {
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
   * The null checks let it run even when the binding lacks either view.
   */
  private void showError(String msg) {
    if (binding.tvError != null) {
      binding.tvError.setVisibility(View.VISIBLE);  // 修改可见性
      binding.tvError.setText(msg);
    }
    if (binding.pdfView != null) {
      binding.pdfView.setVisibility(View.GONE);
    }
  }

  private void download() {
    String key2 = getIntent().getStringExtra("key2");
    mCall = ServiceFactory.getService(PatientApi.class).getPatientProgressDetail(key2);
    mCall.enqueue(new MyResponseCallback<HttpResultNew<PatientProgressDetailResult>>(CommonPdfActivity.this) {
      @Override
      public void onStart(Call<HttpResultNew<PatientProgressDetailResult>> call) {
        // The dialog opened here is dismissed at the end of onSuccess.
        loadingDialog.show();
      }

      @Override
      public void onError(TxException e) {
        showError(e.getDetailMessage());
      }

      @Override
      public void onSuccess(HttpResultNew<PatientProgressDetailResult> result) {
        // A null data object and a null pdf_base64 both give the no-data message; only a present
        // string is decoded and saved.
        if (result.getData() == null) {
          showError("暂无相关数据");
        } else {
          String pdfBase64 = result.getData().getPdf_base64();
          if (pdfBase64 == null) {
            showError("暂无相关数据");
          } else {
            savePdfFromBase64(pdfBase64);
          }
        }

        loadingDialog.dismiss();
      }
    });
  }

  /**
   * Writes the decoded bytes to pdfFile and loads it. On an IOException it retries once with
   * getCacheFile's folder. If that also fails, or no storage root exists, it shows the no-data
   * message.
   */
  private void savePdfFromBase64(String base64String) {
    // 将Base64字符串解码为字节数组
    byte[] pdfBytes = Base64.decode(base64String, Base64.DEFAULT);

    // 创建FileOutputStream对象
    FileOutputStream fos = null;
    try {
      fos = new FileOutputStream(pdfFile);

      // 将字节数组写入文件
      fos.write(pdfBytes);
      fos.flush();// 确保所有数据都写入到文件中

      // 文件保存成功后，加载PDF文件
      loadPdf(pdfFile);
    } catch (IOException e) {
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException ignored) {
        }
        // Cleared so that finally does not close this stream a second time.
        fos = null;
      }
      try {
        File cacheFile = getCacheFile(fileName);
        if (cacheFile == null) {
          // Thrown inside this try, the original exception lands in the catch below, which shows
          // the no-data message.
          throw e;
        }
        pdfFile = cacheFile;
        fos = new FileOutputStream(pdfFile);
        fos.write(pdfBytes);
        fos.flush();
        loadPdf(pdfFile);
      } catch (IOException e1) {
        e1.printStackTrace();
        showError("暂无相关数据");
      }

      e.printStackTrace();
    } finally {
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    requestStoragePermissions();
  }

  @Override
  public void onPageChanged(int page, int pageCount) {
    currentPage = page;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    requestStoragePermissions();
  }

  /**
   * Opens the file in pdfView at currentPage, reporting page changes and load completion to this
   * activity, then makes pdfView visible.
   */
  private void loadPdf(File file) {
    binding.pdfView.fromFile(file)
      .defaultPage(currentPage)
      .onPageChange(this)
      .enableAnnotationRendering(true)
      .onLoad(this)
      .scrollHandle(new DefaultScrollHandle(this))
      .load();
    binding.pdfView.setVisibility(View.VISIBLE);
  }

  @Override
  public void loadComplete(int nbPages) {

  }

  /**
   * Builds firstRoot/packageName/pdf_cache/fileName, creating the folders, where firstRoot is the
   * first entry of StorageUtils.getStorageRoots(this, true). Returns null when that list is empty.
   */
  private File getCacheFile(String fileName) {
    File cacheFile = null;
    List<String> roots = StorageUtils.getStorageRoots(this, true);
    if (roots.size() > 0) {
      File dir = new File(roots.get(0) + File.separator + getPackageName() + File.separator + "pdf_cache");
      if (!dir.exists()) {
        dir.mkdirs();
      }
      cacheFile = new File(dir, fileName);
    }
    return cacheFile;
  }

  // 定义外部缓存根路径。
  private File getCacheRoot() {
    File externalDir = MediaFileHelper.getExternalDir();
    // The folder name is the package name with "com.alleno." removed. For example,
    // "com.alleno.abc" gives "abc".
    File root = new File(externalDir, getPackageName().replace("com.alleno.",""));
    if (!root.exists()) {
      root.mkdirs();
    }
    return root;
  }

  public File getPdfCacheDir() {
    File dir = new File(getCacheRoot(), "pdf_cache");
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return dir;
  }
}
