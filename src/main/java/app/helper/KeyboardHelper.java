/*
 * Shows or hides the soft keyboard. When a view is given it is used; otherwise the context is used
 * only if it is an Activity, and any other context does nothing.
 */
package app.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;

public class KeyboardHelper {

    public static void hideKeyboard(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }

    public static void hideKeyboard(Context ctx, View input) {
        if (input != null) {
            KeyboardUtils.hideSoftInput(input);
        } else if (ctx instanceof Activity) {
            KeyboardUtils.hideSoftInput((Activity) ctx);
        }
    }

    public static void showKeyboard(Context context, View input) {
        if (input != null) {
            KeyboardUtils.showSoftInput(input);
        } else if (context instanceof Activity) {
            KeyboardUtils.showSoftInput((Activity) context);
        }
    }
}
