package com.alleno.txutils.util;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.DeviceUtils;

/**
 * What the server is told about this device when it binds or signs in.
 */
public final class DeviceInfo2 {
    private DeviceInfo2() {
    }

    public static String getDeviceId(Context context) {
        return DeviceUtils.getUniqueDeviceId();
    }

    public static String getDeviceName() {
        return DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel();
    }

    public static String getDeviceVersion() {
        return "Android " + DeviceUtils.getSDKVersionName();
    }

    public static String getSystemVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }
}
