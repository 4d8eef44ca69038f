/*
 * Loads one pathological report by the report_no extra and shows its fields, with an optional
 * button that opens the report PDF. initView hides the root container. initData starts the
 * request, shows the loading dialog at start, and binds either the data or an error message;
 * onFinish then makes the root visible. The user sees whichever of the scroll view or the error
 * text was brought to the front. The PDF button passes the report's file name and number to
 * ORDAndPRDPdfActivity, marked as coming from "prd".
 */
package com.alleno.prototype.module.examine_check.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.databinding.ActivityPathologicalReportDetailBinding;
import com.alleno.prototype.module.case_history.activity.ORDAndPRDPdfActivity;
import com.alleno.prototype.module.examine_check.model.PathologicalReportDetailBean;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;

import app.account.ReportApi;

import app.helper.StringUtils;

import retrofit2.Call;

import androidx.viewbinding.ViewBinding;

/**
 * 病理报告详情
 */
public class PathologicalReportDetailActivity extends BaseTitleActivity {

    /**
     * Print label passed in by the list screen, shown unchanged in tvPrintState.
     */
    private String printState;
    private String reportNo;
    /**
     * Set only from a response; bindReportData and the PDF click both read it.
     */
    private PathologicalReportDetailBean detailBean;
    private ActivityPathologicalReportDetailBinding binding;

    private void openPdfPage(String filename, String report_no, String title) {
        Intent intent = new Intent(PathologicalReportDetailActivity.this, ORDAndPRDPdfActivity.class);
        // An empty or null file name is replaced by the current time in milliseconds, so key1 is
        // never empty.
        if (TextUtils.isEmpty(filename)) {
            filename = System.currentTimeMillis() + "";
        }
        intent.putExtra("key1", filename)
                .putExtra("key2", report_no)
                .putExtra("from", "prd")
                .putExtra("title", title);
        startAnimActivity(intent);
    }

    /**
     * Requires detailBean to be non-null; initData only calls this after checking that.
     */
    private void bindReportData() {
        binding.tvTime.setText(detailBean.getReport_date());
        binding.tvDoctorName.setText("医生：" + detailBean.getReport_doctor_name());
        binding.tvPrintState.setText(printState);
        binding.tvDetail.setText(detailBean.getReport_view());
        // 特别提示
        binding.tvTips.setText(detailBean.getDiagnose_prompt());
        // 病理室
        binding.tvRoom.setText(detailBean.getRoom_name());
        // 检查医生
        binding.tvCheckDoctorName.setText(detailBean.getReport_audit_doctor_name());

        // 申请医生
        binding.tvApplyDoctorName.setText(detailBean.getApply_doctor_name());
        // 采集时间
        binding.tvGatherTime.setText(StringUtils.orPlaceholder(detailBean.getSimple_time()));
        // This method only shows the PDF row; it never hides it.
        boolean has_pdf = detailBean.isHas_pdf();
        if (has_pdf) {
            binding.llPdf.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected ViewBinding getViewByBinding() {
        // The binding is created here, and every other method reaches its views through it, so
        // they rely on this having run first.
        binding = ActivityPathologicalReportDetailBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void initClick() {
        super.initClick();
        // detailBean is read when the button is tapped, not when the listener is set.
        binding.tvPdf.setOnClickListener(v -> {
            openPdfPage(detailBean.getFilename(), reportNo, "病理报告");
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        reportNo = intent.getStringExtra("report_no");
        printState = intent.getStringExtra("print_state");
        mCall = ReportApi.getPathologicalReport(reportNo, new MyResponseCallback<HttpResultNew<PathologicalReportDetailBean>>(this) {
            @Override
            public void onSuccess(HttpResultNew<PathologicalReportDetailBean> hrn) {
                detailBean = hrn.getData();
                // A success without data is treated as an error, so tvError shows the no-data
                // string from resources.
                if (detailBean != null) {
                    bindReportData();
                    binding.flRoot.bringChildToFront(binding.scrollView);
                } else {
                    onError(new TxException(PathologicalReportDetailActivity.this.getResources().getString(R.string.tx_no_data)));
                }
                // Dismisses the loading dialog shown in onStart; super.onFinish() dismisses it
                // as well, also after an error.
                loadingDialog.dismiss();
            }

            @Override
            public void onError(TxException exception) {
                binding.tvError.setText(exception.getDetailMessage());
                binding.flRoot.bringChildToFront(binding.tvError);
            }

            @Override
            public void onStart(Call<HttpResultNew<PathologicalReportDetailBean>> call) {
                loadingDialog.show();
            }

            @Override
            public void onFinish() {
                // After the base handling, the root hidden in initView is made visible.
                super.onFinish();
                binding.flRoot.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void initView() {
        // Kept invisible until the request finishes, so blank fields are not shown while loading.
        binding.flRoot.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setTitleName(TextView textView) {
        textView.setText("病理报告详情");
    }
}
