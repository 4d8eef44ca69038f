// Stand-in for the NetEase IM SDK (not served in the called form): call kinds.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType {
    AUDIO, VIDEO
}
