/*
 * Reports the outcome of AVChatManager.createRoom, started by the bridge's createAVRoom, back to
 * the page as a JSON CommonResult. Success gives code 0 with the channel's time tag in
 * milliseconds as text; an exception gives -1 with its message, and a failure gives -1 with the
 * numeric code as text. Each path logs the value first, and a null callback only skips the reply.
 */
package com.alleno.prototype.module.mdt;

import com.alleno.prototype.module.mdt.model.CommonResult;
import com.alleno.txutils.util.JsonHelper;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;

import app.log.AppLog;

import wendu.dsbridge.CompletionHandler;

class CreateRoomCallback implements AVChatCallback<AVChatChannelInfo> {
    final MdtJsBridge bridge;
    final CompletionHandler callback;

    CreateRoomCallback(MdtJsBridge bridge, CompletionHandler callback) {
        this.bridge = bridge;
        this.callback = callback;
    }

    @Override
    public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
        AppLog.log("AVChatManager-createRoom:" + avChatChannelInfo.getTimetagMs());
        CommonResult result = new CommonResult(0, String.valueOf(avChatChannelInfo.getTimetagMs()));
        if (callback != null) {
            callback.complete(JsonHelper.toJson(result));
        }
    }

    @Override
    public void onException(Throwable throwable) {
        AppLog.log("AVChatManager-createRoom:" + throwable.getMessage());
        CommonResult result = new CommonResult(-1, throwable.getMessage());
        if (callback != null) {
            callback.complete(JsonHelper.toJson(result));
        }
    }

    @Override
    public void onFailed(int i) {
        AppLog.log("AVChatManager-createRoom:" + i);
        // The failure code is sent as its decimal string, e.g. 408 becomes "408".
        CommonResult result = new CommonResult(-1, String.valueOf(i));
        if (callback != null) {
            callback.complete(JsonHelper.toJson(result));
        }
    }
}
