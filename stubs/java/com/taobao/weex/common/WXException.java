// Stand-in for the weex engine inside the uni-app runtime (not served): a failed engine call.
package com.taobao.weex.common;

public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}
