/*
 * Title-bar activity that shows a single list without pull-to-refresh. initView sets up the
 * RecyclerView with a vertical linear layout, an optional divider and the page's adapter, with
 * this activity as the click and long-click listener. initData then builds a list callback and
 * hands it to requestData. The callback replaces items with the converted result, or shows empty
 * and error states through ListStateHelper.
 */
package com.alleno.prototype.common.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.prototype.R;
import com.alleno.prototype.network.callback.ListResponseNewCallback;
import com.alleno.txutils.network.exception.TxException;

import helper.ListStateHelper;
import page.QuickListPage;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 带标题无下拉刷新的基类activity
 */
public abstract class BaseListTitleActivity<T, S> extends BaseTitleActivity implements QuickListPage<T, S>, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {
    protected RecyclerView recyclerView;

    /**
     * Refilled in place on each result, so anything holding this list reference sees the new
     * contents.
     */
    protected List<T> items = new ArrayList<>();

    protected BaseQuickAdapter<T, BaseViewHolder> adapter;

    protected ListResponseNewCallback<S> callback;

    protected abstract String getTitleString();

    @Override
    public int getViewByXml() {
        return R.layout.activity_base_list_title;
    }

    @Override
    public void initData() {
        this.loadData();
    }

    @Override
    public void initView() {
        this.recyclerView = findViewById(R.id.rv);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // isDividerItemDecorationEnabled returns the decoration itself, or null for no divider.
        if (isDividerItemDecorationEnabled() != null) {
            recyclerView.addItemDecoration(isDividerItemDecorationEnabled());
        }

        adapter = createAdapter();
        this.adapter.setOnItemClickListener(this);
        this.adapter.setOnItemLongClickListener(this);
        this.recyclerView.setAdapter(this.adapter);
    }

    private void loadData() {
        callback = new ListResponseNewCallback<S>(this) {
            @Override
            protected void onEmpty() {
                ListStateHelper.showEmpty(BaseListTitleActivity.this, recyclerView, adapter);
            }

            @Override
            protected void onDataReceived(List<S> dataList) {
                // Runs before the old items are cleared, so the hook still sees the previous
                // contents.
                onPrepareData(adapter, recyclerView);
                items.clear();
                items.addAll(convertData(dataList));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(TxException e) {
                ListStateHelper.showError(BaseListTitleActivity.this, recyclerView, adapter, e.getMessage());
            }
        };

        // requestData starts the request, and results come back through the callback stored in the
        // field.
        requestData(callback);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    protected void setTitleName(TextView tvTitleName) {
        // The title text comes from the subclass's getTitleString.
        tvTitleName.setText(getTitleString());
    }

}
