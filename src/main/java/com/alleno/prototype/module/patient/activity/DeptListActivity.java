/*
 * Lists departments from PatientService, marks each as a department header, and on a tap opens the
 * patient list for that department. The base refresh-list activity drives the order: requestData
 * starts the call, convertData prepares the rows, createAdapter binds them and onItemClick reacts
 * to taps. In share mode the patient screen is started for a result, and its reply is passed on
 * unchanged to this screen's caller before this screen closes.
 */
package com.alleno.prototype.module.patient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseNewRefreshListTitleActivity;
import com.alleno.prototype.module.patient.model.Dept;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import app.adapter.BaseItemAdapter;
import patient.PatientService;
import patient.adapter.DeptPatientAdapter;

/**
 * The departments with in-hospital patients; a tap lists that department's patients. With
 * "is_share" the patient picked there is handed back to this screen's caller under "patient".
 */
public class DeptListActivity extends BaseNewRefreshListTitleActivity<Dept, Dept> {
    /**
     * Request code that ties the share-mode patient pick back to onActivityResult.
     */
    private static final int PICK_PATIENT = 55;

    @Override
    public void requestData(MyResponseCallback<HttpResultNew<List<Dept>>> callback) {
        // Kept in mCall so the base class holds the pending call; the callback it passes in
        // receives the list.
        mCall = ServiceFactory.getService(PatientService.class).getDeptList();
        mCall.enqueue(callback);
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText("选择科室");
    }

    @Override
    public BaseItemAdapter<Dept> createAdapter() {
        return new DeptPatientAdapter(R.layout.item_list_dept, items);
    }

    @Override
    public List<Dept> convertData(List<Dept> data) {
        for (Dept dept : data) {
            // Every department from this request is flagged as shown, so each row counts as a
            // header and none stands for a patient.
            dept.setDept_show(true);
        }
        return data;
    }

    @Override
    public RecyclerView.ItemDecoration isDividerItemDecorationEnabled() {
        // Null supplies no divider decoration for this list.
        return null;
    }

    @Override
    public void onItemClick(BaseItemAdapter adapter, View view, int position) {
        Dept dept = items.get(position);
        // The flag is passed on so the patient screen knows whether to return its pick or open a
        // detail page.
        boolean share = getIntent().getBooleanExtra("is_share", false);
        Intent intent = new Intent(this, DeptPatientListAcitvity.class)
                .putExtra("dept_code", dept.getDept_code())
                .putExtra("title", dept.getDept_name())
                .putExtra("is_share", share);
        // Only share mode waits for a result; otherwise the patient list is plain navigation.
        if (share) {
            startActivityForResult(intent, PICK_PATIENT);
        } else {
            startAnimActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves this screen open; a picked patient's
        // Intent, with its "patient" extra, goes straight back to the caller and this screen
        // closes.
        if (requestCode == PICK_PATIENT && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
