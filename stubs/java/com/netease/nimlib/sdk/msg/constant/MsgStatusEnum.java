// Stand-in for the NetEase IM SDK (not served in the called form): delivery states.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    sending, success, fail
}
