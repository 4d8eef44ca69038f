/*
 * Title-bar activity showing a pull-to-refresh list with load-more turned off. setTitleView binds
 * the XRecyclerView early, and initView binds it again before configuring layout, divider, refresh
 * styling, loading listener and adapter. initData calls loadData, and each pull calls it again
 * after removing old headers. The callback replaces items with converted data, or clears them and
 * shows a single header with the no-data text or the error message, and it stops the refresh
 * indicator when finished. Unlike the fragment versions, the first load is requested directly
 * instead of through a refresh.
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
 * @Description 带标题下拉刷新的基类activity
 */
public abstract class BaseNewRefreshListTitleActivity<T, S> extends BaseTitleActivity implements RefreshListPage<T, S>, BaseItemAdapter.OnItemClickListener {
    /**
     * 刷新控件容器
     */
    protected FrameLayout refreshContainer;

    protected XRecyclerView recyclerView;

    protected List<T> items = new ArrayList<>();

    protected BaseItemAdapter adapter;

    protected ListResponseNewCallback<S> callback;

    @Override
    public int getViewByXml() {
        return R.layout.fragment_base_refresh;
    }

    /** Binds the list as soon as the content is in place, since subclasses style it before super.initView(). */
    @Override
    protected void setTitleView(View view) {
        super.setTitleView(view);
        this.recyclerView = findViewById(R.id.xrv);
    }

    @Override
    public void initData() {
        this.loadData();
    }

    @Override
    public void initView() {
        // Looked up again here so the field is set even if setTitleView has not bound it.
        this.recyclerView = findViewById(R.id.xrv);
        refreshContainer = findViewById(R.id.fl_base_refresh);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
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
                // Drops the header from the previous empty or error result before loading again.
                recyclerView.removeAllHeaderView();
                loadData();
            }

            @Override
            public void onLoadMore() {
            }
        });

        adapter = createAdapter();
        this.adapter.setOnItemClickListener(this);
        this.recyclerView.setAdapter(this.adapter);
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

    /**
     * 加载数据
     */
    protected void loadData() {
        // A new callback is built for each load and stored in the field, replacing the previous
        // one.
        callback = new ListResponseNewCallback<S>() {
            @Override
            protected void onEmpty() {
                items.clear();
                // With no bound list, only items is cleared and no header is added.
                if (recyclerView != null) {
                    recyclerView.addSingleHeaderView(createErrorView(getResources().getString(R.string.no_data)));
                }
            }

            @Override
            protected void onDataReceived(List<S> dataList) {
                // Runs before items is cleared, so the hook can still read the old list.
                onPrepareData(adapter, recyclerView);

                items.clear();
                // dataList goes straight to convertData here, so how a null list is handled
                // depends on convertData.
                items.addAll(convertData(dataList));
                adapter.notifyDataSetChanged();
                onDataBound(adapter);
            }

            @Override
            public void onError(TxException e) {
                items.clear();
                if (recyclerView != null) {
                    recyclerView.addSingleHeaderView(createErrorView(e.getMessage()));
                }
            }

            @Override
            public void onFinish() {
                // Ends the pull-to-refresh indicator after the parent's finish handling.
                super.onFinish();
                if (recyclerView != null) {
                    recyclerView.refreshComplete();
                }
            }
        };

        requestData(callback);
    }

    protected View createErrorView(String error) {
        // Returns null when the list is not bound. Both callers in this file check recyclerView
        // first, so this null does not reach addSingleHeaderView.
        if (recyclerView == null) {
            return null;
        }
        // The parent is used only for layout parameters; the view is added later as the list's
        // header, with 16 sp text on white.
        View errorView = LayoutInflater.from(this).inflate(R.layout.tx_error_view, (ViewGroup) recyclerView.getParent(), false);
        TextView txtView = errorView.findViewById(R.id.tv_error);
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        txtView.setBackgroundColor(Color.WHITE);
        txtView.setText(error);
        return errorView;
    }

    @Override
    public abstract void onItemClick(BaseItemAdapter adapter, View view, int position);

}
