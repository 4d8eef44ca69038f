package com.alleno.prototype.module.contacts.model;

/**
 * 在线状态已更新事件
 */
public class RefreshOnlineStateEvent {
}
