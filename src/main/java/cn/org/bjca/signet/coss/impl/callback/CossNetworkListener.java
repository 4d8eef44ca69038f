package cn.org.bjca.signet.coss.impl.callback;

/**
 * 网络状态检测回调接口
 *
 */
public interface CossNetworkListener {

    /**
     * 网络状态检测结果回调
     *
     * @param available true-网络可用, false-网络不可用
     */
    void onNetworkChecked(boolean available);
}
