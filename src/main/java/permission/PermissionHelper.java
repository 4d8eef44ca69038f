/*
 * Checks, requests and explains Android runtime permissions for an Activity. Callers get the
 * shared instance, call checkPermissions, then requestPermissions, and forward the Activity's
 * permission result to onRequestPermissionsResult. That method reads the live permission state
 * again and reports it through a PermissionCallback. The static dialogs offer to open the app's
 * system settings page, launched with request code 1099.
 */
package permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.alleno.txutils.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desription 权限处理类
 */

public class PermissionHelper {
    /**
     * Request code used by requestPermissions. onRequestPermissionsResult and openAppSettings use
     * the literal 1099, so the values must stay equal.
     */
    private int requestCode = 1099;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    private static PermissionHelper instance;

    /**
     * True only when the permission is currently denied. checkSelfPermission on Context needs API
     * level 23 or later.
     */
    private boolean isPermissionDenied(Context context, String permission) {
        return (context.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED);
    }

    /**
     * Cancel only closes the dialog, and Settings opens the app details page.
     */
    public static void showSettingsDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.XUITheme_AlertDialog);
        builder.setTitle(com.alleno.prototype.R.string.help);
        builder.setMessage(com.alleno.prototype.R.string.string_help_text);
        builder.setNegativeButton(com.alleno.prototype.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(com.alleno.prototype.R.string.settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings(activity);
            }
        });
        builder.show();
    }

    /**
     * Same dialog as showSettingsDialog, except that the caller supplies the cancel handler.
     */
    public static void showPermissionDialog(final Activity activity, final DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.XUITheme_AlertDialog);
        builder.setTitle(com.alleno.prototype.R.string.help);
        builder.setMessage(com.alleno.prototype.R.string.string_help_text);
        builder.setNegativeButton(com.alleno.prototype.R.string.cancel, cancelListener);
        builder.setPositiveButton(com.alleno.prototype.R.string.settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings(activity);
            }
        });
        builder.show();
    }

    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's own details page rather than the general settings
        // list.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        // The result returns to the Activity's onActivityResult with code 1099.
        activity.startActivityForResult(intent, 1099);
    }

    public boolean hasDeniedPermissions(Context context, String[] permissions) {
        return getDeniedPermissions(context, permissions).length > 0;
    }


    /**
     * Keeps input order. For example, [CAMERA, RECORD_AUDIO] with only audio denied gives
     * [RECORD_AUDIO]. An empty input gives an empty array.
     */
    public String[] getDeniedPermissions(Context context, String... permissions) {
        List<String> permissionList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (isPermissionDenied(context, permissions[i])) {
                permissionList.add(permissions[i]);
            }
        }
        String[] deniedPermissions = new String[permissionList.size()];
        permissionList.toArray(deniedPermissions);
        return deniedPermissions;
    }

    /**
     * The grant results are not read. The permissions are re-checked against the live state. Any
     * other request code is ignored and no callback fires.
     */
    public void onRequestPermissionsResult(Context context, int requestCode, @NonNull String[] permissions, PermissionCallback callback) {
        if (requestCode == 1099) {
            if (hasDeniedPermissions(context, permissions)) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }
    }


    /**
     * As the callers are written: onGranted when a permission is still missing (they ask again or
     * send the user to settings), onDenied when none is. onRequestPermissionsResult answers alike.
     */
    public void checkPermissions(Context context, @NonNull String[] permissions, PermissionCallback callback) {
        if (hasDeniedPermissions(context, permissions)) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    /**
     * The system shows its dialog asynchronously. The answer comes back through the Activity,
     * which must pass it to onRequestPermissionsResult.
     */
    public void requestPermissions(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, requestCode);
    }
}
