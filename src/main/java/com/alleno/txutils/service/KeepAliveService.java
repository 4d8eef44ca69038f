/*
 * Holds a foreground notification for as long as this started service is alive, and does no other
 * work. Callers use startKeepAlive and stopKeepAlive, which check ServiceUtils first so that a
 * running instance is not started again and a stopped one is not stopped. onCreate builds the
 * notification and calls startForeground. The service ends on stopKeepAlive or when the app's task
 * is removed.
 */
package com.alleno.txutils.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.ServiceUtils;

import com.alleno.txutils.R;

import compat.NotificationChannelFactory;

public class KeepAliveService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started, and any bind attempt throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On O and later this must run soon after startForegroundService, which onCreate
        // guarantees; 10001 is the notification id.
        startForeground(10001, createForegroundNotification());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate the service after killing its
        // process.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopSelf();
    }

    private Notification createForegroundNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26 (O); older versions ignore the builder's
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create a notification channel
            String channelId = "notification_channel_id_01";
            String channelName = "TRTC Foreground Service Notification";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = NotificationChannelFactory.create(channelId, channelName, importance);
            notificationChannel.setDescription("Channel description");
            notificationChannel.setVibrationPattern(new long[]{});
            notificationChannel.enableVibration(true);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        // This literal must equal the channel id registered above, or on O and later the
        // notification targets a channel that was never created.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "notification_channel_id_01");
        return builder.setSmallIcon(R.drawable.ic_notification_icon).build();
    }

    public static void startKeepAlive(Context context) {
        if (ServiceUtils.isServiceRunning(KeepAliveService.class)) {
            return;
        }
        Intent intent = new Intent(context, KeepAliveService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // startForegroundService obliges the service to call startForeground, which onCreate
            // does.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stopKeepAlive(Context context) {
        if (ServiceUtils.isServiceRunning(KeepAliveService.class)) {
            Intent intent = new Intent(context, KeepAliveService.class);
            context.stopService(intent);
        }
    }
}
