/*
 * Subclasses implement onQrResult; the Context is fixed at construction and returned as given,
 * never replaced.
 */
package cn.org.bjca.signet.component.qr.callback;

import android.content.Context;

import cn.org.bjca.signet.component.qr.bean.QrResultBean;

/**
 * 二维码扫描回调，context 用于拉起扫描页面
 */
public abstract class QrBaseCallBack {
    private final Context context;

    public QrBaseCallBack(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void onQrResult(QrResultBean result);
}
