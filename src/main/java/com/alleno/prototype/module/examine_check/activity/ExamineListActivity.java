/*
 * Lists lab results for one patient, taking the Patient from "key1" the same way the check list
 * does, but requesting from getExamineResults. PatientHelper builds the request query, and its
 * callback triggers a refresh. That refresh leads the base class back into requestData, whose
 * results fill items. A tapped row opens ExamineDetailActivity with that ExamineResult, which
 * renders it in a WebView page.
 */
package com.alleno.prototype.module.examine_check.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseNewRefreshListTitleActivity;
import com.alleno.prototype.module.examine_check.model.ExamineResult;
import com.alleno.prototype.module.patient.model.Patient;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import app.adapter.BaseItemAdapter;
import examine.ExamineApi;
import listadapter.ExamineListAdapter;
import patient.PatientHelper;

public class ExamineListActivity extends BaseNewRefreshListTitleActivity<ExamineResult, ExamineResult> {
    /**
     * Must exist before super.initView, because requestData calls getQuery on it.
     */
    private PatientHelper patientHelper;

    @Override
    public void requestData(MyResponseCallback<HttpResultNew<List<ExamineResult>>> callbackNew) {
        // Each refresh asks for lab results using the helper's current query. mCall is the
        // inherited field that holds the call.
        mCall = ServiceFactory.getService(ExamineApi.class).getExamineResults(patientHelper.getQuery());
        mCall.enqueue(callbackNew);
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText(R.string.examine_list_title);
    }

    @Override
    public BaseItemAdapter<ExamineResult> createAdapter() {
        // Shares the base class's items list, so positions reported by clicks index straight into
        // items.
        return new ExamineListAdapter(R.layout.item_list_examine, items);
    }

    @Override
    public List<ExamineResult> convertData(List<ExamineResult> originalList) {
        // The server item type and the row type are the same, so no mapping is needed.
        return originalList;
    }

    @Override
    public RecyclerView.ItemDecoration isDividerItemDecorationEnabled() {
        return null;
    }

    @Override
    public void onItemClick(BaseItemAdapter adapter, View view, int position) {
        // ExamineDetailActivity reads this result back in afterOnCreate and needs its name for the
        // title.
        startAnimActivity(new Intent(this, ExamineDetailActivity.class).putExtra("key1", items.get(position)));
    }

    @Override
    public void initView() {
        Patient patient = (Patient) getIntent().getSerializableExtra("key1");
        patientHelper = new PatientHelper();
        patientHelper.setup(this, patient, ivRight, new PatientHelper.OnClickCallback() {
            @Override
            public void onClick() {
                // Reloads the list through requestData with whatever query the helper now builds.
                recyclerView.refresh();
            }
        });
        recyclerView.setBackgroundColor(Color.parseColor("#efefef"));
        // Keep this after patientHelper is created, since requestData dereferences it.
        super.initView();
    }
}
