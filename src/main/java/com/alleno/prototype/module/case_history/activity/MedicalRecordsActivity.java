/*
 * Shows one patient's medical record. initView sets up a PatientHelper with the patient from extra
 * "key1" and the right-hand title icon, and the helper's callback reruns requestData. initData
 * then fetches the record for presenter.getQuery(). A FrameLayout holds both the record scroll
 * view and an error text. It stays invisible until the first request finishes, and each response
 * brings one of its two children to the front. Empty text fields show "暂无".
 */
package com.alleno.prototype.module.case_history.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import api.CaseHistoryService;
import patient.PatientHelper;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.module.case_history.model.MedicalRecord;
import com.alleno.prototype.module.patient.model.Patient;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;

import retrofit2.Call;

public class MedicalRecordsActivity extends BaseTitleActivity {
    /**
     * This helper supplies the query used by each request and triggers new requests through its
     * callback.
     */
    private PatientHelper presenter;
    private CaseHistoryService apiService;

    View scrollView;
    TextView errorView;
    FrameLayout frameLayout;

    @Override
    public int getViewByXml() {
        return R.layout.item_list_medical_record;
    }

    @Override
    public void initData() {
        // requestData reads presenter.getQuery(), so initView, which creates the presenter,
        // has to run first.
        requestData();
    }

    @Override
    public void initView() {
        scrollView = findViewById(R.id.scroll_view);
        errorView = findViewById(R.id.tv_error);
        frameLayout = findViewById(R.id.frame_medical);
        frameLayout.setVisibility(View.INVISIBLE);

        final Patient patient = (Patient) getIntent().getSerializableExtra("key1");
        presenter = new PatientHelper();
        presenter.setup(this, patient, ivRight, new PatientHelper.OnClickCallback() {
            @Override
            public void onClick() {
                MedicalRecordsActivity.this.requestData();
            }
        });
    }

    public void requestData() {
        // The service is looked up again on every call, including repeat calls from the
        // PatientHelper callback.
        apiService = ServiceFactory.getService(CaseHistoryService.class);

        mCall = apiService.getMedicalRecord(presenter.getQuery());
        mCall.enqueue(new MyResponseCallback<HttpResultNew<MedicalRecord>>(this) {
            @Override
            public void onStart(Call<HttpResultNew<MedicalRecord>> call) {
                // onSuccess dismisses this dialog itself; the onError override here does not touch
                // it.
                loadingDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The frame is revealed in onFinish rather than onSuccess so that the error text
                // can also become visible, whichever way the request ends.
                frameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(HttpResultNew<MedicalRecord> result) {
                MedicalRecord record = result.getData();
                // A response without data goes to onError with a TxException built from the
                // result, so the user sees the error text instead of an empty form.
                if (record != null) {
                    fillRecordInfo(record);
                    frameLayout.bringChildToFront(scrollView);
                } else {
                    onError(new TxException(result));
                }

                // This runs after either branch, so the dialog also closes when a null record was
                // turned into an error.
                loadingDialog.dismiss();
            }

            @Override
            public void onError(TxException e) {
                errorView.setText(e.getDetailMessage());
                // bringChildToFront only changes which child draws on top; the scroll view stays
                // underneath and keeps the values of any earlier fill.
                frameLayout.bringChildToFront(errorView);
            }
        });
    }

    /**
     * Every field goes through orNone. Gender 0 shows "女" and any other value shows "男".
     * String.valueOf never returns an empty string, so the fee row never shows the placeholder.
     */
    private void fillRecordInfo(MedicalRecord medicalRecord) {
        ((TextView) findViewOf(R.id.tv_medical_name)).setText(orNone(medicalRecord.getName()));
        ((TextView) findViewOf(R.id.tv_medical_gender)).setText(medicalRecord.getGender() == 0 ? "女" : "男");
        ((TextView) findViewOf(R.id.tv_medical_age)).setText(orNone(medicalRecord.getAge()));
        ((TextView) findViewOf(R.id.tv_medical_phone)).setText(orNone(medicalRecord.getPhone()));
        ((TextView) findViewOf(R.id.tv_medical_birth)).setText(orNone(medicalRecord.getBirthday()));
        ((TextView) findViewOf(R.id.tv_medical_address)).setText(orNone(medicalRecord.getAddress()));
        ((TextView) findViewOf(R.id.tv_medical_contact_name)).setText(orNone(medicalRecord.getContact_name()));
        ((TextView) findViewOf(R.id.tv_medical_contact_phone)).setText(orNone(medicalRecord.getContact_phone()));
        ((TextView) findViewOf(R.id.tv_medical_in_hospital_sn)).setText(orNone(medicalRecord.getIn_hospital_sn()));
        ((TextView) findViewOf(R.id.tv_medical_in_time)).setText(orNone(medicalRecord.getIn_date()));
        ((TextView) findViewOf(R.id.tv_medical_out_time)).setText(orNone(medicalRecord.getOut_date()));
        ((TextView) findViewOf(R.id.tv_medical_diagnosis)).setText(orNone(medicalRecord.getDiagnosis()));
        ((TextView) findViewOf(R.id.tv_medical_clinic_diagnosis)).setText(orNone(medicalRecord.getClinic_diagnosis()));
        ((TextView) findViewOf(R.id.tv_medical_process_diagnosis)).setText(orNone(medicalRecord.getProcess_diagnosis()));
        ((TextView) findViewOf(R.id.tv_medical_total_fee)).setText(orNone(String.valueOf(medicalRecord.getTotal_fee())));
    }

    private String orNone(String contactPhone) {
        // TextUtils.isEmpty treats null and "" the same way, so both show "暂无".
        return TextUtils.isEmpty(contactPhone) ? "暂无" : contactPhone;
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText(R.string.medical_records_title);
    }

    /**
     * The generic return type lets the caller choose the view type; fillRecordInfo still casts to
     * TextView explicitly.
     */
    public <T extends View> T findViewOf(int id) {
        return findViewById(id);
    }
}
