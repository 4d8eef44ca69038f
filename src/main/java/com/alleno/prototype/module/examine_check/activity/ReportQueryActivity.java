/*
 * Report query menu whose two entries both open CheckQueryActivity. They differ only in the key1
 * label: 检查查询 for examinations and 检验查询 for lab tests.
 */
package com.alleno.prototype.module.examine_check.activity;

import android.content.Intent;
import android.widget.TextView;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;

public class ReportQueryActivity extends BaseTitleActivity {
    @Override
    public int getViewByXml() {
        return R.layout.activity_report_query;
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.ll_check_query).setOnClickListener(v -> {
            startAnimActivity(new Intent(this, CheckQueryActivity.class)
                    .putExtra("key1", "检查查询"));
        });
        findViewById(R.id.ll_examine_query).setOnClickListener(v -> {
            startAnimActivity(new Intent(this, CheckQueryActivity.class)
                    .putExtra("key1", "检验查询"));
        });
    }

    /**
     * Nothing to set up here: the layout is static, and initClick wires the only behaviour.
     */
    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void setTitleName(TextView textView) {
        textView.setText("报告查询");
    }
}
