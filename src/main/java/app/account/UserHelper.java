/*
 * Answers questions about the stored current user: roles, demo status, avatar or gender icon, and
 * a per-user lock password in shared preferences. Each method reads the user from UserSession
 * again, and a missing user yields false, an empty string or the male icon.
 */
package app.account;

import android.content.Context;
import android.text.TextUtils;

import com.alleno.prototype.R;
import com.alleno.prototype.module.personal.model.User;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.ShareDataUtils;

import app.session.UserSession;

/**
 * 权限管理
 */
public class UserHelper {

    /**
     * Roles are checked in priority order, so a user who has both the doctor and nurse service
     * roles gets customer_service_doctor; with none of the three it returns an empty string.
     */
    public static String getCustomerServiceRole() {
        if (hasRole("customer_service_doctor")) {
            return "customer_service_doctor";
        } else if (hasRole("customer_service_nurse")) {
            return "customer_service_nurse";
        } else if (hasRole("community")) {
            return "community";
        } else {
            return "";
        }
    }

    public static int getGenderIcon(String gender) {
        // Only the string "0" maps to the female icon; null or any other value gets the male icon.
        return TextUtils.equals("0", gender) ? R.mipmap.ic_female : R.mipmap.ic_male;
    }

    /**
     * Returns a String URL when the avatar starts with http, otherwise a drawable resource id, so
     * callers must accept either type.
     */
    public static Object getAvatarOrIcon(User data) {
        if (data != null && !TextUtils.isEmpty(data.getAvatar()) && data.getAvatar().startsWith("http")) {
            return data.getAvatar();
        } else {
            return data != null && TextUtils.equals("0", data.getGender()) ? R.mipmap.ic_female : R.mipmap.ic_male;
        }
    }

    /**
     * 判断用户是否有某个角色权限
     *
     * @param role 角色编码
     * @return true=该用户有此权限
     */
    public static boolean hasRole(String role) {
        // A null user or role list throws inside the try and ends as false.
        try {
            User user = getCurrentUser();
            for (SessionResult.UserBean.RolesBean roleBean : user.getRoles()) {
                String value = roleBean.getValue();
                if (TextUtils.equals(value, role)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static User getCurrentUser() {
        return UserSession.getUserAs(User.class);
    }

    /**
     * 检查当前登录者是否演示账号
     * @return true:演示账号
     */
    public static boolean isDemoUser(){
        if (getCurrentUser() != null && TextUtils.equals("demo", getCurrentUser().getEmployee_id())){
            return true;
        }
        return false;
    }

    /**
     * Keyed by "lock_" plus the username, so each account has its own lock password; with no
     * current user this returns an empty string.
     */
    public static String getLockPassword(Context context) {
        SessionResult.UserBean user = getCurrentUser();
        if (user != null) {
            String username = user.getUsername();
            return ShareDataUtils.getValueWithContext(context, "lock_" + username, "");
        }
        return "";
    }

    /**
     * Without a current user the password is not stored.
     */
    public static void setLockPassword(Context context, String password) {
        SessionResult.UserBean user = getCurrentUser();
        if (user != null) {
            String username = user.getUsername();
            ShareDataUtils.putValueWithContext(context, "lock_" + username, password);
        }
    }
}
