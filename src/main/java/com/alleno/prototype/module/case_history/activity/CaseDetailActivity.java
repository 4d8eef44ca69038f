/*
 * Shows one case entry passed in by the launching screen. The CaseHistory stored under extra
 * "key1" supplies the time text, and the "title" string extra becomes the screen title. The
 * doctor, type and detail views are looked up but only the time view is filled.
 */
package com.alleno.prototype.module.case_history.activity;

import android.content.Intent;
import android.widget.TextView;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.module.case_history.model.CaseHistory;

public class CaseDetailActivity extends BaseTitleActivity {

    TextView timeView;
    TextView doctorView;
    TextView typeView;
    TextView detailView;

    @Override
    public int getViewByXml() {
        return R.layout.activity_case_detail;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        timeView = findViewById(R.id.tv_case_detail_time);
        doctorView = findViewById(R.id.tv_case_detail_doctor);
        typeView = findViewById(R.id.tv_case_detail_type);
        detailView = findViewById(R.id.tv_case_detail_detail);

        Intent intent = getIntent();
        // The extra must have been put as a CaseHistory object, otherwise this cast throws.
        CaseHistory historyItem = (CaseHistory) intent.getSerializableExtra("key1");
        timeView.setText(historyItem.getTime());
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        Intent intent = getIntent();
        String caseName = intent.getStringExtra("title");
        tvTitle.setText(caseName);
    }
}
