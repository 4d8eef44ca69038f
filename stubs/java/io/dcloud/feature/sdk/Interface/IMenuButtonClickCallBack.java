// Stand-in for the DCloud uni-app mini-program SDK (not served): a click on a capsule menu entry.
package io.dcloud.feature.sdk.Interface;

public interface IMenuButtonClickCallBack {
    void onClick(String appId, String buttonId);
}
