// Stand-in for the BJCA COSS SDK (not served): the result of one COSS call.
package cn.org.bjca.signet.coss.api;

public interface CossCallBack<T> {
    void onCossResult(T result);
}
