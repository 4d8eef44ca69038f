package com.alleno.txutils.network.model;

/**
 * One chat record of a conversation (conversation/records); its callers pass the list on unread.
 */
public class ChatRecordDetailBean {
}
