/*
 * A transparent drop-down popup that lists icon-and-label menu items under an anchor view. The
 * constructor inflates the layout, builds the adapter from the given items in initView, then
 * attaches the click handler in bindItemClick. That order is required, because bindItemClick uses
 * the adapter that setupAdapter creates. A tap passes the row's view and position to the listener,
 * then dismisses the popup. showPopupWindow toggles between showing under the anchor and
 * dismissing.
 */
package com.alleno.txutils.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.txutils.R;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.adapter.base.BaseViewHolder2;

import java.util.List;

/**
 * 自定义菜单对话框
 */
public class MenuPopupWindow extends PopupWindow {
    private List<MenuItem> menuItems;
    private MenuItemAdapter adapter;
    private RecyclerView recyclerView;

    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    private Context context;
    /**
     * Must be non-null, because each row tap calls it directly.
     */
    private OnItemClickListener itemClickListener;

    @SuppressLint("InflateParams")
    public MenuPopupWindow(Activity activity, List<MenuItem> menuItems, OnItemClickListener listener) {
        this.context = activity;
        this.menuItems = menuItems;
        this.itemClickListener = listener;

        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.popup_window_menu, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        initView(view);
        bindItemClick();
    }

    private void bindItemClick() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                itemClickListener.onClick(view, position);
                dismiss();
            }
        });
    }

    private void setupAdapter() {
        adapter = new MenuItemAdapter(menuItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.rcv_menu);
        setupAdapter();
    }

    /**
     * One menu row; MenuItemAdapter shows its icon resource and its text.
     */
    public static class MenuItem {
        public int iconRes;
        public String text;
        public String detail;


        public MenuItem(int iconRes, String text, String detail) {
            this.iconRes = iconRes;
            this.text = text;
            this.detail = detail;
        }
    }

    class MenuItemAdapter extends BaseQuickAdapter<MenuItem> {
        public MenuItemAdapter(List data) {
            super(R.layout.item_pop_menu, data);
        }

        @Override
        protected void convert(BaseViewHolder2 helper, MenuItem item) {
            // The label and the icon get the same fixed tint, which replaces any colour in the
            // icon drawable.
            helper.setImageRes(R.id.iv_icon_left, item.iconRes).setText2(R.id.tv_text, item.text).setTextColor2(R.id.tv_text, Color.parseColor("#329bcc"));
            ((ImageView) helper.getView(R.id.iv_icon_left)).setColorFilter(Color.parseColor("#329bcc"));
        }
    }

    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            // Offsets of 0, 0 put the popup's top-left corner at the anchor's bottom-left corner.
            showAsDropDown(parent, 0, 0);
        } else {
            dismiss();
        }
    }

}
