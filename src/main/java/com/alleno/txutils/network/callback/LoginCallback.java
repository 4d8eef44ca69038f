/*
 * Abstract base that only stores an optional Context and declares no callback methods.
 */
package com.alleno.txutils.network.callback;

import android.content.Context;

public abstract class LoginCallback<T> {
    private Context context;

    public LoginCallback () {
    }

    public LoginCallback (Context context) {
        this.context = context;
    }
}
