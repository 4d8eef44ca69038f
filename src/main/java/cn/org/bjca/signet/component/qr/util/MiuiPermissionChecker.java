/*
 * Tells whether the app holds an app-op permission, checking only on MIUI and treating every other
 * system as granted. hasOpPermission first calls isMiui, which reads the system build.prop, and
 * only then asks AppOpsManager for the op mode. The hint strings tell the user where in the
 * security center to enable each permission.
 */
package cn.org.bjca.signet.component.qr.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 检查小米自己的权限
 */

public class MiuiPermissionChecker {

    /**
     * Op names meant as the permission argument of hasOpPermission.
     */
    public static final String PERMISSION_READ_PHONE_STATE = "android:read_phone_state";
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android:write_external_storage";
    public static final String PERMISSION_CAMERA = "android:camera";

    public static final String MSG_PHONE_STATE_PERMISSION_HINT = "请前往安全中心>授权管理>应用授权管理中,开启获取手机信息权限";
    public static final String MSG_STORAGE_PERMISSION_HINT = "请前往安全中心-->授权管理-->应用授权管理中,开启读写手机存储权限";
    public static final String MSG_CAMERA_PERMISSION_HINT = "请前往安全中心>授权管理>应用授权管理中,打开相机权限";

    private static final String MIUI_FLAG_KEY = "KEY_IS_MI_UI";
    private static final String MIUI_FLAG_VALUE = "IS_MI_UI";
    private static final String NOT_MIUI_FLAG_VALUE = "NOT_MI_UI";
    private static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";
    private static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
    private static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";

    /**
     * 检查是否为 miui 系统
     */
    private static boolean isMiui(Context context) {
        Properties prop = new Properties();
        boolean isMIUI = false;
        // Environment.getRootDirectory() is the system partition, so this reads its build.prop; if
        // that cannot be read the device counts as not MIUI.
        try (FileInputStream inputStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            prop.load(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        // Any one of the three MIUI properties being present is enough.
        if (prop.getProperty(MIUI_VERSION_CODE_PROP, null) != null ||
                prop.getProperty(MIUI_VERSION_NAME_PROP, null) != null ||
                prop.getProperty(MIUI_STORAGE_PROP, null) != null) {
            isMIUI = true;
        }

        return isMIUI;
    }

    /**
     * 检查 miui 特殊权限
     */
    public static boolean hasOpPermission(Context context, String permission) {
        if (isMiui(context)) {
            // 获取提供权限管理的服务
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // 1 为 AppOpsManager.MODE_IGNORED
            return ops.checkOp(permission, Binder.getCallingUid(), context.getPackageName()) != 1;
        }
        // Non-MIUI devices skip the check entirely.
        return true;
    }
}
