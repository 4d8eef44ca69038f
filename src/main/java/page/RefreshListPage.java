package page;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import app.adapter.BaseItemAdapter;

/**
 * What a pull-to-refresh list page supplies to its base class: the adapter, the request for the
 * rows (S, as the server sends them), their conversion to the shown rows (T), and an optional
 * divider (null for none).
 */
public interface RefreshListPage<T, S> {

    BaseItemAdapter<T> createAdapter();

    void requestData(MyResponseCallback<HttpResultNew<List<S>>> callback);

    List<T> convertData(List<S> data);

    RecyclerView.ItemDecoration isDividerItemDecorationEnabled();
}
