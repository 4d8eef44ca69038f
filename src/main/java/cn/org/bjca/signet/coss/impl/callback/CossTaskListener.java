/*
 * Follows one task through its start, the job id it produces, a retry request, or a failure
 * message.
 */
package cn.org.bjca.signet.coss.impl.callback;

public interface CossTaskListener {
    void onStart();

    void onResult(String jobId);

    void onRetry();

    void onFailure(String errMsg);
}
