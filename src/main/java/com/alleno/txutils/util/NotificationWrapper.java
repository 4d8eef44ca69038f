/*
 * Wraps a Context to build and post one notification with a fixed id, channel, small icon, title
 * and text. The constructor prepares a NotificationCompat.Builder at once. getBuilder exposes it
 * for more settings, and notifyWithIntent attaches a tap intent and posts it. On API 26 and above,
 * posting first creates the channel and then uses NotificationManager. Below that, it uses
 * NotificationManagerCompat after checking POST_NOTIFICATIONS.
 */
package com.alleno.txutils.util;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

public class NotificationWrapper extends ContextWrapper {
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private String title;
    private String content;
    private int smallIcon;
    private int notificationId;
    private String channelId = "1";

    private NotificationManagerCompat compatManager;

    public NotificationWrapper(Context base, int smallIcon, String title, String content) {
        // Uses notification id 1 and a null channel id, so the channel becomes "1".
        this(base, 1, null, smallIcon, title, content);
    }
    public NotificationWrapper(Context base, int notificationId, String channelId, int smallIcon, String title, String content) {
        super(base);
        this.notificationId = notificationId;
        // A null channel id becomes the notification id as text, for example 7 → "7".
        this.channelId = channelId == null ? notificationId + "" : channelId;
        this.smallIcon = smallIcon;
        this.title = title;
        this.content = content;
        initBuilder();
    }


    private void initBuilder() {
        builder = createBuilder(getApplicationContext(), channelId);
        builder.setSmallIcon(smallIcon);
        builder.setContentTitle(title);
        builder.setContentText(content);
    }

    private NotificationCompat.Builder createBuilder(Context context, String channelId) {
        // Also assigns the builder field, so the returned builder and the field are the same
        // object.
        builder = new NotificationCompat.Builder(context, channelId);
        return builder;
    }

    private void createChannel() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Run on every send. Creating a channel with an id that already exists does not make a
            // second channel. The visible channel name is the literal channel_name.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "channel_name",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void initCompatManager() {
        compatManager = NotificationManagerCompat.from(getApplicationContext());
    }

    private void sendNotification(NotificationCompat.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
            notificationManager.notify(notificationId, builder.build());
        } else {
            initCompatManager();
            // Without the permission the notification is dropped, and the caller gets no report.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            compatManager.notify(notificationId, builder.build());
        }
    }

    public NotificationCompat.Builder getBuilder() {
        return builder;
    }

    public void notifyWithIntent(Intent intent) {
        // With request code 0 and FLAG_UPDATE_CURRENT, a later call with a matching intent updates
        // the extras of the existing PendingIntent instead of making a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // setContentIntent returns the same builder, so the intent stays on it for any later send.
        sendNotification(builder.setContentIntent(pendingIntent));
    }
}
