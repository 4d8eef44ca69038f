/*
 * Retrofit callback base that turns responses into ResponseListener calls and shows a cancellable
 * loading dialog. onStart must be called when the request begins and onFinish when it ends. The
 * shared enableLoadingShow flag lets onFinish stop a dialog that has not appeared yet.
 */
package com.alleno.txutils.network.callback;

import android.content.Context;

import com.blankj.utilcode.util.ThreadUtils;
import com.alleno.txutils.R;
import com.alleno.txutils.TxSdk;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.widget.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import listener.ResponseListener;

/**
 * 通用网络数据请求回调,这里增加loading加载
 */

public abstract class BaseCallback<T> implements Callback<T>, ResponseListener<T> {

    protected Context mContextCallback;
    protected LoadingDialog mDialog;
    private boolean enableLoadingShow;

    protected BaseCallback() {

    }

    /**
     * Without a context no dialog is created, and every loading step below skips its dialog work.
     */
    protected BaseCallback(Context context) {
        if (context != null) {
            this.mContextCallback = context;
            mDialog = new LoadingDialog(context);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onRequestFailure(t);
    }

    public void onFinish() {
        enableLoadingShow = false;
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A null response is reported as a failure carrying the cache-reading error message.
        if (response == null) {
            onFailed(new TxException(TxSdk.getInstance().getContext().getString(R.string.tx_error_reading_cache)));
            return;
        }
        if (response.isSuccessful()) {
            //响应成功
            T body = response.body();
            if (body instanceof HttpResultNew) {
                HttpResultNew bean = (HttpResultNew) body;
                // Codes 30006 and 30007 trigger onTokenExpired, and the body is then still
                // delivered to onSuccess.
                if (bean.getCode() == 30006 || bean.getCode() == 30007) {
                    onTokenExpired();
                }
            }
            onSuccess(body);
        } else {
            // A non-2xx response becomes a TxException built from the HTTP status code and
            // message.
            onFailed(new TxException(response.code(), response.message()));
        }
    }

    public void onStart(Call<T> call) {
        enableLoadingShow = true;
        if (mDialog != null) {
            // Cancelling the dialog also cancels the request.
            mDialog.setOnCancelListener(dialog -> call.cancel());
        }
        // 延迟显示loading,请求提前结束则不显示
        ThreadUtils.runOnUiThreadDelayed(() -> {
            // If onFinish runs 300 ms after onStart, the flag is false by the 500 ms check, so the
            // dialog never shows.
            if (enableLoadingShow && mDialog != null) {
                try {
                    // Any exception from show is swallowed, so a failed display does not affect
                    // the request.
                    mDialog.show();
                } catch (Exception ignore) {
                }
            }
        }, 500L);
    }
}
