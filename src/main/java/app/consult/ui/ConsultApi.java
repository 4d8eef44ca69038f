/*
 * Static wrappers over one shared ConsultService Retrofit instance; each wrapper starts an
 * asynchronous request and returns its Call so the caller can cancel it. Methods that send a body
 * pack their string arguments into a JSON object and post it as an application/json RequestBody.
 * The other methods pass their ids straight to the service. Every method enqueues at once, so
 * results arrive only through the callback, and the returned Call cannot be enqueued or executed a
 * second time.
 */
package app.consult.ui;

import com.blankj.utilcode.util.StringUtils;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.prototype.widget.model.GiveMsgPatientBean;
import com.alleno.prototype.widget.model.WorkOrderBean;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;

import service.ConsultService;

import java.util.List;

import retrofit2.Call;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultApi {
    /**
     * Created once when the class loads and shared by every method here.
     */
    static ConsultService api = ServiceFactory.getService(ConsultService.class);

    /**修改预约接诊时间
     * @param order_no      单号
     * @param order_date    期望接诊日期
     * @param callback 回调
     */
    public static Call updateOrderDate(String order_no, String order_date, MyResponseCallback<HttpResultNew> callback) {
        JSONObject jsonObject = new JSONObject();
        try{
            // JSONObject.put with a null value removes the key, so a null order_no or order_date
            // is left out of the body entirely.
            jsonObject.put("order_no", order_no);
            jsonObject.put("order_date", order_date);
        }catch (JSONException e){
            // A JSONException is only printed; the request is still sent with whichever keys were
            // added before it.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        // enqueue returns immediately and the callback runs later; keep the returned Call to
        // cancel the request if the screen goes away.
        Call<HttpResultNew> httpCall = api.updateOrderDate(body);
        httpCall.enqueue(callback);
        return httpCall;
    }

    /**获取患者次数说明列表
     * @param callback 回调
     */
    public static Call getPatientTimes(MyResponseCallback<HttpResultNew<List<GiveMsgPatientBean>>> callback) {
        Call<HttpResultNew<List<GiveMsgPatientBean>>> httpCall = api.getPatientTimes();
        httpCall.enqueue(callback);
        return httpCall;
    }

    /**获取工单信息
     * @param callback 回调
     */
    public static Call getWorkOrder(String workOrderNo, MyResponseCallback<HttpResultNew<WorkOrderBean>> callback) {
        // This method, getWorkOrderInfo and getWorkOrderSummary take the same work order number
        // and return the same WorkOrderBean type; they differ only in the service method they
        // call.
        Call<HttpResultNew<WorkOrderBean>> httpCall = api.getWorkOrder(workOrderNo);
        httpCall.enqueue(callback);
        return httpCall;
    }

    /**获取工单处方概要信息
     * @param callback 回调
     */
    public static Call getWorkOrderInfo(String workOrderNo, MyResponseCallback<HttpResultNew<WorkOrderBean>> callback) {
        Call<HttpResultNew<WorkOrderBean>> httpCall = api.getWorkOrderInfo(workOrderNo);
        httpCall.enqueue(callback);
        return httpCall;
    }

    /**获取工单主诉以及诊断信息
     * @param callback 回调
     */
    public static Call getWorkOrderSummary(String workOrderNo, MyResponseCallback<HttpResultNew<WorkOrderBean>> callback) {
        Call<HttpResultNew<WorkOrderBean>> httpCall = api.getWorkOrderSummary(workOrderNo);
        httpCall.enqueue(callback);
        return httpCall;
    }

    /** 回诊计划设置
     *
     * @param conversation_id       会话id
     * @param config_id             回诊计划配置id
     * @param callback              回调
     */
    public static Call setConversationConfig(String conversation_id, String config_id, MyResponseCallback<HttpResultNew> callback) {
        JSONObject jsonObject = new JSONObject();
        try{
            // For example, conversation_id "c1" and config_id "5" produce the body
            // {"conversation_id":"c1","config_id":"5"}.
            jsonObject.put("conversation_id", conversation_id);
            jsonObject.put("config_id", config_id);
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Call<HttpResultNew> httpCall = api.setConversationConfig(body);
        httpCall.enqueue(callback);
        return httpCall;
    }

    public static Call getServiceStatus(String conversationId, String doctorId, String patientId, MyResponseCallback<HttpResultNew> callback) {
        String userIds = "";
        // userIds stays empty unless both StringUtils.isEmpty checks are false. For example, doctorId "d1" and
        // patientId "p2" give "d1,p2".
        if (!StringUtils.isEmpty(doctorId) && !StringUtils.isEmpty(patientId)){
            userIds = String.format("%s,%s", doctorId, patientId);
        }
        // When userIds is empty it is still passed to the service rather than dropped.
        Call<HttpResultNew> httpCall = api.getServiceStatus(conversationId, userIds);
        httpCall.enqueue(callback);
        return httpCall;
    }

    /**上报位置信息
     * @param latitude    纬度
     * @param longitude   经度
     * @param address     地址
     * @param callback     回调
     */
    public static Call reportLocation(String longitude, String latitude, String address, MyResponseCallback<HttpResultNew> callback) {
        JSONObject jsonObject = new JSONObject();
        try{
            // Arguments map to keys by position: the first parameter is written as longitude and
            // the second as latitude.
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
            jsonObject.put("address", address);
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Call<HttpResultNew> httpCall = api.reportLocation(body);
        httpCall.enqueue(callback);
        return httpCall;
    }

    /**赠送患者消息次数
     * @param conversation_id 会话id
     * @param times           赠送次数
     * @param callback        回调
     */
    public static Call giveMsgTimes(String conversation_id, String times, MyResponseCallback<HttpResultNew> callback) {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("conversation_id", conversation_id);
            // times goes out as a JSON string rather than a number; for example, "3" becomes
            // "times":"3".
            jsonObject.put("times", times);
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Call<HttpResultNew> httpCall = api.giveMsgTimes(body);
        httpCall.enqueue(callback);
        return httpCall;
    }
}
