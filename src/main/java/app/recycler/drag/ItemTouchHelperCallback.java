/*
 * An ItemTouchHelper callback that lets items be dragged in all four directions after a long
 * press, with swiping turned off. Each move forwards the source and target adapter positions to
 * the ItemMoveListener. Holders that implement ItemTouchViewHolder are also told when a drag
 * selects them and when their view is cleared.
 */
package app.recycler.drag;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 用于对RecyclerView的Item进行拖动和滑动的处理的ItemTouchHelper回调
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * ItemMoveListener对象对Item进行操作
     */
    private ItemMoveListener listener;

    /**
     * 构造函数传递一个ItemMoveListener对象
     */
    public ItemTouchHelperCallback(ItemMoveListener listener) {
        this.listener = listener;
    }

    /**
     * 是否允许长按拖动
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    /**
     * 是否允许滑动
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * 获取拖动和滑动标记
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag flags include up, down, left and right, so items can move across both rows and
        // columns; swipe flags are 0, which matches isItemViewSwipeEnabled returning false.
        return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    /**
     * 移动Item时调用
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        //回调ItemMoveListener的onItemMove()方法
        listener.onItemMove(source.getAbsoluteAdapterPosition(), target.getAbsoluteAdapterPosition());
        // Returning true tells ItemTouchHelper that the move has already happened, so the listener
        // must have moved the item in its data and notified the adapter.
        return true;
    }

    /**
     * 手指滑动时调用
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        //回调ItemMoveListener的onItemDismiss()方法
        listener.onItemDismiss(viewHolder.getAbsoluteAdapterPosition());
    }

    /**
     * 当选中某个Item时，通知其ViewHolder
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only non-idle states such as dragging reach the holder; the idle call that follows a
        // drop carries no holder and is skipped, leaving clearView to handle the release.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchViewHolder){
                ItemTouchViewHolder leaveWordsViewHolder = (ItemTouchViewHolder) viewHolder;
                leaveWordsViewHolder.onItemSelected();
            }
        }
        //回调父类的方法
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * 当松手后，通知其ViewHolder
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //回调父类的方法
        super.clearView(recyclerView, viewHolder);
        // Runs after the superclass has restored the dragged view, so the holder can apply its own
        // resting appearance.
        if (viewHolder instanceof ItemTouchViewHolder){
            ItemTouchViewHolder leaveWordsViewHolder = (ItemTouchViewHolder) viewHolder;
            leaveWordsViewHolder.onItemClear();
        }
    }
}
