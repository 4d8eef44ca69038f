/*
 * Turns the questionnaire send outcome into a HybridResult reply for the page: code "0" with "OK"
 * on success, or "-1" with the error text, which may be null, as the message. The data field is
 * empty in both.
 */
package com.alleno.prototype.module.mdt;

import androidx.annotation.Nullable;

import com.alleno.prototype.module.hybrid.model.HybridResult;
import com.alleno.prototype.module.session.tools.SendCusIMMessageCallback;

import wendu.dsbridge.CompletionHandler;

class SendCustomMessageCallback implements SendCusIMMessageCallback {
    final MdtJsBridge bridge;
    final CompletionHandler callback;

    SendCustomMessageCallback(MdtJsBridge bridge, CompletionHandler callback) {
        this.bridge = bridge;
        this.callback = callback;
    }

    @Override
    public void error(@Nullable String msg) {
        callback.complete(new HybridResult("-1", msg, "").toJSONString());
    }

    @Override
    public void success() {
        callback.complete(new HybridResult("0", "OK", "").toJSONString());
    }
}
