/*
 * Forwards each emitted result to onResult and wraps any stream error in a TxException for
 * onTxError, so subclasses need no code checks.
 */
package com.alleno.txutils.network.rx;

import android.content.Context;

import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;

/**
 * description: 基于Result的数据响应，只需要处理响应结果，省去了基于Code分类的逻辑
 */
public abstract class ResponseSubscriber<T extends HttpResultNew> extends BaseSubscriber<T> {


    @Override
    public void onNext(T hrn) {
        onResult(hrn);
    }

    protected abstract void onResult(T hrn);

    @Override
    public void onError(Throwable e) {
        // The base step runs first, so the dialog is closed and any toast shown before onTxError
        // is called.
        super.onError(e);
        e.printStackTrace();
        onTxError(new TxException(e.getMessage()));
    }

    protected abstract void onTxError(TxException hrn);

    public ResponseSubscriber(Context context) {
        super(context);
    }

    public ResponseSubscriber() {
        super();
    }
}
