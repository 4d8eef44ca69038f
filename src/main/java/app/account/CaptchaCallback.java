/*
 * Wraps the caller's callback for the captcha-gated SMS request. Only code 0 forwards success and
 * closes the dialog; any other code or a transport error refreshes the dialog for another try and
 * passes the error on.
 */
package app.account;

import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;

import app.dialog.ImageVerifyDialog;

class CaptchaCallback extends MyResponseCallback<HttpResultNew> {
    private final MyResponseCallback callback;
    private final ImageVerifyDialog dialog;

    CaptchaCallback(MyResponseCallback callback, ImageVerifyDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onError(TxException error) {
        dialog.refresh();
        callback.onError(error);
    }

    @Override
    public void onSuccess(HttpResultNew result) {
        if (result.getCode() == 0) {
            callback.onSuccess(result);
            dialog.dismiss();
        } else {
            // Non-zero codes go through onError, so the refresh and the forwarding happen in one
            // place.
            onError(new TxException(result));
        }
    }
}
