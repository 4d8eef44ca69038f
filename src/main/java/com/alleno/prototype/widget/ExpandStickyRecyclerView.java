/*
 * A RecyclerView subclass for grouped lists with expandable parent rows, holding a multi-type
 * adapter and two public view-type values. getParentItem finds the group that owns the row at the
 * stored position.
 */
package com.alleno.prototype.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import listener.ScrollListener;

/**
 * Des : 可展开分组的列表视图
 */

public class ExpandStickyRecyclerView<T> extends RecyclerView {

    private int position;
    private int parentPosition;
    private BaseMultiItemQuickAdapter adapter;
    /**
     * View-type values for group rows (10) and child rows (11). Being static, they are shared by
     * every instance.
     */
    public static int typeParent = 10;
    public static int typeChild = 11;

    private Context context;

    public ExpandStickyRecyclerView(Context context) {
        this(context, null);
    }

    public ExpandStickyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (adapter == null) {
            adapter = (BaseMultiItemQuickAdapter) getAdapter();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setScrollListener(ScrollListener scrollListener) {
    }

    /**
     * If the row at position is itself an expandable item, it is its own parent; otherwise the
     * adapter's getParentPosition finds the owning group. In both cases parentPosition is updated
     * as a side effect, and the item there is cast to AbstractExpandableItem.
     */
    private AbstractExpandableItem getParentItem() {
        AbstractExpandableItem expandableItem;
        //找出当前位置item的父项
        if (adapter.getItem(position) instanceof AbstractExpandableItem) {
            parentPosition = position;
            expandableItem = (AbstractExpandableItem) adapter.getItem(parentPosition);
        } else {
            parentPosition = adapter.getParentPosition(adapter.getItem(position));
            expandableItem = (AbstractExpandableItem) adapter.getItem(parentPosition);
        }
        return expandableItem;
    }
}
