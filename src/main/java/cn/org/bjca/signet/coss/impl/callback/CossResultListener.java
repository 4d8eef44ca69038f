/*
 * Generic callback that passes back a typed result, or an error with an action name and a message.
 */
package cn.org.bjca.signet.coss.impl.callback;

public interface CossResultListener<T> {
    void onResult(T result);

    void onError(String action, String errMsg);
}
