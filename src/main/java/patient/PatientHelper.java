/*
 * Holds the current patient of a record screen and wires the title's right icon to switch it. Each
 * tap fetches my patients from the server and lists their names in a dialog, and choosing one
 * swaps the held patient and runs the callback.
 */
package patient;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.alleno.prototype.R;
import com.alleno.prototype.module.patient.model.Patient;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.callback.ResponseCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ToastUtils2;

import java.util.List;

/**
 * The patient a record screen shows. The title's right icon switches to another of my patients,
 * picked from a list; the callback then reloads the screen for the new patient.
 */
public class PatientHelper {

    public interface OnClickCallback {
        void onClick();
    }

    /**
     * Set by setup and by a choice in the dialog; it is null until setup runs.
     */
    private Patient patient;

    public void setup(Activity activity, Patient patient, ImageView ivRight, OnClickCallback callback) {
        this.patient = patient;
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.ic_restart);
        ivRight.setOnClickListener(v -> ServiceFactory.getService(PatientService.class).getMyPatients()
                .enqueue(new ResponseCallback<HttpResultNew<List<Patient>>>(activity) {
                    @Override
                    public void onSuccess(HttpResultNew<List<Patient>> result) {
                        // A reply with a code other than 0 is routed to onError, which toasts its
                        // detail message.
                        if (result.getCode() != 0) {
                            onError(new TxException(result));
                            return;
                        }
                        List<Patient> patients = result.getData();
                        if (patients == null || patients.isEmpty()) {
                            ToastUtils2.showShort("暂无其他患者");
                            return;
                        }
                        String[] names = new String[patients.size()];
                        // The names keep the list order, so the dialog's which index picks the
                        // same patient back.
                        for (int i = 0; i < names.length; i++) names[i] = patients.get(i).getName();
                        new AlertDialog.Builder(activity).setTitle("切换患者").setItems(names, (dialog, which) -> {
                            // The patient is replaced before the callback runs, so a reload that
                            // calls getQuery sees the new in_hospital_sn.
                            PatientHelper.this.patient = patients.get(which);
                            callback.onClick();
                        }).show();
                    }

                    @Override
                    public void onError(TxException e) {
                        ToastUtils2.showShort(e.getDetailMessage());
                    }
                }));
    }

    /** The in_hospital_sn of the current patient, the key of every record query. */
    public String getQuery() {
        // Null before setup runs, or when setup was given no patient.
        return patient == null ? null : patient.getIn_hospital_sn();
    }
}
