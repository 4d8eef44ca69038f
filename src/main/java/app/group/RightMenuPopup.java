/*
 * Shows a list of menu entries in a drop-down popup and reports the tapped entry's position to one
 * listener. The caller passes the entries to the constructor, registers a MenuClickListener, then
 * calls showPopupWindow with an anchor view to open or close the popup.
 */
package app.group;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.R;
import com.alleno.prototype.module.mdt.model.RightMenuBean;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;

import adapter.RightMenuAdapter;

import java.util.List;

public class RightMenuPopup extends PopupWindow {


    Context context;
    /**
     * Must be set through setOnMenuClickListener before the user taps an entry, since the item
     * click handler calls it directly.
     */
    MenuClickListener listener;

    @SuppressLint("InflateParams")
    public RightMenuPopup(Activity context, List<RightMenuBean.MenusBean> menus) {
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View contentView = mInflater.inflate(R.layout.popupwindow_im_conversation, null);
        this.setContentView(contentView);

        /*PopWindow宽度*/
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        /*PopWindow高度*/
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // Same window setup as the add menu: sized to its content, closable by touching outside,
        // with a transparent background.
        this.update();
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

        RecyclerView rcvMenu = contentView.findViewById(com.netease.nim.uikit.R.id.rcvMenu);
        rcvMenu.setLayoutManager(new LinearLayoutManager(context));
        RightMenuAdapter adapter = new RightMenuAdapter(menus);
        rcvMenu.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // i is the adapter position of the tapped row, which matches its index in menus.
                listener.OnMenuClick(i);
            }
        });
    }

    public void setOnMenuClickListener(MenuClickListener listener) {
        this.listener = listener;
    }

    public interface MenuClickListener {
        void OnMenuClick(int pos);
    }

    /**
     * A call while the menu is showing dismisses it instead of showing it again.
     */
    public void showPopupWindow(View v) {
        if (!this.isShowing()) {
            /*以下拉方式显示popUpwindow*/
            this.showAsDropDown(v, 0, 0);
        } else {
            this.dismiss();
        }
    }
}
