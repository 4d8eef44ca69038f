/*
 * Input-panel button that sends photos picked from the gallery as image messages. A click requests
 * camera and storage permissions together. Once they are granted, the media picker allows up to
 * nine images and each chosen file is sent as its own message. The message is a chat-room image
 * message when the container's session is a chat room and a normal image message otherwise. Denied
 * permissions only show a toast.
 */
package com.alleno.prototype.module.session.action;

import android.Manifest;

import androidx.annotation.NonNull;

import com.alleno.prototype.R;
import com.alleno.txutils.util.MediaPicker;
import com.alleno.txutils.util.PermissionRequest2;
import com.alleno.txutils.util.ToastUtils2;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.File;
import java.util.List;

/**
 * 自定义图片按钮
 * <p>
 */

public class CusImageAction extends BaseAction {


    // 相册选择PICK_IMAGE_COUNT张
    private static final int PICK_IMAGE_COUNT = 9;

    private static final int PORTRAIT_IMAGE_WIDTH = 720;
    private boolean crop = false;
    private boolean multiSelect;
    /**
     * Suffix for the temporary file names built in tempFile().
     */
    public static final String JPG = ".jpg";
    public static final String MIME_JPEG = "image/jpeg";


    public CusImageAction() {
        super(R.drawable.nim_message_plus_photo_selector, R.string.input_panel_photo);
    }


    /**
     * 发送图片消息
     *
     * @param file 文件
     */
    private void sendImage(File file) {
        // A null container falls through to the normal image message path.
        if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
            // Chat-room messages take only the room account and the file; no session type is
            // passed.
            sendMessage(ChatRoomMessageBuilder.createChatRoomImageMessage(
                    getAccount(),
                    file,
                    file.getName()));
        } else {
            // Uses the action's account and session type, with the file name as the display name.
            sendMessage(MessageBuilder.createImageMessage(
                    getAccount(), getSessionType(), file, file.getName()));
        }
    }

    private void showSelector(int titleId, int requestCode, boolean multiSelect, String filePath) {
        // All three permissions are requested as one batch; the listener below decides what
        // happens next.
        PermissionRequest2.with(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setResultListener(new PermissionRequest2.PermissionResultListener() {
            @Override
            public void onGranted(@NonNull List<String> permissions) {
                // Picks at most PICK_IMAGE_COUNT (9) files; the trailing true is passed through to
                // the picker.
                MediaPicker.requestImage(PICK_IMAGE_COUNT, new MediaPicker.ListCallback() {
                    @Override
                    public void onSuccess(@NonNull List<? extends File> files) {
                        // One message is sent per file, in the order the picker returns them; an
                        // empty list sends nothing.
                        for (File file : files) {
                            sendImage(file);
                        }
                    }

                    // Cancelling the picker sends nothing and shows no message.
                    @Override
                    public void onCancel() {

                    }
                }, true);
            }

            @Override
            public void onDenied(@NonNull List<String> permissions, @NonNull List<String> dontAskPermission) {
                // Shown whether permissions were simply denied or marked "don't ask again".
                ToastUtils2.showShort("请打开权限");
            }
        }).request();
    }

    private String tempFile() {
        // Builds a temp-storage path from a fresh 32-character UUID plus ".jpg"; StorageUtil
        // chooses the directory.
        return StorageUtil.getWritePath(StringUtil.get32UUID() + JPG, StorageType.TYPE_TEMP);
    }

    @Override
    public void onClick() {
        // The local code 4 is wrapped by the base action's makeRequestCode before being passed on.
        int requestCode = makeRequestCode(4);
        showSelector(getTitleId(), requestCode, multiSelect, tempFile());

    }


}
