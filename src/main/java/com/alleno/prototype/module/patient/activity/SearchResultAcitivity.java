/*
 * Lists the patients that match an admission number passed as "key1", fetched with
 * PatientService.searchPatient through the refresh-list base class. convertData keeps the returned
 * list in patientList and sets the title from it, so a tap can open PatientDetailActivity for that
 * row and forward any "showtag" extra.
 */
package com.alleno.prototype.module.patient.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseNewRefreshListTitleActivity;
import com.alleno.prototype.module.patient.model.Patient;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;

import patient.adapter.SearchPatientAdapter;

import app.adapter.BaseItemAdapter;

import patient.PatientService;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAcitivity extends BaseNewRefreshListTitleActivity<Patient, Patient> {

    private List<Patient> patientList = new ArrayList<>();

    @Override
    public void requestData(MyResponseCallback<HttpResultNew<List<Patient>>> callback) {
        PatientService service = ServiceFactory.getService(PatientService.class);
        // A value of 10 or more characters is cut to its last 10; for example, "XX0123456789"
        // becomes "0123456789". Shorter, empty or null values go to the service unchanged.
        String temp = getIntent().getStringExtra("key1");
        //cheack住院号位数
        if (!TextUtils.isEmpty(temp)){
            if (temp.length() >= 10){
                temp = temp.substring(temp.length() - 10);
            }
        }
        mCall = service.searchPatient(temp);
        mCall.enqueue(callback);
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText("搜索结果");
    }

    @Override
    public void initView() {
        recyclerView.setBackgroundColor(Color.parseColor("#efefef"));//设置底色为灰色
        super.initView();
    }

    @Override
    public List<Patient> convertData(List<Patient> apiData) {
        // Expects at least one patient, because the title is replaced by the first patient's name;
        // the list is kept for onItemClick.
        tvTitle.setText(apiData.get(0).getName());
        patientList = apiData;
        return apiData;
    }

    @Override
    public BaseItemAdapter<Patient> createAdapter() {
        return new SearchPatientAdapter(R.layout.item_list_search_result, items);
    }

    @Override
    public RecyclerView.ItemDecoration isDividerItemDecorationEnabled() {
        return null;
    }

    @Override
    public void onItemClick(final BaseItemAdapter adapter, final View view, final int position) {
        Intent it = new Intent(this, PatientDetailActivity.class);
        // The position indexes patientList, the list last returned by convertData.
        it.putExtra("in_hospital_sn", patientList.get(position).getIn_hospital_sn());

        //通过Activity的getIntent()获取传入的标识符
        String showtag = getIntent().getStringExtra("showtag");
        // A non-empty showtag is passed on, so a search opened from a detail page with "hidden"
        // also opens its details with the title icons hidden.
        if (!(TextUtils.isEmpty(showtag))){
            it.putExtra("showtag", showtag);
        }
        startAnimActivity(it);
    }


}
