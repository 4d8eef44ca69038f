/*
 * Abstract callback that stores an optional Context and requires subclasses to handle either a
 * typed result through onSuccess or a TxException through onError.
 */
package com.alleno.txutils.network.callback;

import android.content.Context;

import com.alleno.txutils.network.exception.TxException;

public abstract class UpdateCallback<T> {
    private Context context;

    public UpdateCallback () {
    }

    public UpdateCallback (Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T t);

    public abstract void onError(TxException e);
}
