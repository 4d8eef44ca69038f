/*
 * Receives the result of the mute request that MessageSetActivity starts. The checked flag is the
 * switch state the user chose. It picks the success toast. On a failure code or an exception, the
 * callback flips the notice switch back to its previous position and logs the code or error.
 */
package com.alleno.prototype.module.function.activity;

import com.netease.nimlib.sdk.RequestCallback;

import app.log.AppLog;

class NoticeCallback implements RequestCallback<Void> {

    final MessageSetActivity activity;

    final boolean checked;

    NoticeCallback(MessageSetActivity activity, boolean checked) {
        this.activity = activity;
        this.checked = checked;
    }

    @Override
    public void onSuccess(Void param) {
        String tip = checked ? "免打扰设置成功" : "取消免打扰设置";
        activity.toast(tip);
    }

    @Override
    public void onFailed(int code) {
        activity.toast("设置失败!");
        MessageSetActivity.getBinding(activity).scMessageSetNotice.setChecked(!checked);
        AppLog.log("MessageSetActivity notice：" + code);
    }

    @Override
    public void onException(Throwable exception) {
        activity.toast("设置失败!");
        MessageSetActivity.getBinding(activity).scMessageSetNotice.setChecked(!checked);
        AppLog.log("MessageSetActivity notice_error：" + exception);
    }
}
