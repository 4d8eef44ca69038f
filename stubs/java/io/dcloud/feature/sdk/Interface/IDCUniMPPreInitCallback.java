// Stand-in for the DCloud uni-app mini-program SDK (not served): result of initialising the runtime.
package io.dcloud.feature.sdk.Interface;

public interface IDCUniMPPreInitCallback {
    void onInitFinished(boolean isSuccess);
}
