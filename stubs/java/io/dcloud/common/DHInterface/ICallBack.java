// Stand-in for the DCloud uni-app mini-program SDK (not served): a result code with its arguments.
package io.dcloud.common.DHInterface;

public interface ICallBack {
    Object onCallBack(int code, Object args);
}
