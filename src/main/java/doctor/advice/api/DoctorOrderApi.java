package doctor.advice.api;

import com.alleno.prototype.module.doctor_advice.model.DoctorOrderResult;
import com.alleno.prototype.module.doctor_advice.model.LongAdviceDetail;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import retrofit2.Call;

/**
 * Retrofit interface. Each method returns an Call, and nothing is sent until the caller
 * enqueues or executes it.
 */
public interface DoctorOrderApi {

    /**
     * 获取医嘱列表
     */
    @GET("orders")
    Call<HttpResultNew<List<DoctorOrderResult>>> listOrders(@Query("in_hospital_sn") String inHospitalSn, @Query("type") String type);

    /**
     * 获取医嘱明细
     */
    @GET("orders/{comb_no}")
    Call<HttpResultNew<List<LongAdviceDetail>>> getOrderDetail(@Path("comb_no") String combNo,
                                                                   @Query("in_hospital_sn") String inHospitalSn,
                                                                   @Query("item_type") String itemType,
                                                                   @Query("order_no") String orderNo);
}
