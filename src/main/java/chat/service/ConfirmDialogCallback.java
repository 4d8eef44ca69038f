/*
 * Wraps a caller's callback around the code-gated SMS request, so the image-code dialog stays open
 * after a failure and closes only after a success.
 */
package chat.service;

import com.alleno.txutils.network.callback.ResponseCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;

import app.dialog.ImageVerifyDialog;

class ConfirmDialogCallback extends ResponseCallback<HttpResultNew> {
    final ResponseCallback callback;
    final ImageVerifyDialog dialog;

    ConfirmDialogCallback(ResponseCallback callback, ImageVerifyDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onError(TxException e) {
        dialog.refresh();
        callback.onError(e);
    }

    @Override
    public void onSuccess(HttpResultNew response) {
        // A body code other than 0 becomes a TxException and goes through onError, so the dialog
        // is also refreshed; for example, code 1 never reaches callback.onSuccess.
        if (response.getCode() == 0) {
            callback.onSuccess(response);
            dialog.dismiss();
        } else {
            onError(new TxException(response));
        }
    }
}
