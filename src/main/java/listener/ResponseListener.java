package listener;

import com.alleno.txutils.network.exception.TxException;

/**
 * What a request callback hears: the answer, a failed answer, a failed request, an expired token.
 */
public interface ResponseListener<T> {
    void onSuccess(T t);

    void onFailed(TxException e);

    void onRequestFailure(Throwable t);

    void onTokenExpired();
}
