/*
 * Adds shared result handling on top of ResponseCallback. onStart may show a loading dialog after
 * 500 ms, and onFinish cancels or dismisses it. onFailed maps result codes to onError or
 * onTokenExpired. onRequestFailure turns transport exceptions into user messages, optionally
 * toasts them, and then calls onError.
 */
package com.alleno.prototype.network.callback;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.alleno.prototype.R;
import com.alleno.prototype.widget.LoadingDialog;
import com.alleno.txutils.TxSdk;
import com.alleno.txutils.network.callback.ResponseCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.util.ToastUtils2;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import app.log.AppLog;

import retrofit2.Call;

/**
 * 对响应结果进行统一处理
 */

public abstract class MyResponseCallback<T> extends ResponseCallback<T> {

    /**
     * Only the Context-only constructor creates it; other constructors leave it null, so no dialog
     * appears for them.
     */
    protected LoadingDialog loadingDialog;

    public MyResponseCallback() {
        super();
    }

    public MyResponseCallback(boolean isShowToast) {
        super(isShowToast);
    }

    public MyResponseCallback(Context context) {
        super(context);
        if (context != null) {
            // Built from mContextCallback as set by super, not from the argument directly.
            loadingDialog = new LoadingDialog.Builder(mContextCallback).getDialog();
        }
    }

    public MyResponseCallback(Context context, boolean isShowToast) {
        super(context, isShowToast);
        // Toasts are forced off after super runs, whatever isShowToast was passed in.
        setIsShowToast(false);
    }

    @Override
    public void onFailed(TxException e) {
        // For example, 500 or 504 becomes onError with a generic network message; 20004 and 304
        // call onTokenExpired instead of onError.
        if (e.getResultCode() == 504 || e.getResultCode() == 500) {
            onError(new TxException("网络有问题，请稍后再试"));
        } else if (e.getResultCode() == 20004) {
            onTokenExpired();
        } else if (e.getResultCode() == 304) {
            onTokenExpired();
        } else {
            onError(e);
        }
        e.printStackTrace();
    }

    @Override
    public void onFinish() {
        // Clearing the flag stops the delayed show in onStart when the request finishes within 500
        // ms.
        enableLoadingShow = false;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRequestFailure(Throwable t) {
        AppLog.log("===========request failure=========");
        AppLog.log(t.toString());
        AppLog.log("===========request failure=========");
        String message = null;
        // message stays null for cancelled calls and for unmatched throwables. onError is still
        // called, with a null-message TxException, and the toast is skipped.
        if (t instanceof IOException) {
            if (t instanceof ConnectException || t instanceof UnknownHostException) {
                message = TxSdk.getInstance().getContext().getString(R.string.tx_please_check_network);
            } else if (t instanceof SocketTimeoutException) {
                message = "网络连接较慢，请检查后重试";
            } else if (t.toString().contains("Canceled")) {
                //请求被取消
            }
        } else if (t instanceof RuntimeException) {
            if (t instanceof IllegalStateException) {
                message = "数据加载失败，请稍后再试";
            }
        } else {
            String errorMessage = t.getMessage();
            if (!TextUtils.isEmpty(errorMessage)) {
                errorMessage.contains("token");
            }
        }
        if (mIsShowToast && !TextUtils.isEmpty(message)) {
            ToastUtils2.showShort(message);
        }
        onError(new TxException(message));
    }

    /**
     * Shared between onStart, the delayed UI runnable and onFinish.
     */
    private boolean enableLoadingShow;

    @Override
    public void onStart(Call<T> call) {
        enableLoadingShow = true;
        if (loadingDialog != null) {
            // Cancelling the loading dialog cancels the Retrofit call it belongs to.
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    //当对话框被用户主动取消时，取消Call实例的执行
                    call.cancel();
                }
            });
        }
        // The 500 ms delay keeps fast requests from flashing the dialog; any exception from show()
        // is swallowed.
        ThreadUtils.runOnUiThreadDelayed(() -> {
            if (enableLoadingShow) {
                if (loadingDialog != null) {
                    try {
                        loadingDialog.show();
                    } catch (Exception e) {
                        // 避免弹窗时发生异常
                    }
                }
            }
        }, 500);
    }
}
