/*
 * Callback pair that marks when a drag begins on a given item holder and when it ends.
 */
package app.recycler.drag;

import androidx.recyclerview.widget.RecyclerView;

public interface DragStateListener {
    /**
     * 拖动开始：监听手指长按
     */
    void onDragSelected(RecyclerView.ViewHolder viewHolder);

    /**
     * 拖动结束：监听手指松开
     */
    void onDragCleared();

}
