/*
 * Process-wide holder for one CameraCallback, so code that is not handed the callback directly can
 * fetch it. getInstance creates the instance lazily under a class lock. getCallback returns null
 * until setCallback is called.
 */
package cn.org.bjca.anysign.android.api.plugin.pcore.camera;

import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface.CameraCallback;

public class CameraCallbackHolder {
    private static CameraCallbackHolder Instance;

    public static CameraCallbackHolder getInstance() {
        synchronized (CameraCallbackHolder.class) {
            if (Instance == null) {
                Instance = new CameraCallbackHolder();
            }
            return Instance;
        }
    }

    private CameraCallbackHolder() {

    }

    private CameraCallback callback;

    public final CameraCallback getCallback() {
        return callback;
    }

    public final void setCallback(CameraCallback callback) {
        this.callback = callback;
    }

}
