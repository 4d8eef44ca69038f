package com.tencent.liteav.network.model;

/**
 * A video meeting; its callers only pass it on.
 */
public class MeetingInfoBean {
}
