package app.helper;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/** Screen size and dimming the activity behind a popup. */
public class ScreenHelper {

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /** 1 is opaque; a smaller value dims the whole activity window while a popup shows. */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
