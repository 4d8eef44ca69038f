/*
 * Shows the lock screen and reports whether verification succeeded. verify stores the callback in
 * a static field and starts a transparent UtilsTransActivity. Its delegate starts LockActivity for
 * a result unless one is already in the activity stack; in that case it finishes and reports a
 * cancel at once. A result of OK calls onSuccess, a cancel calls onCanceled, and any other result
 * code calls neither.
 */
package app.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.alleno.prototype.module.security_verify.LockActivity;

public class LockVerifier {

    /**
     * Shared by all calls, so a second verify before the first completes replaces the callback
     * that both results reach.
     */
    private static LockCallback callback;

    static LockCallback getCallback() {
        return callback;
    }

    public interface LockCallback {
        void onSuccess();
        void onCanceled();
    }

    public static void verify(LockCallback callback) {
        // Set before launch because the delegate reads it as soon as the transparent activity is
        // created.
        LockVerifier.callback = callback;
        LockDelegate.launch();
    }

    private static final class LockDelegate extends UtilsTransActivity.TransActivityDelegate {

        private static LockDelegate instance = new LockDelegate();

        static void launch() {
            startTransActivity();
        }

        private static void startTransActivity() {
            UtilsTransActivity.start(instance);
        }

        @Override
        public void onCreated(@NonNull UtilsTransActivity activity, @Nullable Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            // LockActivity is started only when ActivityUtils.isActivityExistsInStack returns false for it.
            if (!com.blankj.utilcode.util.ActivityUtils.isActivityExistsInStack(LockActivity.class)) {
                // Request code 20000 must match the check in onActivityResult.
                activity.startActivityForResult(new Intent(activity, LockActivity.class), 20000);
            } else {
                // A lock screen already in the stack counts as a cancel for this caller.
                activity.finish();
                LockVerifier.getCallback().onCanceled();
            }
        }

        @Override
        public void onActivityResult(@NonNull UtilsTransActivity activity, int requestCode, int resultCode, Intent data) {
            super.onActivityResult(activity, requestCode, resultCode, data);
            activity.finish();
            if (requestCode == 20000) {
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        LockVerifier.getCallback().onSuccess();
                        break;
                    case Activity.RESULT_CANCELED:
                        LockVerifier.getCallback().onCanceled();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
