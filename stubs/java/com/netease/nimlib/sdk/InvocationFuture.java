// Stand-in for the NetEase IM SDK (not served in the called form): a call whose outcome goes to a callback.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
