package com.alleno.txutils.network.model;

/**
 * The body of a message sent through the server; its callers only pass it on.
 */
public class SendMessageParams {
}
