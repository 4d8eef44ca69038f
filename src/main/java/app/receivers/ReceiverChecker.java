/*
 * Reports whether any broadcast receiver on the device matches the intent by querying the
 * PackageManager with no flags; a null or empty list gives false.
 */
package app.receivers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class ReceiverChecker {

    public static boolean hasBroadcastReceivers(final Context context, Intent intent) {
        List<ResolveInfo> receivers = context.getPackageManager()
                .queryBroadcastReceivers(intent, 0);
        return (receivers != null && receivers.size() > 0);
    }
}
