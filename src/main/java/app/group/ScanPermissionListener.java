/*
 * Handles the outcome of the camera permission request made by the add menu: a denial shows a
 * toast, and a grant opens the scanner. Scanned text that HybridSchemeParser recognises is opened
 * as a URL in MDTWebActivity. Anything else is shown in a dialog warning that it does not come
 * from this app, with an option to copy it.
 */
package app.group;

import android.app.Activity;

import cn.org.bjca.unifysdk.R;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.alleno.prototype.module.hybrid.HybridSchemeParser;
import com.alleno.prototype.module.mdt.MDTWebActivity;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.alleno.txutils.util.PermissionRequest2;
import com.alleno.txutils.util.ToastUtils2;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import scan.ScanLauncher;

class ScanPermissionListener implements PermissionRequest2.PermissionListener {
    final AddMenuPopup popup;
    /**
     * The activity that launches the web screen or hosts the dialog for the scan result.
     */
    final Activity featuredActivity;

    ScanPermissionListener(AddMenuPopup addMenuPopup, Activity context) {
        this.popup = addMenuPopup;
        this.featuredActivity = context;
    }

    @Override
    public void onDenied() {
        ToastUtils2.showShort("请先开启相机权限");
    }

    @Override
    public void onGranted() {
        ScanLauncher.startScan(params -> handleScanResult(featuredActivity, params));
    }

    private static void handleScanResult(Activity featuredActivity, String params) {
        HybridSchemeParser.URlType type = HybridSchemeParser.parseUrlType(params);
        // All five recognised types take the same path; only other types fall through to the
        // warning dialog.
        switch (type) {
            case H5:
            case TINY_APP:
            case MPAAS:
            case UNIMP:
            case NATIVE: {
                HybridActivityParams schemeParams = new HybridActivityParams().setUrl(params);
                MDTWebActivity.start(featuredActivity, schemeParams);
                break;
            }
            default: {
                // The app name fills the placeholder in the warning title, and cancelable(false)
                // keeps the dialog open until one of its buttons is pressed.
                String name = StringUtils.getString(com.umeng.umzid.R.string.app_name);
                new MaterialDialog.Builder(featuredActivity)
                        .title(String.format("以下扫码内容并非%s提供，请谨慎辨别信息", name))
                        .titleGravity(GravityEnum.CENTER)
                        .titleColorRes(R.color.colorPrimary)
                        .content(params)
                        .negativeText("复制到剪贴板")
                        .onNegative((dialog, which) -> copyToClipboard(params, dialog, which))
                        .positiveText("关闭")
                        .cancelable(false)
                        .show();
            }
        }
    }

    private static void copyToClipboard(String b, MaterialDialog dialog, DialogAction which) {
        // The dialog is dismissed before the copy, so the toast appears over the screen behind it.
        dialog.dismiss();
        ClipboardUtils.copyText(b);
        ToastUtils2.showShort("已复制到剪贴板");
    }
}
