// Stand-in for the NetEase IM SDK (not served in the called form): message kinds.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, image, video, file, location, notification, tip, custom
}
