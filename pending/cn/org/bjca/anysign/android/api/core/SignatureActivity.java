/*
 * Shows a signing board for one entry picked by the intent extras "index" and "type", then hands
 * the result on through listeners. For "sps", onCreate takes the listener from AnySignMemcache and
 * calls ShowView; for "sds", it takes it from AnySignSealMemcache and calls ShowSDSView. Each show
 * method builds either a landscape double-signature view, or copies the entry's settings into a
 * BJCAAnySignSignatureObj and drives a BJCAAnySignAbsSingleInputApi whose view becomes the
 * content. Helper listeners receive this activity and complete the flow. Permission results are
 * forwarded to the input API's permissionHandler as messages, and the back key is swallowed.
 */
package cn.org.bjca.anysign.android.api.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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

import cn.org.bjca.anysign.android.api.Interface.OnSealSignResultListener;
import cn.org.bjca.anysign.android.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.domain.BJCAAnySignAVType;
import cn.org.bjca.anysign.android.api.core.domain.SealSignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;
import cn.org.bjca.anysign.android.api.core.utils.DeviceIdUtils;
import cn.org.bjca.anysign.android.api.core.utils.identity.IdentifyInfo;
import cn.org.bjca.anysign.android.api.exceptions.AnySignLogger;
import cn.org.bjca.anysign.component.signatureview.consts.AnySignImgType;
import cn.org.bjca.anysign.core.BJCAAnySignAbsSingleInputApi;
import cn.org.bjca.anysign.core.BJCAAnySignSignatureObj;
import cn.org.bjca.anysign.core.UI.BJCAAnySignCmd526TouchViewForApi;
import cn.org.bjca.anysign.core.UI.BJCADoubleSignatureView;
import cn.org.bjca.anysign.core.domain.BJCASignatureBoardType;

import java.util.List;

/**
 * <p>
 * 电子签章展示类
 */
public class SignatureActivity extends Activity {
    /**
     * Request code checked in onRequestPermissionsResult; the camera-only code there is the
     * literal 202.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 201;
    private View rootView;
    /**
     * Static, so every instance shares these caches; destroy on any instance nulls both.
     */
    static AnySignMemcache signMemcache;
    static AnySignSealMemcache sealMemcache;
    /**
     * Stays -1 until onCreate reads the "index" extra. It is then matched against SignatureObj.Cid
     * or SealSignObj.signIndex.
     */
    int signIndex = -1;
    SignatureObj signatureObj;
    SealSignObj sealSignObj;
    // 忽略第一次权限回调
    private boolean firstPermissionResult = true;
    BJCAAnySignSignatureObj signatureParams;
    BJCAAnySignAbsSingleInputApi singleInputApi;
    private BJCAAnySignCmd526TouchViewForApi doodleView;
    SignResult signResult;
    SealSignResult sealSignResult;
    OnSignatureResultListener signatureResultListener;
    OnSealSignResultListener sealResultListener;
    ConfigManager configManager;

    /**
     * Drops this screen's references, nulls both static caches and resets signIndex to -1; it does
     * not finish the activity. Here it runs just before an out-of-memory failure result goes to a
     * listener. The listener fields are not cleared, so that call still works.
     */
    public void destroy() {
        this.rootView = null;
        signMemcache = null;
        sealMemcache = null;
        signatureObj = null;
        sealSignObj = null;
        this.signIndex = -1;
        this.configManager = null;
        this.doodleView = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Any exception during setup, such as missing extras, is only logged by its message. If it
        // happens before setContentView, the activity stays open without content.
        try {
            configManager = ConfigManager.getInstance(this);
            configManager.clearBuffer();

            // Bundle.getInt returns 0 when the key is absent, so a missing index looks up entry 0.
            this.signIndex = this.getIntent().getExtras().getInt("index");
            String type = this.getIntent().getExtras().getString("type");
            // Only "sps" and "sds" are handled; any other type sets no content view and does not
            // finish.
            if ("sps".equals(type)) {
                signMemcache = AnySignMemcache.getInstance();
                if (signMemcache != null) {
                    this.signatureResultListener = signMemcache.getOnSignatureResultListener();
                }

                this.ShowView();

            } else if ("sds".equals(type)) {
                sealMemcache = AnySignSealMemcache.getInstance();
                if (sealMemcache != null) {
                    this.sealResultListener = sealMemcache.getOnSignatureResultListener();
                }
                this.ShowSDSView();
            }
        } catch (Exception e) {
            if(e.getMessage()!=null){
                AnySignLogger.w_full(e.getMessage());
            }
        }
    }

    @SuppressLint("NewApi")
    public void ShowSDSView() {

        // The first entry whose signIndex matches wins; later duplicates are ignored.
        List<SealSignObj> sds = sealMemcache.getSealSignObjs();
        for (SealSignObj signObj : sds) {
            if (signObj.signIndex == this.signIndex) {
                this.sealSignObj = signObj;
                break;
            }
        }
        // Double-view board: forced landscape and full screen, a gray centered LinearLayout
        // hosting the double view's layout. Its result arrives through SealDoubleViewListener.
        if (this.sealSignObj.signatureBoardType == BJCASignatureBoardType.BJCAAnySignDoubleViewType) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            DeviceIdUtils.getDeviceId(this);
            this.rootView = new LinearLayout(this);
            rootView.setBackgroundColor(Color.GRAY);
            ((LinearLayout) this.rootView).setGravity(Gravity.CENTER);
            // An empty title is replaced with the default "姓名签署" before the view is built with it.
            if (this.sealSignObj != null && this.sealSignObj.title.equals("")) {
                this.sealSignObj.title = "姓名签署";
            }
            BJCADoubleSignatureView doubleSignatureView = new BJCADoubleSignatureView(this, this.sealSignObj.doubleViewScale, this.sealSignObj.title);
            doubleSignatureView.setActivity(this);
            doubleSignatureView.setBackgroundColor(Color.WHITE);
            doubleSignatureView.setAnySignImgType(AnySignImgType.SIGN_LR_CUTOUT_IMG);
            doubleSignatureView.setPenColor(this.sealSignObj.penColor);
            doubleSignatureView.setPenSize(this.sealSignObj.penSize);
            ((LinearLayout) this.rootView).addView(doubleSignatureView.getDoubleSignLinearLayout());
            doubleSignatureView.setDoubleListener(new SealDoubleViewListener(this));
        }
        else {
            // Single-board path: each setting of the seal entry is copied field by field into the
            // core parameter object read by the input API.
            this.signatureParams = new BJCAAnySignSignatureObj();

            this.signatureParams.signName = this.sealSignObj.Signer.UName;

            this.signatureParams.penColor = this.sealSignObj.penColor;
            this.signatureParams.penSize = this.sealSignObj.penSize;
            this.signatureParams.distinguishErrorText = this.sealSignObj.distinguishErrorText;
            this.signatureParams.isdistinguish = this.sealSignObj.isdistinguish;
            this.signatureParams.ocrErrorTime = sealSignObj.ocrErrorTime;
            this.signatureParams.single_width = sealSignObj.single_width;
            this.signatureParams.single_height = sealSignObj.single_height;
            this.signatureParams.isNoBrushes = sealSignObj.isNoBrushes;
            // A title is copied only when it is neither empty nor null; otherwise the parameter
            // object keeps its own default.
            if (!"".equals(sealSignObj.title)) {
                if (sealSignObj.title != null) {
                    this.signatureParams.title = sealSignObj.title;
                }
            }
            // Span offsets are copied only when the end offset is positive, e.g. 0 to 3 is copied,
            // 0 to 0 is not.
            if (this.sealSignObj.titleSpanToOffset > 0) {
                this.signatureParams.titleSpanFromOffset = this.sealSignObj.titleSpanFromOffset;
                this.signatureParams.titleSpanToOffset = this.sealSignObj.titleSpanToOffset;
            }
            this.signatureParams.openCamera = this.sealSignObj.openCamera;
            this.signatureParams.openFaceDetection = this.sealSignObj.openFaceDetection;
            this.signatureParams.checkfaceMarkedwords = this.sealSignObj.checkfaceMarkedwords;
            this.signatureParams.signatureBoardType = this.sealSignObj.signatureBoardType;
            // Maps the API enum onto the core enum: PHOTO stays PHOTO, and every other value,
            // including null, becomes VIDEO.
            this.signatureParams.bjcaAnySignAVType = this.sealSignObj.bjcaAnySignAVType == BJCAAnySignAVType.BJCAAnySign_AVType_PHOTO ? cn.org.bjca.anysign.core.domain.BJCAAnySignAVType.BJCAAnySign_AVType_PHOTO : cn.org.bjca.anysign.core.domain.BJCAAnySignAVType.BJCAAnySign_AVType_VIDEO;
            this.signatureParams.cameraPreviewWidth = this.sealSignObj.cameraPreviewWidth;
            this.signatureParams.cameraPreview_X = this.sealSignObj.cameraPreview_X;
            this.signatureParams.cameraPreview_Y = this.sealSignObj.cameraPreview_Y;
            this.signatureParams.VideoMsg = this.sealSignObj.VideoMsg;
            this.signatureParams.VideoTime = this.sealSignObj.VideoTime;
            this.signatureParams.isAddEvidence = this.sealSignObj.isAddEvidence;

            // A caller-supplied board is re-initialised with these parameters, its doodle view is
            // refreshed against this activity and cleared, and it is flagged as custom. Otherwise
            // a fresh input API is built.
            if (this.sealSignObj.customSignature != null) {
                singleInputApi = this.sealSignObj.customSignature;
                singleInputApi.init(SignatureActivity.this, this.signatureParams);
                BJCAAnySignCmd526TouchViewForApi doodleView = (BJCAAnySignCmd526TouchViewForApi) singleInputApi.getDoodleView();
                doodleView.refreshView(SignatureActivity.this);
                doodleView.clearDrawing();
                singleInputApi.setHasCustomSignature(true);

            } else {
                singleInputApi = new BJCAAnySignAbsSingleInputApi(this, this.signatureParams);
            }

            // Created before ShowDialog, because the out-of-memory path there fills and sends this
            // object.
            this.sealSignResult = new SealSignResult();
            ShowDialog();
            // The confirm listener is attached even when ShowDialog failed; the screen then
            // finishes below.
            singleInputApi.setOnConfirmListener(new SealConfirmListener(this));
        }

        // rootView is set either by the double-view branch or by ShowDialog. It stays null if
        // ShowDialog failed, and then the screen closes instead of staying blank.
        if (this.rootView != null) this.setContentView(this.rootView); else finish();
    }

    /**
     * Shows the single board and takes its view as rootView. On any Throwable the message is
     * logged. For OutOfMemoryError with a seal listener, a failure result is built from the
     * matching identity record and delivered. rootView stays null, so ShowSDSView then calls
     * finish.
     */
    private void ShowDialog(){
        try{
            singleInputApi.showSignatureDialog();
            this.rootView = singleInputApi.getMySingleView();
        }catch (Throwable e){
            String msg = e.getMessage();//异常信息
            if(msg!=null){
                AnySignLogger.w_full(msg);
            }
            if (e instanceof OutOfMemoryError)
            {
                if (sealResultListener != null) {
                    String tId = "";
                    String tIS = "";
                    String tISMsg = "";
                    // No break here, so the last record whose index equals signIndex supplies the
                    // values; with no match, all three stay empty strings.
                    for (IdentifyInfo id : sealMemcache.getIdenfityObjs()) {
                        if (id.index == this.signIndex) {
                            tId = id.value;
                            tIS = id.status;
                            tISMsg = id.extraInfo;
                        }
                    }
                    sealSignResult.signIndex=this.signIndex;
                    sealSignResult.signType=SignatureType.SIGN_TYPE_SIGN;
                    sealSignResult.resultCode=31010404;
                    sealSignResult.transId=tId;
                    sealSignResult.bjcaIdentityResult=tIS;
                    sealSignResult.bjcaIdentityResultMsg=tISMsg;
                    // Taken from a static field of the input API, so it reflects that class's
                    // shared state, not this instance alone.
                    sealSignResult.isMaxOCR=BJCAAnySignAbsSingleInputApi.isMaxOCR;//是否已达到最高ocr识别次数
                    // destroy runs before the callback; sealMemcache was already read above, and
                    // sealResultListener survives destroy.
                    this.destroy();
                    sealResultListener.onSignResult(sealSignResult);
                }
            }
        }
    }

    /**
     * Signature flow: finds the SignatureObj whose Cid equals signIndex, then builds a double view
     * or a single board the same way as the seal flow. It adds agent-name selection, hint text
     * settings and a missing-plugin toast.
     */
    public void ShowView() {
        List<SignatureObj> sps = signMemcache.getSignatureObjs();
        for (final Signature signature : sps) {
            if (signature.Cid == this.signIndex) {
                this.signatureObj = (SignatureObj) signature;
                break;
            }
        }

        // loadSignatureObj retries the lookup. If no entry matches, this returns without setting
        // content or finishing.
        if (this.loadSignatureObj()) {
            return;
        }

        // Double-view board, built as in the seal flow, with the result reported through
        // SignatureDoubleViewListener.
        if (this.signatureObj.signatureBoardType == BJCASignatureBoardType.BJCAAnySignDoubleViewType) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            DeviceIdUtils.getDeviceId(this);
            this.rootView = new LinearLayout(this);
            rootView.setBackgroundColor(Color.GRAY);
            ((LinearLayout) this.rootView).setGravity(Gravity.CENTER);
            // Empty title falls back to the default text before the double view is built.
            if (this.signatureObj != null && this.signatureObj.title.equals(""))
                this.signatureObj.title = "姓名签署";
            BJCADoubleSignatureView doubleSignatureView = new BJCADoubleSignatureView(this, this.signatureObj.doubleViewScale, this.signatureObj.title);
            doubleSignatureView.setActivity(this);
            doubleSignatureView.setBackgroundColor(Color.WHITE);
            doubleSignatureView.setAnySignImgType(AnySignImgType.SIGN_LR_CUTOUT_IMG);
            doubleSignatureView.setPenColor(this.signatureObj.penColor);
            doubleSignatureView.setPenSize(this.signatureObj.penSize);
            ((LinearLayout) this.rootView).addView(doubleSignatureView.getDoubleSignLinearLayout());
            // Created here so the double-view listener has a result object to fill.
            this.signResult = new SignResult();
            doubleSignatureView.setDoubleListener(new SignatureDoubleViewListener(this));
        } else {
            this.signatureParams = new BJCAAnySignSignatureObj();
            // Signer name choice: agentName when recognition is on and agentName is non-empty;
            // else the Signer's UName when Signer is set and UName non-empty; else the parameter
            // default. Example: isdistinguish false with agentName "A" still uses UName.
            if (this.signatureObj.isdistinguish && !this.signatureObj.agentName.equals("")) {
                this.signatureParams.signName = this.signatureObj.agentName;
            } else if (this.signatureObj.Signer != null && !this.signatureObj.Signer.UName.equals("")) {
                this.signatureParams.signName = this.signatureObj.Signer.UName;
            }

            this.signatureParams.penColor = this.signatureObj.penColor;
            if (!"".equals(this.signatureObj.title)) {
                if (this.signatureObj.title != null) {
                    this.signatureParams.title = this.signatureObj.title;
                }
            }
            if (this.signatureObj.titleSpanToOffset > 0) {
                this.signatureParams.titleSpanFromOffset = this.signatureObj.titleSpanFromOffset;
                this.signatureParams.titleSpanToOffset = this.signatureObj.titleSpanToOffset;
            }
            this.signatureParams.penSize = this.signatureObj.penSize;
            this.signatureParams.distinguishErrorText = this.signatureObj.distinguishErrorText;
            this.signatureParams.isdistinguish = this.signatureObj.isdistinguish;
            this.signatureParams.ocrErrorTime = this.signatureObj.ocrErrorTime;
            this.signatureParams.isNoBrushes = this.signatureObj.isNoBrushes;
            this.signatureParams.single_height = signatureObj.single_height;
            this.signatureParams.single_width = signatureObj.single_width;

            this.signatureParams.openCamera = this.signatureObj.openCamera;
            this.signatureParams.openFaceDetection = this.signatureObj.openFaceDetection;
            this.signatureParams.checkfaceMarkedwords = this.signatureObj.checkfaceMarkedwords;
            this.signatureParams.signatureBoardType = this.signatureObj.signatureBoardType;
            this.signatureParams.bjcaAnySignAVType = this.signatureObj.bjcaAnySignAVType == BJCAAnySignAVType.BJCAAnySign_AVType_PHOTO ? cn.org.bjca.anysign.core.domain.BJCAAnySignAVType.BJCAAnySign_AVType_PHOTO : cn.org.bjca.anysign.core.domain.BJCAAnySignAVType.BJCAAnySign_AVType_VIDEO;
            this.signatureParams.cameraPreviewWidth = this.signatureObj.cameraPreviewWidth;
            this.signatureParams.cameraPreview_X = this.signatureObj.cameraPreview_X;
            this.signatureParams.cameraPreview_Y = this.signatureObj.cameraPreview_Y;
            this.signatureParams.VideoMsg = this.signatureObj.VideoMsg;
            this.signatureParams.VideoTime = this.signatureObj.VideoTime;
            // Hint size is copied only when positive; SignatureObj defaults it to 120, so 0 keeps
            // the core default.
            if(this.signatureObj.hintTextSize>0){
                this.signatureParams.hintTextSize=this.signatureObj.hintTextSize;
            }
            this.signatureParams.hintTextColor=this.signatureObj.hintTextColor;
            this.signatureParams.isAddEvidence = this.signatureObj.isAddEvidence;

            // Same custom-board handling as the seal flow, but the doodle view is kept in the
            // doodleView field.
            if (this.signatureObj.customSignature != null) {
                singleInputApi = this.signatureObj.customSignature;
                singleInputApi.init(SignatureActivity.this, this.signatureParams);
                doodleView = (BJCAAnySignCmd526TouchViewForApi) singleInputApi.getDoodleView();
                doodleView.refreshView(SignatureActivity.this);
                doodleView.clearDrawing();
                singleInputApi.setHasCustomSignature(true);
            } else {
                singleInputApi = new BJCAAnySignAbsSingleInputApi(this, this.signatureParams);
            }

            // Created before showing the board, because the out-of-memory path below fills and
            // sends it.
            this.signResult = new SignResult();
            try {
                singleInputApi.showSignatureDialog();
                this.rootView = singleInputApi.getMySingleView();
            } catch (Throwable e) {
                String msg = e.getMessage();//异常信息
                if (msg != null) {
                    AnySignLogger.w_full(msg);
                }
                // A missing class is taken to mean the photo-signing plugin package is absent. The
                // user sees a toast and the screen closes.
                if (e instanceof NoClassDefFoundError) {
                    Toast toast = Toast.makeText(this, "没有检测到拍照签名所用的插件包", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                // Out-of-memory failure: result code 31000404, identity values from the last
                // matching record. destroy runs before the callback, as in the seal flow.
                if (e instanceof OutOfMemoryError && signatureResultListener != null) {
                    String tId = "";
                    String tIS = "";
                    String tISMsg = "";
                    // 结果中的签名索引为 Cid 减去 200
                    for (IdentifyInfo id : signMemcache.getIdenfityObjs()) {
                        if (id.index == this.signIndex - 200) {
                            tId = id.value;
                            tIS = id.status;
                            tISMsg = id.extraInfo;
                        }
                    }
                    signResult.signIndex = this.signIndex - 200;
                    signResult.signType = SignatureType.SIGN_TYPE_SIGN;
                    signResult.resultCode = 31000404;
                    signResult.transId = tId;
                    signResult.bjcaIdentityResult = tIS;
                    signResult.bjcaIdentityResultMsg = tISMsg;
                    this.destroy();
                    signatureResultListener.onSignResult(signResult);
                }
            }
            // Attached even after a failed show; rootView is then null and the activity finishes
            // right after.
            singleInputApi.setOnConfirmListener(new SignatureConfirmListener(this));
        }
        // A failure to show the board leaves rootView null: the screen closes then.
        if (this.rootView != null) this.setContentView(this.rootView); else finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so it cannot close the board. All other keys return false without
        // calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a built-in (non-custom) signature board with the camera on dismisses its dialog on
        // pause; onResume shows it again. The seal flow never sets signatureObj, so it is
        // unaffected.
        if (singleInputApi != null && signatureObj != null && signatureObj.customSignature == null && signatureObj.openCamera) {
            singleInputApi.dissDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The first permission callback is always ignored through this one-shot flag; later
        // callbacks are handled.
        if(firstPermissionResult){
            firstPermissionResult = false;
            return;
        }
        if((requestCode == CAMERA_PERMISSION_REQUEST)){
            boolean allGranted = true;
            // One denied permission shows the settings dialog and stops. An empty result array
            // counts as not granted and sends nothing.
            for (int i = 0; i < grantResults.length; i++) {
                if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
                    showPermissionDialog("请打开相机、麦克风和存储权限");
                    allGranted = false;
                    break;
                }
            }
            if (allGranted && grantResults.length > 0) {
                Message message = new Message();
                message.what = 1;
                // Assumes a show method has already set singleInputApi; what 1 signals that all
                // permissions were granted.
                singleInputApi.permissionHandler.sendMessage(message);
            }
        }
        // Camera-only request. Any denial shows the dialog and returns. Otherwise, except for an
        // empty array, message 2 is sent.
        if(requestCode == 202 && grantResults.length > 0){
            for (int i = 0; i < grantResults.length; i++) {
                if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
                    showPermissionDialog("请打开相机权限");
                    return;
                }
            }
            Message message = new Message();
            message.what = 2;
            // what 2 is the camera-only grant signal for the input API's handler.
            singleInputApi.permissionHandler.sendMessage(message);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counterpart of onPause: re-shows the built-in camera board's dialog under the same
        // conditions.
        if (singleInputApi != null && signatureObj != null && signatureObj.customSignature == null && signatureObj.openCamera) {
            singleInputApi.showDialog();
        }
    }

    /**
     * Returns true when no entry could be found, telling ShowView to stop. The lookup runs only
     * while signatureObj is null. It sets signMemcache, and the listener only if none was set. The
     * first Cid match wins.
     */
    final boolean loadSignatureObj() {
        if (this.signatureObj == null) {
            signMemcache = AnySignMemcache.getInstance();
            if (this.signatureResultListener == null) {
                this.signatureResultListener = signMemcache.getOnSignatureResultListener();
            }
            List<SignatureObj> sps = signMemcache.getSignatureObjs();
            for (SignatureObj o : sps) {
                if (o.Cid == this.signIndex) {
                    this.signatureObj = o;
                    break;
                }
            }
        }
        return this.signatureObj == null;
    }

    /**
     * Kept so that a newer permission dialog can dismiss one still on screen before showing
     * itself.
     */
    private AlertDialog alertDialog;
    private AlertDialog.Builder dialogBuilder;
    /**
     * Builds a permission prompt titled with the given text. Cancel and settings buttons are
     * handled by listeners that get this activity. setCancelable(false) after show means only the
     * two buttons close it.
     */
    private void showPermissionDialog(String setMsg){
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(setMsg);
        dialogBuilder.setNegativeButton("取消", new PermissionCancelListener(this));
        dialogBuilder.setPositiveButton("设置", new PermissionSettingsListener(this));
        alertDialog = dialogBuilder.show();
        alertDialog.setCancelable(false);
    }
}
