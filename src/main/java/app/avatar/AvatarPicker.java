/*
 * Lets the user choose a new avatar from a bottom popup, by camera or gallery, then routes the
 * image through EditPhotoActivity and passes the edited file to a registered callback. The host
 * activity must forward its onActivityResult here. Gallery and camera results start the editor
 * with request code requestCrop, and a successful crop result is dispatched as a File. Before the
 * popup opens, showPopup asks PermissionHelper for storage and camera permissions. The camera path
 * checks them again through PermissionRequest2 and hands capture results to CropResultListener.
 * The popup dims the activity window while it is shown, and its dismiss listener restores full
 * opacity.
 */
package app.avatar;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.UriUtils;
import com.alleno.prototype.R;
import com.alleno.prototype.module.personal.activity.EditPhotoActivity;
import com.alleno.prototype.module.personal.model.User;
import com.alleno.txutils.network.callback.UpdateCallback;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.CameraCapture;
import com.alleno.txutils.util.PermissionRequest2;
import com.alleno.txutils.util.ToastUtils2;

import app.log.AppLog;
import permission.PermissionCallback;
import permission.PermissionHelper;
import app.session.UserSession;

import java.io.File;
import java.util.List;

/**
 * 头像选择
 */
public class AvatarPicker implements View.OnClickListener {
    /**
     * These are final with constant initializers, so they count as constant variables and can
     * serve as case labels in onActivityResult; making them non-constant would stop that switch
     * from compiling.
     */
    public final int requestTakePhoto = 100;
    public final int requestPickImage = 101;
    public final int requestCrop = 102;
    /**
     * Shared by the permission check, the request in showPopup and the result forwarding in
     * onActivityResult.
     */
    public final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private Activity activity;
    /**
     * 隐藏或显示
     */
    private PopupWindow popupWindow;


    private File imageFile;

    /**
     * 回调接口
     */
    private UpdateCallback<File> callback;

    public AvatarPicker(Activity activity) {
        this.activity = activity;
        initPopup();
    }

    /**
     * 供拍照回调取得宿主 Activity
     */
    static Activity getActivity(AvatarPicker picker) {
        return picker.activity;
    }

    /**
     * 初始化弹窗
     */
    private void initPopup() {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_choose_image, null);
        TextView editPhoto = view.findViewById(R.id.tvEditPhoto);
        TextView takePhoto = view.findViewById(com.netease.nim.uikit.R.id.tvTakePhoto);
        TextView pickFromGallery = view.findViewById(com.netease.nim.uikit.R.id.tvPickFromGallery);
        TextView cancel = view.findViewById(com.netease.nim.uikit.R.id.tvCancel);
        TextView title = view.findViewById(cn.org.bjca.unifysdk.R.id.tv_title);
        title.setText("选择照片");
        // The edit option is hidden although its listener is still set, so the edit branch in
        // onClick is reachable only if the view is made visible.
        editPhoto.setVisibility(View.GONE);
        editPhoto.setOnClickListener(this);
        takePhoto.setOnClickListener(this);
        pickFromGallery.setOnClickListener(this);
        cancel.setOnClickListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置弹出窗体背景与动画效果
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the popup's root view that reaches this listener dismisses the
                // popup, and returning false leaves the event unconsumed.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.7 dimming applied in showPopup, whichever way the popup was closed.
                setWindowAlpha(1f);
            }
        });
    }



    /**
     * 选择图片
     */
    public void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestPickImage);
    }

    public boolean isImageFileExists() {
        if (imageFile != null) {
            return imageFile.exists();
        }
        return false;
    }

    /**
     * 处理拍照、相册选择与编辑页面的返回结果，并交给权限结果处理
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case requestPickImage:
                if (data != null) {
                    Uri imageUri = data.getData();
                    // The picked content URI is passed as a string in the key1 extra, and the
                    // editor's answer returns with requestCrop.
                    activity.startActivityForResult(new Intent(activity, EditPhotoActivity.class).putExtra("key1", imageUri.toString()), requestCrop);
                    AppLog.log("bbb" + imageUri.toString());
                }
                break;
            case requestTakePhoto:
                new StringBuilder().append(isImageFileExists()).append("");
                // Opens the editor only when imageFile has been set and exists on disk; otherwise
                // the result is dropped.
                if (isImageFileExists()) {
                    activity.startActivityForResult(new Intent(activity, EditPhotoActivity.class).putExtra("key1", UriUtils.file2Uri(imageFile).toString()), requestCrop);
                }
                break;
            case requestCrop:
                // Any result other than RESULT_OK, such as a cancelled edit, is ignored; on
                // success the edited image path arrives in the fileName extra.
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        String path = data.getStringExtra("fileName");
                        AppLog.log(path);
                        File file = new File(path);
                        new StringBuilder().append(file.length() / 1024).append("");
                        dispatchResult(new File(path));
                        break;
                }
                break;
        }
        // This runs after the switch for every request code; when the helper finds every
        // permission granted, the popup is shown.
        PermissionHelper.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                Toast.makeText(activity, "请先开启相关权限后使用头像修改功能！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDenied() {
                // showPopup checks permissions again, so this may issue another request instead of
                // showing the popup.
                showPopup();
            }
        });
    }

    public void requestPermissions() {
        // Entry point for the avatar flow: the result of the check chooses between the settings
        // dialog and showPopup.
        PermissionHelper.getInstance().checkPermissions(activity, permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                PermissionHelper.showSettingsDialog(activity);
            }

            @Override
            public void onDenied() {
                showPopup();
            }
        });
    }

    /**
     * 分发选择的文件【设置用】
     *
     * @param imageFile
     */
    public void dispatchResult(File imageFile) {
        // If no callback was set through setCallback, the file is silently dropped.
        if (callback != null) {
            callback.onSuccess(imageFile);
        }
    }

    /**
     * 背景半透明
     *
     * @param bgAlpha
     */
    public void setWindowAlpha(float bgAlpha) {
        // Applies to the whole activity window, not to the popup, and a value of 1 is fully
        // opaque.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    public void setCallback(UpdateCallback<File> callback) {
        this.callback = callback;
    }

    public void showPopup() {
        // While any permission is still denied, the request is issued instead and the popup stays
        // hidden.
        if (PermissionHelper.getInstance().hasDeniedPermissions(activity, permissions)) {
            PermissionHelper.getInstance().requestPermissions(activity, permissions);
        } else {
            setWindowAlpha(0.7f);
            // Anchored to the activity's content view at the bottom centre, with no offset.
            popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    public void requestCameraPermission() {
        // Checks the same two permissions as the permissions field but through a separate helper,
        // and every outcome is reported to onStoragePermissionResult.
        PermissionRequest2.with(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .setAllListener(this::onStoragePermissionResult)
                .request();
    }

    private void onStoragePermissionResult(boolean isAllGranted,
                                           List<String> grantedList,
                                           List<String> deniedList,
                                           List<String> notFoundList) {
        // Only the all-granted case starts capture, and the separate lists are not consulted.
        if (isAllGranted) {
            CameraCapture.captureImage(new CropResultListener(AvatarPicker.this));
        } else {
            ToastUtils2.showLong("需前往设置开启存储/相机权限");
        }
    }

    @Override
    public void onClick(View v) {
        // Every option dismisses the popup first, which also restores the window alpha through the
        // dismiss listener.
        switch (v.getId()) {
            case R.id.tvEditPhoto://编辑图片
                popupWindow.dismiss();
                SessionResult.UserBean user = UserSession.getUserAs(User.class);
                // The edit option sends the current user's avatar value as key1 and expects the
                // result under requestCrop, like the other paths.
                activity.startActivityForResult(new Intent(activity, EditPhotoActivity.class).putExtra("key1", user.getAvatar()), requestCrop);
                break;
            case com.netease.nim.uikit.R.id.tvTakePhoto://拍照
                popupWindow.dismiss();
                requestCameraPermission();
                break;
            case com.netease.nim.uikit.R.id.tvPickFromGallery://从相册中选择
                popupWindow.dismiss();
                pickImageFromGallery();
                break;
            case com.netease.nim.uikit.R.id.tvCancel:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }
}
