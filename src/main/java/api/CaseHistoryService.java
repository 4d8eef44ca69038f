/*
 * Declares the Retrofit GET requests for one hospital stay's medical record front page and its
 * list of progress notes. Both requests identify the stay with the in_hospital_sn query parameter.
 */
package api;

import com.alleno.prototype.module.case_history.model.MedicalRecord;
import com.alleno.prototype.module.case_history.model.PatientProgressResult;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 病案首页 and 病程记录 of one patient.
 */
public interface CaseHistoryService {

    @GET("patient/medical_record")
    Call<HttpResultNew<MedicalRecord>> getMedicalRecord(@Query("in_hospital_sn") String inHospitalSn);

    @GET("patient/progress")
    Call<HttpResultNew<List<PatientProgressResult>>> getProgressList(@Query("in_hospital_sn") String inHospitalSn);
}
