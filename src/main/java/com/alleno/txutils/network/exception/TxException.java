/*
 * Carries a failed request's result code and message. Local failures get code -1. The envelope
 * constructor copies code and message from a server answer.
 */
package com.alleno.txutils.network.exception;

import com.alleno.txutils.network.model.HttpResultNew;

/**
 * A failed request: the server's result code and message, or a local message.
 */
public class TxException extends Exception {
    private final int resultCode;
    private final String detailMessage;

    public TxException(int resultCode, String detailMessage) {
        super(detailMessage);
        this.resultCode = resultCode;
        this.detailMessage = detailMessage;
    }

    public TxException(String detailMessage) {
        this(-1, detailMessage);
    }

    public TxException(HttpResultNew result) {
        // A null result gives code -1 and a null message, the same as a local failure without
        // text.
        this(result == null ? -1 : result.getCode(), result == null ? null : result.getMessage());
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getDetailMessage() {
        return detailMessage;
    }
}
