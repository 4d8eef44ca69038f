package page;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.network.callback.ListResponseNewCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * What a plain (no pull to refresh) list page supplies to its base class: the adapter, the request
 * for the rows (S), their conversion to the shown rows (T), a hook run before new rows replace the
 * old ones, and an optional divider (null for none).
 */
public interface QuickListPage<T, S> {

    BaseQuickAdapter<T, BaseViewHolder> createAdapter();

    void requestData(ListResponseNewCallback<S> callback);

    List<T> convertData(List<S> data);

    void onPrepareData(BaseQuickAdapter<T, BaseViewHolder> adapter, RecyclerView recyclerView);

    RecyclerView.ItemDecoration isDividerItemDecorationEnabled();
}
