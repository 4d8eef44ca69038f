/*
 * Fetches the list through getMyPatients and shows it with a SelectablePatientAdapter over items.
 * convertData passes each fetched list through unchanged and keeps a reference to it in patients.
 * A tap opens the detail screen for the patient at that position, passing its in_hospital_sn.
 */
package com.alleno.prototype.module.patient.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseItemAdapter;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseNewRefreshListFragment;
import com.alleno.prototype.module.patient.activity.PatientDetailActivity;
import com.alleno.prototype.module.patient.model.Patient;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.ArrayList;
import java.util.List;

import patient.adapter.SelectablePatientAdapter;
import patient.PatientService;

/**
 * 我的病人
 */
public class MyPatientFragment extends BaseNewRefreshListFragment<Patient,Patient>{
    /**
     * Holds the last list returned by convertData. Clicks are looked up here.
     */
    private List<Patient> patients = new ArrayList<>();

    @Override
    public void requestData(MyResponseCallback<HttpResultNew<List<Patient>>> responseCallback) {
        call = ServiceFactory.getService(PatientService.class).getMyPatients();
        call.enqueue(responseCallback);
    }

    @Override
    public BaseItemAdapter createAdapter() {
        return new SelectablePatientAdapter(R.layout.item_list_my_patient,items) ;
    }

    @Override
    public List<Patient> convertData(List<Patient> data) {
        // The same list object is stored in patients and returned, so click lookups see exactly
        // what was last loaded.
        patients = data;
        return data;
    }

    @Override
    public RecyclerView.ItemDecoration isDividerItemDecorationEnabled() {
        return null;
    }

    @Override
    public void onItemClick(BaseItemAdapter adapter, View view, int position) {
        // position is used as a plain index into patients, which assumes rows map one to one onto
        // the last loaded list with no header offset.
        launchIntent(new Intent(getActivity(), PatientDetailActivity.class)
                .putExtra("in_hospital_sn",patients.get(position).getIn_hospital_sn()));
    }
}
