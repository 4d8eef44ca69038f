/*
 * Shows a menu page from the fragment_function layout whose three rows each open a separate
 * activity through the base class's launchIntent; it loads no data and keeps no state.
 */
package com.alleno.prototype.module.main.fragment;

import android.content.Intent;
import android.view.View;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseFragment;
import com.alleno.prototype.module.antibacterial_manage.activity.AntibacterialDetailActivity;
import com.alleno.prototype.module.antibiotic_manage.activity.AntibioticDetailActivity;
import com.alleno.prototype.module.examine_check.activity.ReportQueryActivity;

public class FunctionFragment extends BaseFragment {

    @Override
    protected void initClick() {
        // The base click setup runs first. Each row's listener then builds a fresh explicit Intent
        // from getActivity() on every tap instead of holding one, so a tap always targets the
        // current host activity.
        super.initClick();
        //检验检查报告查询
        findView(R.id.ll_report_query).setOnClickListener(v->launchIntent(new Intent(getActivity(), ReportQueryActivity.class)));
        //抗生素管理
        findView(R.id.ll_antibiotic_manage).setOnClickListener(v->launchIntent(new Intent(getActivity(), AntibioticDetailActivity.class)));
        //抗菌药物使用申请
        findView(R.id.ll_medicine_manage).setOnClickListener(v->launchIntent(new Intent(getActivity(), AntibacterialDetailActivity.class)));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_function;
    }
}
