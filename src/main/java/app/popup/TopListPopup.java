/*
 * Popup list shown at the top right just under a given view. Callers set items and a click
 * listener, then call show, which rebuilds the content from the current items each time, dims the
 * activity to 0.7 alpha and places the window; dismissing restores full alpha. A tapped item
 * reports its position, not its text, and always closes the popup.
 */
package app.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.prototype.R;
import com.alleno.prototype.widget.popupwindows.TopListAdaper;

import app.helper.ScreenHelper;

import java.util.ArrayList;
import java.util.List;

public class TopListPopup {

    private Activity activity;
    private PopupWindow popupWindow;
    private List<CharSequence> items = new ArrayList<>();
    private TopItemClickListener itemClickListener;

    public TopListPopup(Activity activity) {
        this.activity = activity;
        setupPopup();
    }

    private View createContentView() {
        View contentview = LayoutInflater.from(activity).inflate(R.layout.top_list_popupwindows, null);
        RecyclerView recyclerView = contentview.findViewById(R.id.rv_top_recyclerview);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        BaseQuickAdapter<CharSequence, BaseViewHolder> adapter = new TopListAdaper(R.layout.item_list_top_pop, items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(view, position);
                }
                popupWindow.dismiss();
            }
        });
        // More than five items caps the list at 235 dp; the cast needs the RecyclerView's parent
        // in the layout to be a FrameLayout.
        if (items.size() > 5) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
            params.height = dpToPx(235);
            recyclerView.setLayoutParams(params);
        }
        return contentview;
    }

    private void setupPopup() {
        // Created without content; show supplies a fresh content view on every call, so items set
        // after construction still appear.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenHelper.setBackgroundAlpha(activity, 1.0f);
            }
        });
    }

    /**
     * Scales by display density and rounds to nearest; at density 2.75, 235 dp gives 646.25 + 0.5
     * = 646.75, truncated to 646 px.
     */
    public int dpToPx(float dpValue) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Replaces earlier items; takes effect on the next show.
     */
    public void setItems(ArrayList<String> strings){
        items.clear();
        items.addAll(strings);
    }

    public void setItemClick(TopItemClickListener listener){
        itemClickListener = listener;
    }

    public void show(View parent){
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        popupWindow.setContentView(createContentView());
        ScreenHelper.setBackgroundAlpha(activity, 0.7f);
        // With RIGHT | TOP gravity x counts from the right edge, so the window sits 20 px in from
        // the right; y is the parent's bottom on screen minus 20, e.g. top 100 and height 150 give
        // 230.
        popupWindow.showAtLocation(parent, Gravity.RIGHT | Gravity.TOP,
                20, location[1] + parent.getHeight() - 20);
    }

    public interface TopItemClickListener {
        void onClick(View itemView, int position);
    }

}
