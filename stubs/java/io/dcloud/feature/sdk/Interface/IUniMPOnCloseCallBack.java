// Stand-in for the DCloud uni-app mini-program SDK (not served): a mini-program was closed.
package io.dcloud.feature.sdk.Interface;

public interface IUniMPOnCloseCallBack {
    void onClose(String appId);
}
