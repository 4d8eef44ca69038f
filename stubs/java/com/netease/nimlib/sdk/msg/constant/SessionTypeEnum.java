// Stand-in for the NetEase IM SDK (not served in the called form): session kinds.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, Team, ChatRoom
}
