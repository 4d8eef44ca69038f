/*
 * Receives a finished result, either as a CossResultBase or as any other object.
 */
package cn.org.bjca.signet.coss.impl.callback;

import cn.org.bjca.signet.coss.bean.CossResultBase;

public interface CossResultHandler {
    void onResult(CossResultBase result);

    void onResult(Object params);
}
