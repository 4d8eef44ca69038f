/*
 * Lists the surgery records for the report number in the "key1" extra, and the refreshable list
 * base class drives loading. requestData enqueues the request, convertData passes the response
 * through unchanged, and the adapter renders items. Tapping a row serializes that item to JSON and
 * opens the detail screen, which rebuilds the record from the JSON instead of fetching it again.
 */
package com.alleno.prototype.module.case_history.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseNewRefreshListTitleActivity;
import com.alleno.prototype.module.case_history.model.OperationRecordsBean;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import adapter.OperationRecordAdapter;
import app.adapter.BaseItemAdapter;
import service.OperationRecordApi;

/**
 * 手术记录
 */
public class OperationRecordsActivity extends BaseNewRefreshListTitleActivity<OperationRecordsBean, OperationRecordsBean> {
    private List<OperationRecordsBean> records = new ArrayList<>();
    /**
     * Always true here, so initData starts a refresh each time it runs.
     */
    private boolean autoRefresh = true;

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText("手术记录");
    }

    @Override
    public void requestData(MyResponseCallback<HttpResultNew<List<OperationRecordsBean>>> callback) {
        String reportNo = getIntent().getStringExtra("key1");
        // The call is kept in mCall before it is enqueued; the base class callback receives the
        // result.
        mCall = ServiceFactory.getServiceForUrl(OperationRecordApi.class, "")
                .getOperationRecords(reportNo);
        mCall.enqueue(callback);
    }

    @Override
    public void initData() {
        if (autoRefresh) {
            // A refresh runs requestData, so the list loads as soon as the screen opens.
            recyclerView.refresh();
        }
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView.setBackgroundColor(Color.parseColor("#efefef"));
    }

    @Override
    public BaseItemAdapter<OperationRecordsBean> createAdapter() {
        return new OperationRecordAdapter(R.layout.item_operation_record, items);
    }

    @Override
    public List<OperationRecordsBean> convertData(List<OperationRecordsBean> data) {
        // Keeps a reference to the latest page and returns it unchanged, since response and item
        // types are both OperationRecordsBean.
        records = data;
        return data;
    }

    @Override
    public RecyclerView.ItemDecoration isDividerItemDecorationEnabled() {
        return null;
    }

    @Override
    public void onItemClick(BaseItemAdapter adapter, View view, int position) {
        // Sends the row's record number as "report_no" and the whole item as JSON in "obj", the
        // two extras the detail screen reads.
        startAnimActivity(new Intent(this, OperationRecordDetailActivity.class)
                .putExtra("report_no", items.get(position).getRecord_no())
                .putExtra("obj", JsonHelper.toJson(items.get(position))));
    }
}
