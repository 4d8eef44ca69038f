package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * The app's list adapter: a BaseQuickAdapter whose item clicks report this adapter, with the
 * rows' context and data list under the names the subclasses use.
 */
public abstract class BaseItemAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(BaseItemAdapter adapter, View view, int position);
    }

    protected Context context;
    protected List<T> data;

    public BaseItemAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
        this.data = mData;
    }

    public BaseItemAdapter(List<T> data) {
        this(0, data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : (adapter, view, position) -> listener.onItemClick(this, view, position));
    }

    /** Same as setOnItemClickListener; the listener passed here filters repeated taps itself. */
    public void setOnNoDoubleClickListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    public void setRecyclerView(XRecyclerView recyclerView) {
        bindToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void setNewDiffData(DiffUtil.DiffResult diffResult, List<T> newData) {
        super.setNewDiffData(diffResult, newData);
        data = mData;
    }
}
