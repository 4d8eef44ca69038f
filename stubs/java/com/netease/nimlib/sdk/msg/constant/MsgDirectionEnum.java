// Stand-in for the NetEase IM SDK (not served in the called form): sent (Out) or received (In).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
