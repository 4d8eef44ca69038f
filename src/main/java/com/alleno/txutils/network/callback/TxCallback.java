/*
 * Callback contract for an operation that reports progress with a file size, then delivers either
 * a result or a TxException.
 */
package com.alleno.txutils.network.callback;

import com.alleno.txutils.network.exception.TxException;

public interface TxCallback<T> {
    /**
     * 进度回调
     */
    void onProgress(int progress, long fileSize);

    /**
     * 请求成功回调
     */
    void onSuccess(T t);

    /**
     * 请求失败回调
     */
    void onError(TxException e);
}
