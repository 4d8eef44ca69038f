/*
 * Handles sensitive fields in the UI. decryptForDisplay hands non-sensitive values straight to the
 * callback and shows a DecryptDialog, keyed by the cipher part, for sensitive ones.
 * fetchByUserPhone requests an SMS captcha using the cipher part of the logged-in user's phone.
 * RsaFieldCipher decides which fields are sensitive and splits off the cipher text.
 */
package app.security;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.alleno.txutils.network.callback.ResponseCallback;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.safe.widget.DecryptDialog;

import org.jetbrains.annotations.NotNull;

import app.session.UserSession;
import chat.service.AccountRepository;

/**
 * 界面显示层的敏感字段解密
 */
public class DecryptHelper {

    /**
     * 敏感字段弹出解密对话框，否则直接回调原值
     */
    public static void decryptForDisplay(@NotNull final String key, @NotNull final String value, final DecryptDialog.OnDecryptListener callback) {
        if (!RsaFieldCipher.isSensitiveField(key)) {
            callback.onDecrypted(value);
            return;
        }
        // For a sensitive field the callback is not invoked here; it is handed to the dialog,
        // which opens on the current top activity.
        Activity activity = ActivityUtils.getTopActivity();
        String cipherPart = RsaFieldCipher.extractCipherPart(value);
        DecryptDialog.create(activity).setVerifyKey(cipherPart).setListener(callback).showDialog(false);
    }

    /**
     * 通过当前登录账号手机号获取验证码
     */
    public static void fetchByUserPhone(final ResponseCallback<HttpResultNew> callback) {
        SessionResult.UserBean user = UserSession.getUserAs(SessionResult.UserBean.class);
        // With no user or phone, nothing is sent and the callback is never called.
        if (user == null || TextUtils.isEmpty(user.getPhone())) return;
        String phoneClipper = RsaFieldCipher.extractCipherPart(user.getPhone());
        AccountRepository.sendSmsCaptcha(phoneClipper, callback);
    }
}
