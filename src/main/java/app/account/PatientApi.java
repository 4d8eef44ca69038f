/*
 * Fetches a single patient by id through the PatientService Retrofit service, enqueuing the call
 * and returning it for cancellation, with the result delivered to the callback.
 */
package app.account;

import com.alleno.prototype.module.patient.model.Patient;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;

import retrofit2.Call;
import patient.PatientService;

/**
 * 患者
 */
public class PatientApi {


    /**
     * Created once at class initialization and shared by all callers.
     */
    static PatientService patientApi = ServiceFactory.getService(PatientService.class);


    /**
     * 获取某个患者
     *
     * @param patient_id 患者id
     * @param callback   返回
     * @return 数据
     */
    public static Call getPatient(String patient_id, MyResponseCallback<HttpResultNew<Patient>> callback) {

        // The id is passed to the service unchanged.
        Call<HttpResultNew<Patient>> call = patientApi.getPatient(patient_id);

        call.enqueue(callback);
        return call;
    }


}
