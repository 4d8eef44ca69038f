/*
 * Shows a single check result passed in under "key1" as a serialized CheckResult, filling the
 * detail text views from its fields. It also turns the inherited right-hand title button into an
 * "影像" link that opens CheckImageWebviewActivity for this result's check serial number. initView
 * writes through binding, so getViewByBinding must have inflated it first.
 */
package com.alleno.prototype.module.examine_check.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.databinding.ActivityCheckDetailBinding;
import com.alleno.prototype.module.examine_check.model.CheckResult;

import androidx.viewbinding.ViewBinding;
import app.log.AppLog;

public class CheckDetailActivity extends BaseTitleActivity {
    private ActivityCheckDetailBinding binding;
    /**
     * Set only in initView from the intent extra, and read from there on.
     */
    CheckResult checkResult;
    /**
     * Copied out of checkResult so the click listener below can forward it without reading the
     * result again.
     */
    private String checkSn;

    @Override
    protected ViewBinding getViewByBinding() {
        binding = ActivityCheckDetailBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText(R.string.check_detail_title);
    }

    @Override
    public void initView() {
        // If the caller passed no "key1" extra, this is null and the logging call on the next line
        // throws a NullPointerException.
        checkResult = (CheckResult) getIntent().getSerializableExtra("key1");
        AppLog.log(checkResult.getItem_name());
        binding.tvCheckTime.setText(checkResult.getTime());
        binding.tvCheckDoctor.setText("医生：" + checkResult.getDoctor_name());
        binding.tvCheckName.setText(checkResult.getItem_name());
        binding.tvCheckPoint.setText(checkResult.getCheck_point());

        binding.tvCheckDiagnosis.setText(checkResult.getDiagnosis());
        binding.tvCheckDesc.setText(checkResult.getDesc());
        checkSn = checkResult.getCheck_sn();
        // tvRight comes from the base title activity. It is hidden unless a screen shows it, as
        // done here.
        tvRight.setText("影像");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CheckDetailActivity.this, CheckImageWebviewActivity.class);
                // The image screen uses "key1" as its title text and "checkserialnum" as the
                // argument of its URL request.
                intent.putExtra("key1", "影像");
                intent.putExtra("checkserialnum", checkSn);
                startAnimActivity(intent);
            }
        });

    }
}
