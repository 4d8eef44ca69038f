/*
 * Pushes an unread count to the home-screen app badge by choosing one delivery path from RomUtils
 * checks on the current ROM: a launcher content-provider call, an implicit broadcast, or a posted
 * notification that carries the count. setBadgeCount is the entry point and runs an ordered chain
 * of checks. It hands the count to one private setter, and each setter catches its own failures.
 * Several setters also send the result of getLauncherClassName so the receiving side can match the
 * app's launcher entry.
 */
package com.alleno.txutils.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.alleno.txutils.R;
import com.alleno.txutils.activity.NotificationRouterActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * All state is static and shared by every caller in the process. iconRes keeps whatever
 * setBadgeCountWithIcon last stored. providerEnabled never returns to true once cleared.
 * lastBadgeCount starts at 0, so a first request for a count of 0 posts no notification.
 */
public class AppBadgeHelper {
    // 通知图标
    @DrawableRes
    private static int iconRes = R.drawable.ic_notification_icon;

    // 不同厂商的Badge URI
    private static final Uri huaweiBadgeUri = Uri.parse("content://com.huawei.android.launcher.settings/badge/");
    private static final Uri meizuBadgeUri = Uri.parse("content://com.meizu.flyme.launcher.app_extras/badge_extras");
    private static final Uri zteBadgeUri = Uri.parse("content://com.zte.mifavor.launcher.unreadbadge");

    // 华为角标内容提供者是否可用
    private static boolean providerEnabled = true;

    // 最近的通知计数
    private static int lastBadgeCount = 0;

    /**
     * 检查是否存在广播接收器
     */
    private static boolean hasBroadcastReceiver(Context context, Intent intent) {
        // Flags 0 means no extra filtering. An empty or null receiver list means the broadcast
        // would reach no one, and the caller then falls back to another path.
        return CollectionUtils.isNotEmpty(context.getPackageManager().queryBroadcastReceivers(intent, 0));
    }

    /**
     * 获取启动Activity类名
     */
    private static String getLauncherClassName(Context context) {
        // Returns the component class of the package's launch intent. It returns an empty string
        // when there is no launch intent, no component or an empty class name, and callers pass
        // that empty string on unchanged.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            ComponentName component = launchIntent.getComponent();
            if (component != null) {
                String className = component.getClassName();
                if (!TextUtils.isEmpty(className)) {
                    return className;
                }
            }
        }
        return "";
    }

    /**
     * 获取MIUI版本号
     */
    public static int getMiuiVersion() {
        // Returns -1 when RomUtils.isXiaomi() is false or parsing fails. For example, "V12.5.1" → "v12" → 12.
        int version = -1;
        try {
            if (RomUtils.isXiaomi()) {
                RomUtils.RomInfo info = RomUtils.getRomInfo();
                if (info != null) {
                    String name = info.getVersion();
                    if (!TextUtils.isEmpty(name)) {
                        String[] segments = name.split("\\.");
                        if (segments.length > 0) {
                            // Only the first dot-separated segment is parsed, and every v in it is
                            // removed after lowercasing. Any other non-numeric text, including an
                            // empty segment, throws NumberFormatException, which is caught below
                            // and leaves -1.
                            version = Integer.parseInt(segments[0].toLowerCase().replace("v", ""));
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.dTag("AppBadgeHelper", e.getMessage());
        }
        LogUtils.dTag("AppBadgeHelper", "MIUI版本：" + version);
        return version;
    }

    /**
     * 检查是否为荣耀设备
     */
    private static boolean isHonorDevice() {
        RomUtils.RomInfo info = RomUtils.getRomInfo();
        String brand = info.getName();
        if (!TextUtils.isEmpty(brand)) {
            // The name is lowercased first, so honor in any case matches. A null or empty name
            // gives false.
            return brand.toLowerCase().contains("honor");
        }
        return false;
    }

    /**
     * 检查是否为特定品牌设备（中兴、努比亚、VERTU、雷鸟）
     */
    private static boolean isSpecialBrandDevice() {
        // A RomUtils.isZte() hit returns at once. Otherwise the ROM name is tested for any of four
        // substrings, compared as given and not lowercased, unlike in isHonorDevice.
        if (RomUtils.isZte()) {
            return true;
        }
        
        RomUtils.RomInfo info = RomUtils.getRomInfo();
        String brand = info.getName();
        return brand.contains("zte")
                || brand.contains("nubia")
                || brand.contains("vertu")
                || brand.contains("leia inc");
    }

    /**
     * 配置通知构建器
     */
    private static void configureBuilder(int count, Context context, NotificationCompat.Builder builder) {
        // Builds an ongoing notification, one the user cannot swipe away, that carries the count
        // through setNumber. setAutoCancel removes it when tapped, and the tap opens
        // NotificationRouterActivity.
        builder.setSmallIcon(iconRes);
        builder.setContentTitle("您有新消息");
        builder.setContentText("");
        builder.setOngoing(true);
        builder.setNumber(count);
        // FLAG_CANCEL_CURRENT cancels any existing PendingIntent with request code 0 for this
        // intent before a new one is made. FLAG_IMMUTABLE stops the intent from being changed when
        // it is sent.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, NotificationRouterActivity.class),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        builder.setAutoCancel(true);
    }

    /**
     * 设置应用徽章数量
     * 支持的场景：
     * 1. 华为/荣耀设备：使用华为内容提供者方式
     * 2. 小米设备：使用通知方式设置
     * 3. OPPO设备：使用OPPO广播或内容提供者方式
     * 4. VIVO设备：使用启动器广播方式
     * 5. 通用广播方式
     * 6. 魅族设备：使用魅族内容提供者方式
     * 7. 中兴/努比亚等特定品牌：使用中兴内容提供者方式
     *
     * @param context       上下文
     * @param unreadCount   未读数量
     */
    public static void setBadgeCount(@NonNull Context context, int unreadCount) {
        try {
            // 打印调试信息
            LogUtils.dTag("AppBadgeHelper", RomUtils.getRomInfo().toString(), unreadCount);

            // The ROM name is used only for the two extra brand strings below, which are compared
            // ignoring case.
            String brand = RomUtils.getRomInfo().getName();

            // The first matching branch wins, so order matters. Honor is tried last, after
            // RomUtils.isHuawei(). Exceptions from any branch are swallowed.
            if (RomUtils.isHuawei()) {
                // 华为设备 - 华为内容提供者
                setHuaweiBadge(context, unreadCount);
            } else if (RomUtils.isXiaomi()) {
                // 小米设备 - 特定处理
                setMiuiBadge(context, unreadCount);
            } else if (RomUtils.isOppo() || RomUtils.isOneplus() || StringUtils.equalsIgnoreCase(brand, "realme")) {
                // OPPO设备 - OPPO特定处理
                setOppoBadge(context, unreadCount);
            } else if (RomUtils.isVivo() || StringUtils.equalsIgnoreCase(brand, "IQOO")) {
                // VIVO设备 - 启动器特定处理
                setLauncherBadge(context, unreadCount);
            } else if (RomUtils.isSamsung()) {
                // 使用通用徽章方式
                setGenericBadge(context, unreadCount);
            } else if (RomUtils.isMeizu()) {
                // 魅族设备 - 魅族内容提供者
                setMeizuBadge(context, unreadCount);
            } else if (isSpecialBrandDevice()) {
                // 中兴、努比亚等特定品牌设备
                setZteBadge(context, unreadCount);
            } else if (isHonorDevice()) {
                // 荣耀设备 - 使用华为方式
                setHuaweiBadge(context, unreadCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 设置应用徽章数量（带自定义图标）
     *
     * @param context       上下文
     * @param unreadCount   未读数量
     * @param iconResId     图标资源ID
     */
    public static void setBadgeCountWithIcon(@NonNull Context context, int unreadCount, @DrawableRes int iconResId) {
        // Stored before delegating, so the icon applies to this call and to every later badge
        // notification, including calls made through plain setBadgeCount.
        iconRes = iconResId;
        setBadgeCount(context, unreadCount);
    }

    /**
     * 设置华为设备徽章
     * 华为设备使用内容提供者方式
     */
    private static void setHuaweiBadge(@NonNull Context context, int unreadCount) {
        // After one failed provider call this path is switched off for the rest of the process.
        if (!providerEnabled) return;

        try {
            String packageName = context.getPackageName();
            String className = getLauncherClassName(context);

            Bundle extra = new Bundle();
            extra.putString("package", packageName);
            extra.putString("class", className);
            extra.putInt("badgenumber", unreadCount);

            // Calls the launcher provider's change_badge method with the package, launcher class
            // and count in the extras. Any exception, such as a missing provider or refused
            // access, sets providerEnabled to false.
            context.getContentResolver().call(huaweiBadgeUri, "change_badge", null, extra);
        } catch (Exception e) {
            // 标记不支持
            providerEnabled = false;
        }
    }

    /**
     * 创建角标通知
     */
    @Nullable
    private static Notification createMiuiNotification(Context context, int notificationId, int unreadCount) {
        Notification notification = null;

        // 只有当计数发生变化时才重新创建
        if (unreadCount != lastBadgeCount) {
            // This check sits inside a test that the count differs from lastBadgeCount, so
            // repeated counts return null without posting. For example, two calls with 5 post
            // once, and the second call gets null. Because lastBadgeCount is shared, ids 10001 and
            // 10002 are deduplicated together.
            if (NotificationUtils.areNotificationsEnabled()) {
                // Updated only when notifications are enabled, so a count refused for that reason
                // is tried again on the next call.
                lastBadgeCount = unreadCount;
                Utils.Consumer<NotificationCompat.Builder> callback = 
                    (NotificationCompat.Builder builder) -> configureBuilder(unreadCount, context, builder);
                // The same callback builds the returned Notification and the posted one, so both
                // carry the same count, icon and tap intent.
                notification = NotificationUtils.getNotification(NotificationUtils.ChannelConfig.DEFAULT_CHANNEL_CONFIG, callback);
                NotificationUtils.notify(notificationId, callback);
                
                // For zero or negative counts, NotificationUtils.cancel is called with the same id
                // after posting.
                if (unreadCount <= 0) {
                    NotificationUtils.cancel(notificationId);
                }
            } else {
                // Without notification permission only a toast is shown, and null is returned.
                ToastUtils2.showShort("未开启通知权限，请前往手机通知设置开启通知权限");
            }
        }

        return notification;
    }

    /**
     * 设置小米(MIUI)设备徽章
     * 小米设备使用通知配合角标的方式展示徽章
     */
    private static void setMiuiBadge(Context context, int unreadCount) {
        try {
            // The version is -1 off that ROM or when parsing fails. Versions 1 to 11 take the
            // reflection branch. Version 12 and above, and -1, fall to the second branch when the
            // API level is 26 or higher.
            int version = getMiuiVersion();
            // The notification is created and posted before the version check, so when the count
            // changed, id 10001 is posted, or posted and then cancelled, on every path.
            Notification notification = createMiuiNotification(context, 10001, unreadCount);

            if (version > 0 && version < 12) {
                // 低版本MIUI通过反射设置角标数
                if (notification != null) {
                    // Reads the extraNotification field by reflection and calls its
                    // setMessageCount with the count. If any reflective step throws, the outer
                    // catch prints it, and only the plain notification posted above remains.
                    Field field = notification.getClass().getDeclaredField("extraNotification");
                    Object object = field.get(notification);

                    if (object != null) {
                        Method method = object.getClass().getDeclaredMethod("setMessageCount", int.class);
                        method.invoke(object, unreadCount);
                        // Reposts under the same id only for positive counts, so a count of 0 or
                        // less stays cancelled.
                        if (unreadCount > 0) {
                            NotificationManagerCompat.from(context).notify(10001, notification);
                        }
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 高版本MIUI通过setNumber设置角标数
                NoOpHelper.noOp();
                NotificationHelper.createBuilder(context, "miui_badge_channel").setNumber(unreadCount)
                        .setSmallIcon(iconRes)
                        .setAutoCancel(true)
                        .build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置魅族(Flyme)设备徽章
     */
    private static void setMeizuBadge(Context context, int unreadCount) {
        try {
            String packageName = context.getPackageName();
            String className = getLauncherClassName(context);

            Bundle extra = new Bundle();
            extra.putString("package", packageName);
            extra.putString("class", className);
            // Same call shape as setHuaweiBadge, but the count key is badge_number. A failure is
            // only printed and does not switch the path off, so it is tried again on every call.
            extra.putInt("badge_number", unreadCount);

            context.getContentResolver().call(meizuBadgeUri, "change_badge", null, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置OPPO设备徽章
     */
    private static void setOppoBadge(Context context, int unreadCount) {
        // A count of 0 is sent as -1, and other values, negatives included, pass through
        // unchanged: 0 → -1, 3 → 3.
        try {
            // OPPO的角标系统比较复杂，这里尝试两种方式
            int count = unreadCount == 0 ? -1 : unreadCount;

            // 方式1：通过广播
            Intent intent = new Intent("com.oppo.unsettledevent");
            // The count goes into both the number and upgradeNumber extras.
            intent.putExtra("pakeageName", context.getPackageName());
            intent.putExtra("number", count);
            intent.putExtra("upgradeNumber", count);

            if (hasBroadcastReceiver(context, intent)) {
                context.sendBroadcast(intent);
            } else {
                // 方式2：通过内容提供者设置角标
                try {
                    Bundle extras = new Bundle();
                    extras.putInt("app_badge_count", count);
                    context.getContentResolver().call(Uri.parse("content://com.android.badge/badge"),
                            "setAppBadgeCount", null, extras);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置通用Android设备徽章
     * 使用标准Intent方式
     */
    private static void setGenericBadge(Context context, int unreadCount) {
        // The broadcast sits in its own try. Even if it throws, the badge notification after the
        // catch is still posted under id 10002, through the same change check that setMiuiBadge
        // uses. sendBroadcast gives no sign of whether anyone received it.
        try {
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", unreadCount);
            intent.putExtra("badge_count_package_name", context.getPackageName());
            intent.putExtra("badge_count_class_name", getLauncherClassName(context));

            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // 同时发送角标通知
        createMiuiNotification(context, 10002, unreadCount);
    }

    /**
     * 设置VIVO设备徽章
     * VIVO使用Launcher特定方式
     */
    private static void setLauncherBadge(Context context, int unreadCount) {
        try {
            String action = "launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM";

            Intent intent = new Intent(action);
            intent.putExtra("packageName", context.getPackageName());
            intent.putExtra("className", getLauncherClassName(context));
            // The raw count is sent here, with no 0 → -1 mapping as in setOppoBadge.
            intent.putExtra("notificationNum", unreadCount);

            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置中兴设备徽章
     * 适用于中兴、努比亚等设备
     */
    private static void setZteBadge(Context context, int unreadCount) {
        try {
            final String className = getLauncherClassName(context);
            ComponentName name = new ComponentName(context.getPackageName(), className);

            Bundle extra = new Bundle();
            extra.putString("app_badge_pkg_name", context.getPackageName());
            // flattenToString gives package/class, so an empty launcher class name yields the
            // package followed by a slash.
            extra.putString("app_badge_component_name", name.flattenToString());
            extra.putInt("app_badge_count", unreadCount);
            // The caller's uid is sent alongside the package and component.
            extra.putInt("uid", Process.myUid());

            context.getContentResolver().call(zteBadgeUri, "setAppUnreadCount", null, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
