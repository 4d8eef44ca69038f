/*
 * Lists the pathological reports for one visit and opens the detail screen for a tapped row. The
 * base refresh-list activity drives loading: initData triggers a refresh, which calls requestData
 * with its callback. convertData passes the returned list through unchanged as the rows.
 * onItemClick reads the tapped row from items and forwards its report number and a print-state
 * label.
 */
package com.alleno.prototype.module.examine_check.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseItemAdapter;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseNewRefreshListTitleActivity;
import com.alleno.prototype.module.examine_check.model.PathologicalReportBean;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;

import examine.ExamineApi;

import examineadapter.PathologicalReportAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 病理报告 列表
 */
public class PathologicalReportActivity extends BaseNewRefreshListTitleActivity<PathologicalReportBean, PathologicalReportBean> {

    private List<PathologicalReportBean> reports = new ArrayList<>();
    private boolean shouldRefresh = true;

    @Override
    public BaseItemAdapter<PathologicalReportBean> createAdapter() {
        // The adapter is built over items, the same list onItemClick reads by position.
        return new PathologicalReportAdapter(R.layout.item_pathological_report, items);
    }

    @Override
    public RecyclerView.ItemDecoration isDividerItemDecorationEnabled() {
        return null;
    }

    @Override
    public void requestData(MyResponseCallback<HttpResultNew<List<PathologicalReportBean>>> callback) {
        // The visit id comes from the key1 extra; the call is kept in mCall and then queued with
        // the callback the refresh list supplies.
        String visit_id = getIntent().getStringExtra("key1");
        mCall = ServiceFactory.getServiceForUrl(ExamineApi.class, "")
                .getPathologicalReports(visit_id);
        mCall.enqueue(callback);
    }

    @Override
    public List<PathologicalReportBean> convertData(List<PathologicalReportBean> data) {
        reports = data;
        return data;
    }

    @Override
    public void onItemClick(BaseItemAdapter baseItemAdapter, View view, int position) {
        String report_no = items.get(position).getReport_no();
        int print_status = items.get(position).getPrint_status();
        // A print status of 1 becomes the label 已打印 and any other value becomes 未打印; the detail
        // screen shows this string unchanged.
        startAnimActivity(new Intent(this, PathologicalReportDetailActivity.class)
                .putExtra("report_no", report_no)
                .putExtra("print_state", print_status == 1 ? "已打印" : "未打印"));
    }


    @Override
    public void initView() {
        super.initView();
        // Light grey #efefef background behind the list rows, set after the base view setup.
        recyclerView.setBackgroundColor(Color.parseColor("#efefef"));
    }

    @Override
    public void initData() {
        if (shouldRefresh) {
            recyclerView.refresh();
        }
    }

    @Override
    protected void setTitleName(TextView textView) {
        textView.setText("病理报告");
    }
}
