/*
 * Stores and reads contact sync state in shared preferences through ShareDataUtils. That state is
 * two last-update timestamps and a loading flag. The user update time is keyed by the logged-in
 * user's username, or by a shared fallback key when no user is in the session. Each getter must
 * use the same key choice as its saver.
 */
package app.helper;

import android.content.Context;

import com.alleno.prototype.module.personal.model.User;
import com.alleno.txutils.util.ShareDataUtils;

import app.session.UserSession;

public class ContactPrefs {

    /**
     * Returns "" for a null context, and also when nothing has been saved under the chosen key.
     */
    public static String getUserUpdateTime(Context context) {
        if (context == null) return "";
        User user = UserSession.getUserAs(User.class);
        if (user == null) {
            return ShareDataUtils.getValueWithContext(context, "CONTACT_TEAM_UPDATE_TIME", "");
        }
        return ShareDataUtils.getValueWithContext(context, user.getUsername(), "");
    }

    public static String getContactUpdateTime(Context context) {
        return ShareDataUtils.getValueWithContext(context, "CONTACT_UPDATE_TIME", "");
    }

    /**
     * Defaults to false when the flag was never written.
     */
    public static boolean isContactLoading(Context context) {
        return ShareDataUtils.getValueWithContext(context, "CONTACT_LOADING_STATUS", false);
    }

    public static void setContactLoading(Context context, boolean loading) {
        ShareDataUtils.putValueWithContext(context, "CONTACT_LOADING_STATUS", loading);
    }

    /**
     * The key is chosen as in getUserUpdateTime. If the session user changes between save and
     * read, the read looks under a different key.
     */
    public static void saveUserUpdateTime(Context context) {
        if (context == null) return;
        // This format is the one DateUtils.parseToMillis expects, so the stored value can be
        // turned back into milliseconds.
        String updateTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
        User user = UserSession.getUserAs(User.class);
        if (user == null) {
            ShareDataUtils.putValueWithContext(context, "CONTACT_TEAM_UPDATE_TIME", updateTime);
        } else {
            ShareDataUtils.putValueWithContext(context, user.getUsername(), updateTime);
        }
    }

    public static void saveContactUpdateTime(Context context) {
        String updateTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
        ShareDataUtils.putValueWithContext(context, "CONTACT_UPDATE_TIME", updateTime);
    }

}
