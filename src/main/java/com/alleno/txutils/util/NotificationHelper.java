package com.alleno.txutils.util;

import android.app.Notification;
import android.content.Context;

/**
 * 通知的辅助类
 */
public final class NotificationHelper {

    /**
     * 创建NotificationBuilder
     * @param context 上下文
     * @param channelId 通道Id
     * @return Notification.Builder
     */
    public static Notification.Builder createBuilder(Context context, String channelId) {
       return new Notification.Builder(context,channelId);
    }
}
