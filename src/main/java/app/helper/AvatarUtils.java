package app.helper;

import com.alleno.prototype.R;
import com.alleno.txutils.ServiceFactory;
import com.blankj.utilcode.util.Utils;

/** Avatars to show when none is set: a person's gender icon, and the server's default group picture. */
public class AvatarUtils {

    /** The gender icon as a resource URI any image loader accepts; gender 0 is female. */
    public static String getDefaultAvatar(String name, int gender) {
        int icon = gender == 0 ? R.mipmap.ic_female : R.mipmap.ic_male;
        return "android.resource://" + Utils.getApp().getPackageName() + "/" + icon;
    }

    /** The picture a new group gets. */
    public static String getDefaultAvatar() {
        return ServiceFactory.baseUrl() + "icons/group.png";
    }
}
