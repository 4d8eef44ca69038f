package helper;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Dims the whole activity window (1 is opaque), as while a popup shows.
 */
public class WindowHelper {

    public static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
