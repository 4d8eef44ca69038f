/*
 * A transparent, focusable popup that lists menu rows in a RecyclerView and places itself beside
 * an anchor view. getInstance keeps one shared popup per activity. setMenus fills the list and
 * measures the content view, and showAtPosition reads those measured sizes, so setMenus has to run
 * before toggle; until then the sizes are zero. toggle either shows the popup through
 * showAtPosition or dismisses it. showAtPosition asks locateAnchor for the anchor's window
 * position and a bounding rect, asks computeOffset how far to shift the popup inside that rect,
 * then picks a side from gravity. Tapping a row sends its position to the listener and closes the
 * popup.
 */
package com.alleno.txutils.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.txutils.R;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.network.model.PopupMenuBean;
import app.popupmenu.PopupMenuAdapter;

import java.util.List;

/**
 * 自定义菜单对话框
 */
public class CustomMenuPopup extends PopupWindow {
    /**
     * A single shared popup bound to the last Activity passed in. A call with another
     * activity replaces this instance with one built for that activity.
     */
    private static CustomMenuPopup instance;

    /**
     * Receives the adapter position of the tapped menu row.
     */
    interface OnMenuClickListener {
        void OnMenuClick(int position);

    }

    private Context context;
    private final View contentView;

    /**
     * Must be set before any row is tapped, because the row click handler calls it directly.
     */
    private OnMenuClickListener menuClickListener;

    @SuppressLint("InflateParams")
    private CustomMenuPopup(Activity activity) {
        this.context = activity;
        contentView = View.inflate(activity, R.layout.popup_cus_menus, null);
        setClippingEnabled(false);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
    }

    public static CustomMenuPopup getInstance(Activity activity) {
        // Activities are compared by identity. A different activity gets a new popup, and the
        // menus and listener set on the old one are not carried over.
        if (instance == null || instance.context != activity) {
            instance = new CustomMenuPopup(activity);
        }
        return instance;
    }

    /**
     * Centres rect on (targetX, targetY), pushes it back inside viewportRect if it sticks out, and
     * returns how far its top-left corner moved. The top and left checks run after bottom and
     * right, so they win when the rect is larger than the viewport. Example: viewport 0..1080,
     * rect 900..1100, targetX 1000 gives no centring shift; the right edge overshoots by 20, so
     * the rect becomes 880..1080 and the returned x is -20.
     */
    private Point computeOffset(Rect viewportRect, Rect rect, int targetX, int targetY) {
        Rect displayRect = new Rect(rect);

        int offsetX = targetX - displayRect.centerX();
        int offsetY = targetY - displayRect.centerY();
        displayRect.offset(offsetX, offsetY);

        if (!viewportRect.contains(displayRect)) {
            int dx = 0;
            int dy = 0;
            if (displayRect.bottom > viewportRect.bottom) {
                dy = viewportRect.bottom - displayRect.bottom;
            }
            if (displayRect.top < viewportRect.top) {
                dy = viewportRect.top - displayRect.top;
            }

            if (displayRect.right > viewportRect.right) {
                dx = viewportRect.right - displayRect.right;
            }
            if (displayRect.left < viewportRect.left) {
                dx = viewportRect.left - displayRect.left;
            }
            displayRect.offset(dx, dy);
        }

        return new Point(displayRect.left - rect.left, displayRect.top - rect.top);
    }

    /**
     * Returns the anchor's top-left corner in window coordinates and edits both arguments in
     * place. A negative press point becomes the anchor's centre, since >> 1 halves the size. An
     * empty parentRect, or one that does not hold the press point in window coordinates, is
     * replaced by the window's visible display frame.
     */
    private int[] locateAnchor(View anchorView, Rect parentRect, Point pressPoint) {
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        if (pressPoint.x < 0 || pressPoint.y < 0) {
            pressPoint.set(anchorView.getWidth() >> 1, anchorView.getHeight() >> 1);
        }
        if (parentRect.isEmpty() || !parentRect.contains(pressPoint.x + location[0], pressPoint.y + location[1])) {
            anchorView.getWindowVisibleDisplayFrame(parentRect);
        }
        return location;
    }

    private void showAtPosition(View anchorView, Rect parentRect, final Point pressPoint, int gravity) {
        // Null arguments become (-1,-1) and an empty Rect, which locateAnchor turns into the
        // anchor centre and the visible display frame.
        Point point = pressPoint == null ? new Point(-1, -1) : pressPoint;
        Rect rect = parentRect == null ? new Rect() : parentRect;
        int[] location = locateAnchor(anchorView, rect, point);

        int x = location[0];
        int y = location[1];

        // These hold the anchor's size, not the popup's.
        int menuWidth = anchorView.getWidth();
        int menuHeight = anchorView.getHeight();
        int popupWidth = getContentView().getMeasuredWidth();
        int popupHeight = getContentView().getMeasuredHeight();

        // The candidate rect is the popup placed left-aligned just below the anchor. The target is
        // the press point in window coordinates, so the offset centres the popup on the press
        // point and keeps it inside the bounding rect. The above and below cases use only
        // offset.x; the left and right cases use only offset.y.
        Point offset = computeOffset(rect, new Rect(x, y + menuHeight, x + popupWidth, y + menuHeight + popupHeight), x + point.x, y + point.y);

        // Gravity 0 means above, 1 left, 2 right, and any other value below. If the popup does not
        // fit strictly inside rect on the chosen side, nothing is shown.
        switch (gravity) {
            case 0: // 上方
                if ((y - popupHeight) > rect.top) {
                    // showAsDropDown places the popup under the anchor, so shifting it up by both
                    // heights puts it just above the anchor.
                    showAsDropDown(anchorView, offset.x, -menuHeight - popupHeight);
                }
                break;
            default: // 下方
                if ((y + menuHeight + popupHeight) < rect.bottom) {
                    showAsDropDown(anchorView, offset.x, 0);
                }
                break;
            case 1: // 左侧
                if ((x - popupWidth) > rect.left) {
                    showAsDropDown(anchorView, -popupWidth, offset.y);
                }
                break;
            case 2: // 右侧
                if ((x + menuWidth + popupWidth) < rect.right) {
                    showAsDropDown(anchorView, menuWidth, offset.y);
                }
                break;
        }
    }

    /**
     * Each call creates a fresh layout manager and adapter. measure(0, 0) passes UNSPECIFIED
     * specs, which gives the content's natural size that showAtPosition uses for placement.
     */
    public void setMenus(List<PopupMenuBean.MenusBean> list) {
        RecyclerView recyclerView = contentView.findViewById(R.id.rcvMenu);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<PopupMenuBean.MenusBean> adapter = new PopupMenuAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                menuClickListener.OnMenuClick(position);
                CustomMenuPopup.this.dismiss();
            }
        });
        getContentView().measure(0, 0);
    }

    void setOnMenuClickListener(OnMenuClickListener listener) {
        this.menuClickListener = listener;
    }

    void toggle(View anchorView, int gravity) {
        if (!isShowing()) {
            showAtPosition(anchorView, null, null, gravity);
        } else {
            dismiss();
        }
    }
}
