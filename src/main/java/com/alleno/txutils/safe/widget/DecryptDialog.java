/*
 * Dialog that asks for an SMS verification code and returns a secret once the server accepts it.
 * Building it inflates the layout, sets its texts and asks the server to send a code to the user's
 * phone. Filling every box submits the code with the key from setVerifyKey. On success the dialog
 * closes and the listener gets the returned string, and failures show as red text.
 */
package com.alleno.txutils.safe.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.KeyboardUtils;
import com.alleno.txutils.R;
import com.alleno.txutils.network.callback.ResponseCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.DisplayUtils;
import com.alleno.txutils.util.ToastUtils2;
import com.xuexiang.xui.widget.edittext.verify.VerifyCodeEditText;

import app.config.AppConfigManager;
import app.security.DecryptHelper;
import chat.service.AccountRepository;

/**
 * 验证码解密弹窗
 */
public class DecryptDialog extends Dialog {


    /**
     * Cast to Activity in showDialog to check isFinishing.
     */
    private final Context context;

    private final View rootView;

    /**
     * Sent with the code in submit, so set it before the user can finish typing.
     */
    private String verifyKey;
    private TextView titleView;
    private TextView contentView;
    private TextView confirmView;
    private TextView cancelView;
    private View dividerView;
    private VerifyCodeEditText codeInput;

    private OnDecryptListener listener;

    public interface OnDecryptListener {
        void onDecrypted(String pass);
    }


    public DecryptDialog(@NonNull Context context) {
        super(context, R.style.CornerDialog);
        this.context = context;
        // Views are looked up first because initData writes to them; swapping the two calls would
        // hit null fields.
        this.rootView = inflateView();

        // Starts the send-code request at construction, before the dialog is shown.
        initData();


        //去标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    /**
     * Empty input only toasts a prompt. Otherwise the code and verifyKey go to the server; a reply
     * with code 0 and non-null data closes the dialog and passes the data to the listener, and any
     * other reply is wrapped in a TxException and shown like a network error.
     */
    private void submit() {
        String mVerifyCode = codeInput.getInputValue();
        if (!TextUtils.isEmpty(mVerifyCode)) {
            AccountRepository.verifyCode(verifyKey, mVerifyCode, new ResponseCallback<HttpResultNew<String>>() {
                @Override
                public void onError(TxException e) {
                    contentView.setTextColor(Color.RED);
                    contentView.setText(e.getDetailMessage());
                }

                @Override
                public void onSuccess(HttpResultNew<String> hrn) {
                    if (hrn.getCode() == 0 && hrn.getData() != null) {
                        // 校验成功 解密
                        String pass = hrn.getData();
                        // 关闭当前
                        dismiss();
                        if (listener != null) {
                            listener.onDecrypted(pass);
                        }
                    } else {
                        onError(new TxException(hrn));
                    }
                }
            });
        } else {
            ToastUtils2.showLong("请输入验证码");
        }
    }

    public static DecryptDialog create(Context context) {
        return new DecryptDialog(context);
    }

    /**
     * 初始化文案和输入框,并请求发送验证码
     */
    private void initData() {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("安全验证");
        contentView.setVisibility(View.VISIBLE);
        contentView.setText("请输入验证码");
        // The confirm button is hidden, so entry is submitted through onComplete.
        confirmView.setVisibility(View.GONE);
        confirmView.setText("解密");
        cancelView.setOnClickListener(view -> dismiss());
        // Box count comes from remote config, falling back to 4 when the parameter is absent.
        int mCodeSize = AppConfigManager.getIntParam("caring.sms.size", 4);
        codeInput.setEtNumber(mCodeSize);
        codeInput.setOnInputListener(new VerifyCodeEditText.OnInputListener() {
            @Override
            public void onChange(String text) {

            }

            @Override
            public void onClear() {
                // Clearing the input turns red error text back into grey hint text.
                contentView.setTextColor(Color.parseColor("#808080"));
                contentView.setText("验证码已发送,请输入验证码");
            }

            @Override
            public void onComplete(String value) {
                // 输入完成,可以提交了
                submit();
            }
        });
        // The reply only changes the status text; a non-zero code becomes a TxException so it
        // takes the same red message path.
        DecryptHelper.fetchByUserPhone(new ResponseCallback<HttpResultNew>() {
            @Override
            public void onError(TxException e) {
                contentView.setTextColor(Color.RED);
                contentView.setText(String.format("验证码发送失败,请稍后再试.(%s)", e.getDetailMessage()));
            }

            @Override
            public void onSuccess(HttpResultNew hrn) {
                if (hrn.getCode() == 0) {
                    contentView.setText("验证码已发送,请输入验证码");
                } else {
                    onError(new TxException(hrn));
                }
            }
        });
    }

    private View inflateView() {
        int layout = R.layout.layout_dialog_decrypt;
        View inflate = LayoutInflater.from(context).inflate(layout, null);
        titleView = inflate.findViewById(R.id.tv_custom_dialog_title);
        contentView = inflate.findViewById(R.id.tv_custom_dialog_content);
        // Adds 16 dp horizontal padding to the message, converted to pixels for this screen.
        contentView.setPadding(DisplayUtils.dpToPx(context, 16.0F), 0, DisplayUtils.dpToPx(context, 16.0F), 0);
        confirmView = inflate.findViewById(R.id.tv_custom_dialog_confirm);
        cancelView = inflate.findViewById(R.id.tv_custom_dialog_cancel);
        dividerView = inflate.findViewById(R.id.v_divider_cancel);
        codeInput = inflate.findViewById(R.id.et_verify);
        return inflate;
    }

    /**
     * With no listener nobody receives the result, so confirming just closes the dialog.
     */
    private void onConfirmClick(OnDecryptListener listener, View view) {
        if (listener == null) {
            dismiss();
        } else {
            submit();
        }
    }

    public DecryptDialog setVerifyKey(String verifyKey) {
        this.verifyKey = verifyKey;
        return this;
    }

    public DecryptDialog setListener(OnDecryptListener listener) {
        this.listener = listener;
        confirmView.setOnClickListener(view -> onConfirmClick(listener, view));
        return this;
    }

    public void showDialog(boolean cancelable) {
        // Content is attached here, after the constructor's no-title request.
        setContentView(rootView);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);

        if (context != null && !((Activity) context).isFinishing()) {
            show();
        }
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        // Hides the soft keyboard for this dialog's window each time a dismiss listener is
        // registered.
        super.setOnDismissListener(listener);
        // 关闭键盘
        KeyboardUtils.hideSoftInput(getWindow());
    }
}
