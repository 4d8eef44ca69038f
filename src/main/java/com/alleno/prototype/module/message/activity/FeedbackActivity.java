/*
 * Shows a feedback form. The commit button checks that text was entered, shows a loading dialog,
 * and after a one-second delay reports success and closes the screen. No request is made in this
 * code, so the delayed callback is the only route to the success toast. The base class gets the
 * layout from getViewByXml and the title from setTitleName.
 */
package com.alleno.prototype.module.message.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.widget.LoadingDialog;
import com.alleno.txutils.util.ToastUtils2;

public class FeedbackActivity extends BaseTitleActivity {
    private EditText feedbackContent;
    private Button btnCommit;

    /**
     * Starts the screen with no extras, and nothing later reads the intent.
     */
    public static void start(Activity activity) {
        Intent i = new Intent(activity, FeedbackActivity.class);
        activity.startActivity(i);
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        btnCommit = findViewById(R.id.btCommit);
        feedbackContent = findViewById(R.id.etFeedbackContent);
        FeedbackActivity that = this;
        btnCommit.setOnClickListener(v -> {
            // Empty input shows the field's own hint as the toast text and returns before any
            // dialog appears.
            if (TextUtils.isEmpty(feedbackContent.getText().toString())) {
                ToastUtils2.showShort(feedbackContent.getHint());
                return;
            }
            LoadingDialog loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
            // The Handler is created on the thread running the click listener, which is the main
            // thread, so onSubmitSuccess runs on the UI thread about 1000 ms later.
            new Handler().postDelayed(() -> that.onSubmitSuccess(loadingDialog), 1000);
        });
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText("举报反馈");
    }

    private void onSubmitSuccess(LoadingDialog loadingDialog) {
        ToastUtils2.showShort("提交成功，感谢您的反馈");
        // finish runs only when a dialog was passed, and the click path always passes one.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            finish();
        }
    }
}
