// Stand-in for the NetEase IM SDK (not served in the called form): the outcome of a call.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
