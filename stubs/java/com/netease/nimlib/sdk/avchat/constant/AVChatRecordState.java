// Stand-in for the NetEase IM SDK (not served in the called form): how a call ended.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatRecordState {
    Rejected, Missed, Canceled
}
