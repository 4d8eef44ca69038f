package helper;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.R;
import com.alleno.txutils.util.ErrorViewFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Shows the empty or the error state of a plain list page: a message view that the adapter shows
 * while it has no rows.
 */
public class ListStateHelper {

    public static void showEmpty(Activity activity, RecyclerView recyclerView, BaseQuickAdapter adapter) {
        showError(activity, recyclerView, adapter, activity.getString(R.string.no_data));
    }

    public static void showError(Activity activity, RecyclerView recyclerView, BaseQuickAdapter adapter, String message) {
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
        adapter.setEmptyView(ErrorViewFactory.createErrorView(activity, message));
    }
}
