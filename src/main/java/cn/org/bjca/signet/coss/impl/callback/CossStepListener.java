/*
 * Follows a multi-step flow through its start, its intermediate result codes, the identity data
 * submitted with an auth code, its final success flag, a retry request, and a failure with a code
 * and message.
 */
package cn.org.bjca.signet.coss.impl.callback;

public interface CossStepListener {
    void onStart();

    void onResult(String errCode, String errMsg);

    void onSubmit(String name, String idNo, String idType, String authCode);

    void onFinish(boolean success);

    void onRetry();

    void onFailure(String errCode, String errMsg);
}
