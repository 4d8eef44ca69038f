// Stand-in for the NetEase IM SDK (not served in the called form): history query directions from an anchor message.
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    QUERY_OLD, QUERY_NEW
}
