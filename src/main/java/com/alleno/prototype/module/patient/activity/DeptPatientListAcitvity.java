/*
 * Loads in-hospital patients either for one department or for an admission-number search and shows
 * them in a selectable list. The intent extras decide everything: a non-empty "hos_no" picks the
 * search over the department query, "title" names the screen, and "is_share" decides whether a tap
 * opens the patient's detail or returns the patient as a card message. In share mode the result
 * reaches whoever started this screen for a result, such as DeptListActivity.
 */
package com.alleno.prototype.module.patient.activity;

import android.content.Context;
import android.content.Intent;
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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import app.adapter.BaseItemAdapter;
import cn.rongcloud.contactcard.patient.PatientMessage;
import patient.PatientService;
import patient.adapter.SelectablePatientAdapter;

/**
 * The in-hospital patients of one department ("dept_code", "title"), or those matching an admission
 * number ("hos_no"). With "is_share" a tap hands the patient back as a PatientMessage under
 * "patient"; otherwise it opens the patient's detail.
 */
public class DeptPatientListAcitvity extends BaseNewRefreshListTitleActivity<Patient, Patient> {

    /**
     * Entry for the admission-number search; it sets hos_no and is_share but no title, so the
     * default title shows.
     */
    public static void start(Context context, boolean share, String hosNo) {
        context.startActivity(new Intent(context, DeptPatientListAcitvity.class).putExtra("is_share", share).putExtra("hos_no", hosNo));
    }

    @Override
    public void requestData(MyResponseCallback<HttpResultNew<List<Patient>>> callback) {
        PatientService service = ServiceFactory.getService(PatientService.class);
        String hosNo = getIntent().getStringExtra("hos_no");
        // A non-empty hos_no wins: hos_no "123" runs searchPatient("123") and ignores dept_code,
        // while a null or empty hos_no uses the department query.
        mCall = TextUtils.isEmpty(hosNo) ? service.getDeptPatients(getIntent().getStringExtra("dept_code")) : service.searchPatient(hosNo);
        mCall.enqueue(callback);
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        String title = getIntent().getStringExtra("title");
        // A missing or empty title falls back to the generic choose-patient title.
        tvTitle.setText(TextUtils.isEmpty(title) ? "选择患者" : title);
    }

    @Override
    public BaseItemAdapter<Patient> createAdapter() {
        return new SelectablePatientAdapter(R.layout.item_list_my_patient, items);
    }

    @Override
    public List<Patient> convertData(List<Patient> data) {
        // Rows are shown exactly as received.
        return data;
    }

    @Override
    public RecyclerView.ItemDecoration isDividerItemDecorationEnabled() {
        return null;
    }

    @Override
    public void onItemClick(BaseItemAdapter adapter, View view, int position) {
        Patient patient = items.get(position);
        // Outside share mode a tap only opens the detail page, keyed by the admission serial
        // number.
        if (!getIntent().getBooleanExtra("is_share", false)) {
            startAnimActivity(new Intent(this, PatientDetailActivity.class).putExtra("in_hospital_sn", patient.getIn_hospital_sn()));
            return;
        }
        // The shared card carries the patients as a JSON list of PatientMsgItem.
        JsonObject item = new JsonObject();
        item.addProperty("name", patient.getName());
        item.addProperty("diagnosis", patient.getDiagnosis());
        item.addProperty("gender", patient.getGender());
        item.addProperty("hosNo", patient.getIn_hospital_sn());
        JsonArray list = new JsonArray();
        list.add(item);
        PatientMessage message = new PatientMessage();
        message.setName(patient.getName());
        // The card's name is the patient's name, while the row data travels as the JSON text, e.g.
        // one object with name, diagnosis, gender and hosNo inside a one-element array.
        message.setExtra(list.toString());
        // Returned under "patient", the key DeptListActivity forwards unchanged to its own caller.
        setResult(RESULT_OK, new Intent().putExtra("patient", message));
        finish();
    }
}
