/*
 * A single eagerly created instance whose getContext returns the application from the utilcode
 * library's Utils.getApp, never an activity context.
 */
package com.alleno.txutils;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * Hands the library code the application context.
 */
public final class TxSdk {
    private static final TxSdk INSTANCE = new TxSdk();

    private TxSdk() {
    }

    public static TxSdk getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return Utils.getApp();
    }
}
