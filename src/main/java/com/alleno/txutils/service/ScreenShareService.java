/*
 * Shows an ongoing screen-sharing notification while this service runs, and does nothing else.
 * startScreenShare and stopScreenShare start and stop the service with plain startService and
 * stopService. onCreate calls showForegroundNotification, which builds the notification, registers
 * its channel and then promotes the service with startForeground. Below Android O no notification
 * is shown and the service stays a plain started service.
 */
package com.alleno.txutils.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.StringUtils;
import com.alleno.txutils.R;

import compat.NotificationChannelFactory;
import compat.NotificationChannelSupport;

public class ScreenShareService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only in started form.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        showForegroundNotification();
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    public void showForegroundNotification(){
        try {
            // Below O the method returns before any notification or startForeground call is made.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return;
            }

            Intent notificationIntent = new Intent(this, ScreenShareService.class);
            PendingIntent pendingIntent = null;
            // From Android S a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
            // passed there, while older versions take 0; tapping the notification targets this
            // same service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getService(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getService(this, 0, notificationIntent, 0);
            }

            // The same id is given to the builder and to the channel below, which keeps the
            // notification and its channel tied together.
            String channelId = "com.alleno.njszyy_hospital.MediaService";

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                    .setOngoing(true)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_eye_open))
                    .setSmallIcon(R.drawable.ic_eye_open)
                    .setContentTitle(StringUtils.getString(R.string.app_name))
                    .setContentText("正在共享屏幕")
                    .setContentIntent(pendingIntent);

            Notification notification = builder.build();

            // The channel must be registered before startForeground posts the notification;
            // building the notification earlier only records the channel id.
            NotificationChannelSupport.prepare();
            NotificationChannel notificationChannel = NotificationChannelFactory.create(channelId, "com.example.app.channel_media_service", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("com.example.app.channel_media_service_desc");

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);

            // Notification id 1. Any exception in the steps above is caught and ignored, which
            // leaves the service running without foreground status.
            startForeground(1, notification);
        } catch (Exception err) {
        }
    }

    public static void startScreenShare(Context context) {
        Intent service = new Intent(context, ScreenShareService.class);
        context.startService(service);
    }

    public static void stopScreenShare(Context context) {
        Intent service = new Intent(context, ScreenShareService.class);
        context.stopService(service);
    }
}
