/*
 * Unpacks a list result. A nonzero code goes to onError with the server's code and message. With
 * code 0, a non-empty list goes to onDataReceived and an empty list goes to onEmpty.
 */
package com.alleno.prototype.network.callback;

import android.content.Context;

import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

/**
 * 数据为list类型的响应处理类
 */

public abstract class ListResponseNewCallback<T> extends MyResponseCallback<HttpResultNew<List<T>>> {

    public ListResponseNewCallback() {
    }

    public ListResponseNewCallback(Context context) {
        super(context);
    }

    @Override
    public void onSuccess(HttpResultNew<List<T>> result) {
        if (result.getCode() != 0) {
            onError(new TxException(result.getCode(), result.getMessage()));
        } else {
            List<T> data = result.getData();
            // A null list fails instanceof, so null data becomes a format error rather than
            // onEmpty.
            if (data instanceof List) {
                if (data != null && data.size() > 0) {
                    onDataReceived(data);
                } else {
                    onEmpty();
                }
            } else {
                onError(new TxException("数据格式错误"));
            }
        }
    }

    protected abstract void onEmpty();

    protected abstract void onDataReceived(List<T> data);

}
