/*
 * Declares the Retrofit GET request for one progress note's detail, selected by the progress_id
 * query parameter.
 */
package api;

import com.alleno.prototype.module.case_history.model.PatientProgressDetailResult;
import com.alleno.txutils.network.model.HttpResultNew;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 病程记录详情: the PDF (Base64) of one progress note.
 */
public interface PatientApi {

    @GET("patient/progress/detail")
    Call<HttpResultNew<PatientProgressDetailResult>> getPatientProgressDetail(@Query("progress_id") String progressId);
}
