// Stand-in for BRVAH 2.9.x (not served in the called form): the draggable adapter base; no drag API is called, so it is a plain BaseQuickAdapter.
package com.chad.library.adapter.base;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public BaseItemDraggableAdapter(List<T> data) {
        super(data);
    }
}
