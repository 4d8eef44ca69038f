/*
 * Routes every request failure into the one abstract onError. A transport Throwable is wrapped in
 * a TxException carrying its message. onFailed may toast that message first, then calls onError.
 * Token expiry is ignored here.
 */
package com.alleno.txutils.network.callback;

import android.content.Context;
import android.text.TextUtils;

import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.util.ToastUtils2;

/**
 * A request callback whose failures all end in onError, with an optional toast of the message.
 */
public abstract class ResponseCallback<T> extends BaseCallback<T> {
    /**
     * True by default, so the two constructors without a flag keep the toast on.
     */
    protected boolean mIsShowToast = true;

    public ResponseCallback() {
        super();
    }

    public ResponseCallback(boolean isShowToast) {
        super();
        mIsShowToast = isShowToast;
    }

    public ResponseCallback(Context context) {
        super(context);
    }

    public ResponseCallback(Context context, boolean isShowToast) {
        super(context);
        mIsShowToast = isShowToast;
    }

    public void setIsShowToast(boolean isShowToast) {
        mIsShowToast = isShowToast;
    }

    public abstract void onError(TxException e);

    @Override
    public void onFailed(TxException e) {
        // TextUtils.isEmpty also covers null, so a Throwable without a message shows no toast but
        // still reaches onError.
        if (mIsShowToast && !TextUtils.isEmpty(e.getDetailMessage())) {
            ToastUtils2.showShort(e.getDetailMessage());
        }
        onError(e);
    }

    @Override
    public void onRequestFailure(Throwable t) {
        onFailed(new TxException(t.getMessage()));
    }

    /**
     * Left empty, so an expired token triggers nothing here unless a subclass overrides it.
     */
    @Override
    public void onTokenExpired() {
    }
}
