/*
 * Fills in onTxError with a short toast of the error's detail message, so subclasses only
 * implement onResult.
 */
package com.alleno.txutils.network.rx;

import android.content.Context;

import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ToastUtils2;

/**
 * description: 只关心响应成功的逻辑，United CallBack会处理The Errors.
 */
public abstract class SuccessSubscriber<T extends HttpResultNew> extends ResponseSubscriber<T> {

    @Override
    protected void onTxError(TxException e) {
        // Same flag as the base onError, so clearing it silences both toasts.
        if(showToast){
            ToastUtils2.showShort(e.getDetailMessage());
        }
    }

    public SuccessSubscriber(Context context) {
        super(context);
    }

    public SuccessSubscriber() {
        super();
    }
}
