// Stand-in for Tencent TUICore (not served): no IM login is ever made here, so logging out always succeeds.
package com.tencent.qcloud.tuicore;

import com.tencent.qcloud.tuicore.interfaces.TUICallback;

public class TUILogin {
    public static void logout(TUICallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
