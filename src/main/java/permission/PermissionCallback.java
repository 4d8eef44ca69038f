/*
 * Abstract callback with two hooks that PermissionHelper calls after it checks permissions.
 */
package permission;

/**
 * @Desription 权限申请回调
 */

public abstract class PermissionCallback {
    public abstract void onGranted();

    public abstract void onDenied();
}
