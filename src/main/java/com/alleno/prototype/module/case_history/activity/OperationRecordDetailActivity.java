/*
 * Shows one surgery record that arrives as JSON in the "obj" extra and is parsed in initData. Its
 * fields fill the text views, and tapping the PDF link opens ORDAndPRDPdfActivity with "from" set
 * to "ord". The click listener reads record only when tapped, so it relies on initData having
 * parsed it first.
 */
package com.alleno.prototype.module.case_history.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.databinding.ActivityOperationRecordDetailBinding;
import com.alleno.prototype.module.case_history.model.OperationRecordsBean;
import com.alleno.txutils.util.JsonHelper;

import androidx.viewbinding.ViewBinding;
import app.helper.StringUtils;

/**
 * 手术记录详情
 */
public class OperationRecordDetailActivity extends BaseTitleActivity {
    private ActivityOperationRecordDetailBinding viewBinding;

    private String reportNo;
    private OperationRecordsBean record;

    @Override
    protected ViewBinding getViewByBinding() {
        // The binding created here is the one initClick and showRecordDetails use.
        viewBinding = ActivityOperationRecordDetailBinding.inflate(getLayoutInflater());
        return viewBinding;
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Passes the record number as the report key and the operation name as the PDF screen's
        // title.
        viewBinding.tvPdf.setOnClickListener(v -> openReportPdf(record.getFilename(), record.getRecord_no(), record.getOperation_name()));
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        reportNo = intent.getStringExtra("report_no");
        String obj = intent.getStringExtra("obj");
        record = JsonHelper.fromJsonClass(obj, OperationRecordsBean.class);
        showRecordDetails();
    }

    private void showRecordDetails() {
        viewBinding.tvTime.setText(record.getRecord_time());
        viewBinding.tvOperationName.setText(record.getOperation_name());
        // Only the operation time gets a placeholder when empty; the other fields are shown
        // exactly as parsed.
        viewBinding.tvOperationStartTime.setText(StringUtils.orPlaceholder(record.getOperation_time()));
        viewBinding.tvNarcosisWay.setText(record.getAnes_way());
        viewBinding.tvOperationProcess.setText(record.getOperation_procedure());
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText("手术记录详情");
    }

    private void openReportPdf(String filename, String record_no, String reportName) {
        Intent intent = new Intent(OperationRecordDetailActivity.this, ORDAndPRDPdfActivity.class);
        // An empty filename becomes the current time in milliseconds. That name will not be in the
        // cache, so the PDF screen downloads the report.
        intent.putExtra("key1", TextUtils.isEmpty(filename) ? System.currentTimeMillis() + "" : filename);
        intent.putExtra("key2", record_no);
        intent.putExtra("from", "ord");
        intent.putExtra("title", reportName);
        startAnimActivity(intent);
    }
}
