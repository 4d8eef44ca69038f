/*
 * Hosts the signing screen. On creation it reads the shared signature settings and result
 * listener, builds either a landscape two-area signature layout or a single-input signing view,
 * and shows it. ShowView picks the path from the signature object's board type and whether a
 * custom single-input implementation is supplied. It then wires DoubleSignatureListener or
 * ConfirmListener to report the outcome. Those listeners read and clear the activity's
 * package-visible fields directly. Lifecycle callbacks show and hide the single-input dialog, pass
 * permission results to it, and drop references on destroy.
 */
package cn.org.bjca.anysign.core;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.org.bjca.anysign.Interface.BJCAAnySignOnSignatureResultListener;
import cn.org.bjca.anysign.component.signatureview.consts.AnySignImgType;
import cn.org.bjca.anysign.config.BJCAAnySignConfigManager;
import cn.org.bjca.anysign.core.UI.BJCAAnySignCmd526TouchViewForApi;
import cn.org.bjca.anysign.core.UI.BJCADoubleSignatureView;
import cn.org.bjca.anysign.core.UI.Interface.BJCAAnySignISingleInputApi;
import cn.org.bjca.anysign.core.domain.BJCAAnySignSignResult;
import cn.org.bjca.anysign.core.domain.BJCASignatureBoardType;

/**
 * 界面展现类
 */
public class BJCAAnySignSignatureActivity extends Activity{
    private SignatureManager signatureManager;
    BJCAAnySignConfigManager configManager;

    private View container;

    BJCAAnySignSignatureObj signatureObj;
    BJCAAnySignOnSignatureResultListener resultListener;
    BJCAAnySignSignResult signResult;
    /**
     * Stays null on the double-view path and is set to null by ConfirmListener after a confirm or
     * cancel, which is why onPause and onResume check it.
     */
    BJCAAnySignAbsSingleInputApi singleInputApi;


    /**
     * 显示界面
     * @return int
     */
    public int ShowView() {
        // The signature settings come from the SignatureManager singleton, so they must be
        // prepared there before the activity starts; a null object would throw on the next line.
        signatureObj = signatureManager.getSignatureObj();

        // The double view takes the whole screen in landscape on a gray, centered container. It
        // returns early, so singleInputApi is never set on this path.
        if (signatureObj.signatureBoardType ==
                BJCASignatureBoardType.BJCAAnySignDoubleViewType) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.
                    SCREEN_ORIENTATION_LANDSCAPE);
            container = new LinearLayout(this);
            container.setBackgroundColor(Color.GRAY);
            ((LinearLayout) container).setGravity(Gravity.CENTER);

            BJCADoubleSignatureView doubleSignatureView =
                    new BJCADoubleSignatureView(this,
                            signatureObj.doubleViewScale, signatureObj.title);
            doubleSignatureView.setActivity(this);
            doubleSignatureView.setAnySignImgType(AnySignImgType.SIGN_LR_CUTOUT_IMG);
            doubleSignatureView.setPenColor(signatureObj.penColor);
            doubleSignatureView.setPenSize(signatureObj.penSize);
            ((LinearLayout) container).addView(doubleSignatureView.
                    getDoubleSignLinearLayout());

            signResult = new BJCAAnySignSignResult();

            // On this path the result reaches the caller through DoubleSignatureListener, not
            // ConfirmListener.
            doubleSignatureView.setDoubleListener(new DoubleSignatureListener(this));

            return 0;
        }

        // A caller-supplied implementation is reused. It is forced to single-page type,
        // re-initialised against this activity, and its previous drawing is cleared.
        if (signatureObj.customSignature != null) {
            singleInputApi = signatureObj.customSignature;

            singleInputApi.setOldContext(this);

            signatureObj.signatureBoardType = BJCASignatureBoardType.BJCAAnySignSinglePageType;
            singleInputApi.init(this, signatureObj);

            BJCAAnySignCmd526TouchViewForApi touchView =
                    (BJCAAnySignCmd526TouchViewForApi) singleInputApi.getDoodleView();
            touchView.refreshView(this);
            touchView.clearDrawing();

            singleInputApi.setHasCustomSignature(true);
        } else {
            singleInputApi = new BJCAAnySignAbsSingleInputApi(this,
                    signatureObj);
        }


        BJCAAnySignISingleInputApi iSingleInputApi = singleInputApi;

        // A new result object for each showing, which ConfirmListener later fills and hands to the
        // listener.
        signResult = new BJCAAnySignSignResult();


        // Errors are caught; container may then stay null, and the screen closes in onCreate.
        try {
            iSingleInputApi.showSignatureDialog();
            container = iSingleInputApi.getMySingleView();
        } catch (Throwable tr) {
            String errorString = tr.getMessage();
            if (errorString != null)
                DebugLogger.logWithStack(errorString);

            // NoClassDefFoundError shows a toast saying the photo-signing plugin package was not
            // found.
            if (tr instanceof NoClassDefFoundError) {
                Toast toast = Toast.makeText(this,
                        "没有检测到拍照签名所用的插件包",
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

            // Only an OutOfMemoryError is reported to the listener, with resultCode 31000404.
            // Other errors are just logged.
            if (tr instanceof OutOfMemoryError) {
                if (resultListener != null) {
                    signResult.resultCode = 31000404;
                    resultListener.onSignResult(signResult);
                }
            }
        }

        // The confirm listener is attached even if showing the dialog failed above.
        iSingleInputApi.setOnConfirmListener(new ConfirmListener(this));

        // Both paths return 0, so onCreate always moves on to the container check.
        return 0;
    }

    public void destroy() {
        container = null;
        signatureManager = null;
        signatureObj = null;
        configManager = null;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, since Android rejects window features requested after
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        signatureManager = SignatureManager.getInstance();
        configManager = BJCAAnySignConfigManager.getInstance(this);
        configManager.clearBuffer();
        resultListener = SignatureManager.getResultListener();

        int showViewErrorCode = ShowView();

        if (showViewErrorCode != 0) {
            StringBuilder errorCode = new StringBuilder();
            errorCode.append(showViewErrorCode);
            return;
        }

        // A null container means the view could not be built, so the activity closes instead of
        // showing an empty screen.
        if (container != null) {
            setContentView(container);
        } else {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        destroy();

        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the signing screen cannot be left that way. Other keys return
        // false without reaching super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // On pause the dialog is hidden, and onResume shows it again.
        if (singleInputApi != null) {
            singleInputApi.dissDialog();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One message is created; it is sent only when a branch finds every permission granted.
        Message message = new Message();
        // Sends what=1 only when every permission is granted; an empty result array counts as not
        // granted.
        if (requestCode == 201) {
            int grantPermissionCount = 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    break;
                }
                grantPermissionCount++;
            }
            if (grantResults.length > 0 && grantPermissionCount == grantResults.length) {
                message.what = 1;
                singleInputApi.permissionHandler.sendMessage(message);
            }
        }
        // Same rule as 201 but sends what=2. Here the first denial returns at once, ending the
        // method.
        if (requestCode == 202) {
            int grantPermissionCount = 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                grantPermissionCount++;
            }
            if (grantResults.length > 0 && grantPermissionCount == grantResults.length) {
                message.what = 2;
                singleInputApi.permissionHandler.sendMessage(message);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (singleInputApi != null) {
            singleInputApi.showDialog();
        }
    }
}
