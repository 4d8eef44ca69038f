/*
 * Lazy-loading fragment that shows a pull-to-refresh list with load-more turned off. initView
 * wires the XRecyclerView, its divider, refresh styling, loading listener and adapter. initData
 * then starts a refresh, so the first load and each pull both go through onRefresh, which clears
 * headers and calls requestData. The callback built there replaces items with converted data, or
 * clears them and shows a single header with the no-data text or the error message. It ends the
 * refresh indicator in onFinish.
 */
package com.alleno.prototype.common.base;

import app.adapter.BaseItemAdapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alleno.prototype.R;
import com.alleno.prototype.network.callback.ListResponseNewCallback;
import com.alleno.txutils.network.exception.TxException;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import page.RefreshListPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新的基类fragment
 */
@SuppressWarnings({"rawtypes", "unchecked", "ResultOfMethodCallIgnored", "unused"})
public abstract class BaseNewRefreshListFragment<T, S> extends BaseLazyFragment implements RefreshListPage<T, S>, BaseItemAdapter.OnItemClickListener {
    /**
     * 刷新控件容器
     */
    protected FrameLayout refreshContainer;
    /**
     * recyclerView
     */
    protected XRecyclerView recyclerView;
    /**
     * adapter
     */
    protected BaseItemAdapter adapter;
    /**
     * 结果集
     */
    protected List<T> items = new ArrayList<>();
    /**
     * callback
     */
    protected ListResponseNewCallback<S> callback;

    @Override
    public void initData() {
        // Relies on initView having run, which lazyLoad ensures by calling initData only after the
        // view is created.
        this.recyclerView.refresh();
    }

    @Override
    public void initView() {
        this.recyclerView = findView(R.id.xrv);
        refreshContainer = findView(R.id.fl_base_refresh);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        if (isDividerItemDecorationEnabled() != null) {
            recyclerView.addItemDecoration(isDividerItemDecorationEnabled());
        }

        this.recyclerView.setRefreshProgressStyle(7);

        //不需要加载更多
        this.recyclerView.setLoadingMoreEnabled(false);
        // 设置下拉刷新箭头
        this.recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        this.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Removes the no-data or error header left by the previous load before requesting
                // again.
                recyclerView.removeAllHeaderView();
                requestData();
            }

            @Override
            public void onLoadMore() {
            }
        });

        // The same adapter is kept across refreshes; later loads only change items and notify it.
        adapter = createAdapter();
        this.adapter.setOnItemClickListener(this);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_refresh;
    }

    protected void requestData() {
        callback = new ListResponseNewCallback<S>() {
            @Override
            protected void onEmpty() {
                // On an empty result, the items are cleared and the no-data text is shown as the
                // single header view.
                items.clear();
                recyclerView.addSingleHeaderView(createErrorView(getResources().getString(R.string.no_data)));
            }

            @Override
            protected void onDataReceived(List<S> dataList) {
                onPrepareData(adapter, recyclerView);

                items.clear();
                // A null list counts as no data: items stays empty, and the adapter is still
                // notified.
                if (dataList != null) {
                    items.addAll(convertData(dataList));
                }
                adapter.notifyDataSetChanged();
                // Called after notifying, so overrides see the adapter already holding the new
                // items.
                onDataBound(adapter);
            }

            @Override
            public void onError(TxException e) {
                items.clear();
                recyclerView.addSingleHeaderView(createErrorView(e.getMessage()));
            }

            @Override
            public void onFinish() {
                // The parent's finish handling runs first, then the refresh indicator stops; the
                // null check covers a list that was never bound.
                super.onFinish();
                if (recyclerView != null) {
                    recyclerView.refreshComplete();
                }
            }
        };

        requestData(callback);
    }

    /**
     * Called before the list data is replaced
     */
    public void onPrepareData(BaseItemAdapter<T> adapter, XRecyclerView recyclerView) {

    }

    /**
     * Data has been prepared, invoke this method
     */
    public void onDataBound(BaseItemAdapter<T> adapter) {

    }

    // Inflated with the list's parent for layout parameters but not attached, because the caller
    // adds it as a header. The text is 16 sp on a white background.
    protected View createErrorView(String error) {
        View errorView = LayoutInflater.from(getActivity()).inflate(R.layout.tx_error_view, (ViewGroup) recyclerView.getParent(), false);
        TextView txtView = errorView.findViewById(R.id.tv_error);
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        txtView.setBackgroundColor(Color.WHITE);
        txtView.setText(error);
        return errorView;
    }

    @Override
    public abstract void onItemClick(BaseItemAdapter adapter, View view, int position);

}
