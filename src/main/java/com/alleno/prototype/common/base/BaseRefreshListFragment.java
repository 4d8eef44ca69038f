/*
 * Lazy-loading fragment with a pull-to-refresh list whose request returns a full HttpResultNew
 * wrapper instead of a bare list. Setup matches the other refresh fragment: initView wires the
 * XRecyclerView, initData starts a refresh, and onRefresh removes headers and calls requestData.
 * Here onSuccess itself checks the result code, turns a non-zero code into onError, converts the
 * data, and then either fills items or shows the no-data header. onFinish stops the refresh
 * indicator.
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
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import page.RefreshListPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新的基类fragment
 */
@SuppressWarnings({"rawtypes", "unchecked", "ResultOfMethodCallIgnored", "unused"})
public abstract class BaseRefreshListFragment<T, S> extends BaseLazyFragment implements RefreshListPage<T, S>, BaseItemAdapter.OnItemClickListener {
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
     * 数据模型
     */
    protected List<T> items = new ArrayList<>();
    /**
     * MyResponseCallback
     */
    protected MyResponseCallback<HttpResultNew<List<S>>> callback;

    @Override
    public void initData() {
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
                recyclerView.removeAllHeaderView();
                requestData();
            }

            @Override
            public void onLoadMore() {
            }
        });

        adapter = createAdapter();
        this.adapter.setOnItemClickListener(this);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_refresh;
    }

    protected void requestData() {
        callback = new MyResponseCallback<HttpResultNew<List<S>>>() {
            @Override
            public void onFinish() {
                // The parent's finish handling runs first, then the refresh indicator stops if the
                // list is bound.
                super.onFinish();
                if (recyclerView != null) {
                    recyclerView.refreshComplete();
                }
            }

            @Override
            public void onSuccess(HttpResultNew<List<S>> Result) {
                // Runs before any check, so it is also called for responses that turn out to be
                // errors.
                onPrepareData(adapter, recyclerView);

                items.clear();
                // With no list bound, this stops after clearing items.
                if (recyclerView == null) {
                    return;
                }

                // Any non-zero code is treated as an error. For example, a result with code 3 and
                // message m reaches onError as TxException(3, m), and m is shown as the header.
                if (Result.getCode() != 0) {
                    onError(new TxException(Result.getCode(), Result.getMessage()));
                    return;
                }

                List<T> list = convertData(Result.getData());
                // Example: three records that convert to three items are added, and the adapter is
                // notified. Zero converted items, or null, show the no-data header instead.
                if (list != null && list.size() != 0) {
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    recyclerView.addSingleHeaderView(createErrorView(getResources().getString(R.string.no_data)));
                }
                // Reached for both filled and empty results, but not after the error return above.
                onDataBound(adapter);
            }

            @Override
            public void onError(TxException e) {
                // Reached both from the callback machinery and from onSuccess for non-zero codes,
                // so either kind of error shows its message as the header.
                items.clear();
                if (recyclerView != null) {
                    recyclerView.addSingleHeaderView(createErrorView(e.getMessage()));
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

    protected View createErrorView(String error) {
        // Returns null without a bound list. Both callers here add the header only after
        // recyclerView is known to be set.
        if (recyclerView == null) {
            return null;
        }
        // Inflated against the list's parent for layout parameters only, with 16 sp text on a
        // white background.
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
