package scan;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;

import cn.org.bjca.signet.component.qr.activity.QRScanActivity;
import cn.org.bjca.signet.component.qr.bean.QrResultBean;
import cn.org.bjca.signet.component.qr.callback.QrBaseCallBack;

/** Opens the camera QR scanner over the top activity and hands back the scanned text. */
public class ScanLauncher {

    public interface ScanCallback {
        void onScanned(String text);
    }

    /** The callback runs only for a successful scan; a cancelled or failed scan reports nothing. */
    public static void startScan(ScanCallback callback) {
        Activity activity = ActivityUtils.getTopActivity();
        QRScanActivity.callback = new QrBaseCallBack(activity) {
            @Override
            public void onQrResult(QrResultBean result) {
                if ("0x00000000".equals(result.getErrCode())) {
                    callback.onScanned(result.getQrCode());
                }
            }
        };
        activity.startActivity(new Intent(activity, QRScanActivity.class));
    }
}
