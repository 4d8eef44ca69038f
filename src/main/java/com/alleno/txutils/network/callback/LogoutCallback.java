/*
 * Abstract base that only stores an optional Context and declares no callback methods.
 */
package com.alleno.txutils.network.callback;

import android.content.Context;

public abstract class LogoutCallback {
    private Context context;

    public LogoutCallback () {
    }

    public LogoutCallback (Context context) {
        this.context = context;
    }
}
