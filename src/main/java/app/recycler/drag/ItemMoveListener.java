package app.recycler.drag;

/**
 * 用户交互回调
 */
public interface ItemMoveListener {

    /**
     * 当用户将Item拖动到新位置后，交换Item位置
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     * 当用户将Item滑动后，删除Item
     */
    void onItemDismiss(int position);
}
