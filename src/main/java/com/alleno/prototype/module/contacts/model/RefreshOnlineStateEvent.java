package com.alleno.prototype.module.contacts.model;

/**
 * Posted after the contacts' online states were refreshed.
 */
public class RefreshOnlineStateEvent {
}
