package location;

import android.content.Context;
import android.content.Intent;

import com.alleno.prototype.android_service.RefreshContactOnlineStateService;
import com.blankj.utilcode.util.Utils;

/**
 * Starts, once per process, the background service that keeps colleagues' online states fresh
 * while the app is in the background.
 */
public class NotifyServiceHelper {
    private static final NotifyServiceHelper INSTANCE = new NotifyServiceHelper();
    private boolean started;

    public static NotifyServiceHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Context context = Utils.getApp();
        context.startService(new Intent(context, RefreshContactOnlineStateService.class));
    }
}
