/*
 * Reports that a flow step failed with a code and message, or that it finished and whether the
 * flow should go on.
 */
package cn.org.bjca.signet.coss.impl.callback;

public interface CossFlowListener {

    void onError(String errCode, String errMsg);

    void onStepDone(boolean continueFlow);
}
