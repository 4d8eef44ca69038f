/*
 * Base Rx subscriber for HTTP results that ties a loading dialog to the subscription: onStart
 * shows it, and onCompleted or onError hides it. The dialog exists only when a Context reaches the
 * constructor, so the no-argument form shows none. onError also toasts the throwable's message
 * unless showToast is cleared, and onNext is left to subclasses.
 */
package com.alleno.txutils.network.rx;

import android.app.ProgressDialog;
import android.content.Context;

import com.alleno.txutils.R;
import com.alleno.txutils.TxSdk;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ToastUtils2;

import rx.Subscriber;

/**
 * 自定义基类
 */
public abstract class BaseSubscriber <T extends HttpResultNew> extends Subscriber<T> {

    /**
     * Subclasses check this flag too before toasting their own error text.
     */
    protected boolean showToast = true;


    private Context context;
    /**
     * Null when built without a Context, which is why each show and dismiss call checks it first.
     */
    protected ProgressDialog progressDialog;

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void setupProgressDialog() {
        // The message text comes from the SDK's context, not the one passed to the constructor.
        progressDialog.setMessage(TxSdk.getInstance().getContext().getString(R.string.tx_loading));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void showProgress() {
        if (progressDialog != null) {
            setupProgressDialog();
            progressDialog.show();
        }
    }

    @Override
    public void onStart() {
        showProgress();
    }

    @Override
    public void onCompleted() {
        dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        dismissProgress();
        if(showToast){
            ToastUtils2.showShort(e.getMessage());
        }
    }


    public BaseSubscriber(Context context) {
        this.context = context;
        if (this.context != null) {
            progressDialog = new ProgressDialog(this.context);
        }
    }

    public BaseSubscriber() {
    }
}
