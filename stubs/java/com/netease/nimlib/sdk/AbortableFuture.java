// Stand-in for the NetEase IM SDK (not served in the called form): a call that could be cancelled before it ends.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
