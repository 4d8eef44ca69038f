/*
 * Declares Retrofit calls for consultation data. Write endpoints take a prebuilt okhttp
 * RequestBody, so the caller decides the JSON fields, and they return an untyped HttpResultNew.
 * Read endpoints name their bean type.
 */
package service;

import com.alleno.prototype.widget.model.GiveMsgPatientBean;
import com.alleno.prototype.widget.model.WorkOrderBean;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Consultation endpoints: booked dates and work orders of a service, the message allowances a
 * doctor may give a patient, the conversation's return-visit plan and service state, and the
 * doctor's location.
 */
public interface ConsultService {

    /**
     * PUT replaces the booked date. Which order and which date are set only by the body the caller
     * builds.
     */
    @PUT("custom/order/date")
    Call<HttpResultNew> updateOrderDate(@Body RequestBody body);

    @GET("custom/patient/times")
    Call<HttpResultNew<List<GiveMsgPatientBean>>> getPatientTimes();

    /**
     * This uses the same path as getPatientTimes, but POST gives allowances instead of reading
     * them.
     */
    @POST("custom/patient/times")
    Call<HttpResultNew> giveMsgTimes(@Body RequestBody body);

    /**
     * This and the next two calls share the {work_order_no} path segment. They fetch the order
     * itself, its info and its summary, and all three are parsed into WorkOrderBean.
     */
    @GET("custom/work_order/{work_order_no}")
    Call<HttpResultNew<WorkOrderBean>> getWorkOrder(@Path("work_order_no") String workOrderNo);

    @GET("custom/work_order/{work_order_no}/info")
    Call<HttpResultNew<WorkOrderBean>> getWorkOrderInfo(@Path("work_order_no") String workOrderNo);

    @GET("custom/work_order/{work_order_no}/summary")
    Call<HttpResultNew<WorkOrderBean>> getWorkOrderSummary(@Path("work_order_no") String workOrderNo);

    @POST("custom/conversation/config")
    Call<HttpResultNew> setConversationConfig(@Body RequestBody body);

    /**
     * user_ids is a single string, so several ids must already be joined into it by the caller.
     */
    @GET("custom/conversation/service_status")
    Call<HttpResultNew> getServiceStatus(@Query("conversation_id") String conversationId, @Query("user_ids") String userIds);

    @POST("custom/doctor/location")
    Call<HttpResultNew> reportLocation(@Body RequestBody body);
}
