/*
 * Lets a list show several row layouts by mapping each item's MultiItemEntity type to a layout
 * registered with addItemType. The base layout id is 0, because every view holder is built from
 * that type-to-layout map.
 */
package app.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import app.adapter.BaseItemAdapter;

/** A BaseItemAdapter whose rows take their layout from the item's MultiItemEntity type. */
public abstract class BaseMultiItemAdapter<T extends MultiItemEntity> extends BaseItemAdapter<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        // A second call with the same type replaces the earlier layout.
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = getItem(position);
        // A position with no item, such as a header slot, is treated as type 0.
        return item == null ? 0 : item.getItemType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // SparseIntArray returns 0 for a type that was never registered, so every type in the data
        // must be added through addItemType before rows are bound.
        return createBaseViewHolder(parent, layouts.get(viewType));
    }
}
