/*
 * Bottom-docked dialog listing text items with an optional title and a cancel button. Callers
 * chain setItems or setItemsArray, setTitleText and setItemClick, then show it; onCreate runs on
 * first show and builds the view from the items and title held at that moment. Tapping an item
 * hands its text to the listener and closes the dialog; cancel only closes it.
 */
package app.popup;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.prototype.widget.popupwindows.BottomListAdaper;
import com.netease.nim.uikit.R;

import java.util.ArrayList;
import java.util.List;

public class BottomListDialog extends Dialog {

    private Activity activity;
    /**
     * One list, cleared and refilled by both setters and handed to the adapter as is; changes made
     * after the view is built are not signalled to the adapter.
     */
    private List<CharSequence> items = new ArrayList<>();
    private String title;
    private BottomItemClickListener itemClickListener;

    public BottomListDialog(Activity activity) {
        super(activity, R.style.CornerDialog);
        this.activity = activity;
    }

    private View createContentView() {
        View contentview = LayoutInflater.from(activity).inflate(com.alleno.prototype.R.layout.bottom_list_popupwindows, null);
        TextView tvBottomPopTitle = contentview.findViewById(com.alleno.prototype.R.id.tv_bottom_pop_title);
        RecyclerView rvBottomPop = contentview.findViewById(com.alleno.prototype.R.id.rv_bottom_list_pop);
        TextView tvCancel = contentview.findViewById(R.id.tvCancel);

        // A null or empty title hides the title view; setText still runs but shows nothing then.
        if (TextUtils.isEmpty(title)) {
            tvBottomPopTitle.setVisibility(View.GONE);
        }
        tvBottomPopTitle.setText(title);
        rvBottomPop.setLayoutManager(new LinearLayoutManager(activity));
        BaseQuickAdapter<CharSequence, BaseViewHolder> adapter = new BottomListAdaper(com.alleno.prototype.R.layout.item_list_bottom_list, items);
        rvBottomPop.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener is optional; the dialog closes after any item tap whether or not
                // one was set.
                if (itemClickListener != null) {
                    itemClickListener.onClick(view, items.get(position));
                }
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return contentview;
    }

    /**
     * Replaces any earlier items with the strings in order; list must not be null.
     */
    public BottomListDialog setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < list.size(); i++) {
            items.add(list.get(i));
        }
        return this;
    }

    public BottomListDialog setItemsArray(CharSequence[] charSequences) {
        items.clear();
        for (int i = 0; i < charSequences.length; i++) {
            items.add(charSequences[i]);
        }
        return this;
    }

    public BottomListDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
        // Stretches the window across the screen width, sizes it to its content and docks it at
        // the bottom with the slide animation style.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.windowAnimations = com.alleno.prototype.R.style.AnimBottom;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER | Gravity.BOTTOM;
        getWindow().setAttributes(params);
        // Taps outside the window cancel the dialog.
        setCanceledOnTouchOutside(true);
    }

    public BottomListDialog setItemClick(BottomItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    public interface BottomItemClickListener {
        void onClick(View itemView, CharSequence item);
    }
}
