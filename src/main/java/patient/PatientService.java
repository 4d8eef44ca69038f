/*
 * Each method maps to one Retrofit GET and returns an unstarted Call that the caller must execute
 * or enqueue. The typed HttpResultNew wraps either one record or a list.
 */
package patient;

import com.alleno.prototype.module.patient.model.Dept;
import com.alleno.prototype.module.patient.model.Patient;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 患者: search, one patient, departments with their patients, my patients and discharged patients.
 */
public interface PatientService {

    /**
     * The key travels as a query parameter. Retrofit leaves the parameter out when key is null.
     */
    @GET("patient/search")
    Call<HttpResultNew<List<Patient>>> searchPatient(@Query("key") String key);

    /**
     * The serial number goes in the in_hospital_sn query parameter, the same key that
     * OperationRecordApi uses.
     */
    @GET("patient/info")
    Call<HttpResultNew<Patient>> getPatient(@Query("in_hospital_sn") String inHospitalSn);

    @GET("patient/dept")
    Call<HttpResultNew<List<Dept>>> getDeptList();

    /**
     * The code fills the {dept_code} path segment and is URL-encoded by Retrofit, so a code taken
     * from getDeptList can be passed as it is.
     */
    @GET("patient/dept/{dept_code}")
    Call<HttpResultNew<List<Patient>>> getDeptPatients(@Path("dept_code") String deptCode);

    @GET("patient/mine")
    Call<HttpResultNew<List<Patient>>> getMyPatients();

    @GET("patient/leave")
    Call<HttpResultNew<List<Patient>>> getLeavePatients();
}
