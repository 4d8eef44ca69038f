/*
 * Wraps the platform NotificationChannel constructor so callers get a channel from an id, a name
 * and an importance; it can only be used on API 26 and above.
 */
package compat;

import android.app.NotificationChannel;

import androidx.annotation.RequiresApi;

/** Builds a platform notification channel (API 26+). */
@RequiresApi(26)
public final class NotificationChannelFactory {
    private NotificationChannelFactory() {
    }

    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
