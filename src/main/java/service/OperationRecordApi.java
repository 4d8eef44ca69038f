/*
 * Declares a single Retrofit call, so nothing here holds state.
 */
package service;

import com.alleno.prototype.module.case_history.model.OperationRecordsBean;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 手术记录 of one patient.
 */
public interface OperationRecordApi {

    /**
     * A patient is chosen by the in_hospital_sn query parameter.
     */
    @GET("operation/record")
    Call<HttpResultNew<List<OperationRecordsBean>>> getOperationRecords(@Query("in_hospital_sn") String inHospitalSn);
}
