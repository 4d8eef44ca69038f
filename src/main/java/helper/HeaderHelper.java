package helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A plain coloured strip of the given height, used as a list header.
 */
public class HeaderHelper {

    public static View createHeaderView(Context context, int color, int heightPx) {
        View view = new View(context);
        view.setBackgroundColor(color);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        return view;
    }
}
