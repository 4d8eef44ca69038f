package com.alleno.prototype.module.notification.model;

/**
 * One notification row; the list shows placeholder rows only.
 */
public class MessageModel {
}
