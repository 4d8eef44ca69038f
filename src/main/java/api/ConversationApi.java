/*
 * Declares the Retrofit endpoints for a doctor's consultation work: system push account info,
 * receive status, quick-answer chat records, referral, refund, conversation deletion and the
 * common-reply phrase list. Each method only builds a Call. Nothing is sent until the caller
 * executes or enqueues it, and every response is wrapped in HttpResultNew.
 */
package api;

import com.alleno.txutils.network.model.ChatRecordDetailBean;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.IMSystemAppInfo;
import com.alleno.txutils.network.model.ResultPhraseBean;
import com.alleno.txutils.network.model.SetTreatStateBean;

import java.util.List;

import retrofit2.Call;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * getCommonRepliesByType and getCommonReplies hit the same path and differ only in the type query.
 * The four common-reply edits each return the resulting phrase list. setTreatStatus and
 * deleteDoctorConversation add a Cache-Control request header. cancelReceive and
 * restartConversation send their argument as the conversationId query. deleteDoctorConversation
 * puts it into the path, where Retrofit URL-encodes it.
 */
public interface ConversationApi {
    /**
     * 获取消息系统账号信息
     */
    @GET("app/push_id/{push_id}")
    Call<HttpResultNew<IMSystemAppInfo>> getSystemAppInfo(@Path("push_id") String pushId);

    /**
     * 刷新医生接诊状态
     */
    @Headers("Cache-Control: public, max-age=3600")
    @POST("custom/doctor/status")
    Call<HttpResultNew<SetTreatStateBean>> setTreatStatus(@Query("status") String status);

    /**
     * 医生极速问答消息记录
     */
    @GET("public/message/record")
    Call<HttpResultNew<List<ChatRecordDetailBean>>> getChatRecords(@Query("group_id") String groupId, @Query("sign") String sign);

    /**
     * 转诊
     */
    @POST("custom/doctor/transfer")
    Call<HttpResultNew<String>> transferDoctor(@Body RequestBody params);

    /**
     * 医生极速问答按照来源获取常用语
     */
    @GET("public/common_replay")
    Call<HttpResultNew<List<ResultPhraseBean>>> getCommonRepliesByType(@Query("role") String role, @Query("type") String type);

    /**
     * 医生极速问答获取常用语
     */
    @GET("public/common_replay")
    Call<HttpResultNew<List<ResultPhraseBean>>> getCommonReplies(@Query("role") String role);

    /**
     * 医生常用语-增加
     */
    @POST("public/common_reply")
    Call<HttpResultNew<List<ResultPhraseBean>>> addCommonReply(@Body RequestBody params);

    /**
     * 医生常用语-修改
     */
    @POST("public//common_reply/update")
    Call<HttpResultNew<List<ResultPhraseBean>>> updateCommonReply(@Body RequestBody params);

    /**
     * 医生常用语-删除
     */
    @DELETE("public/common_reply")
    Call<HttpResultNew<List<ResultPhraseBean>>> deleteCommonReply(@Query("id") String params);

    /**
     * 医生常用语-排序
     */
    @POST("public/common_reply/sort")
    Call<HttpResultNew<List<ResultPhraseBean>>> sortCommonReplies(@Body RequestBody params);

    /**
     * 取消接诊
     */
    @GET("custom/conversation/cancleRecive")
    Call<HttpResultNew> cancelReceive(@Query("conversationId") String status);

    /**
     * 重新接诊
     */
    @GET("custom/conversation/restart")
    Call<HttpResultNew> restartConversation(@Query("conversationId") String status);

    /**
     * 退诊
     */
    @POST("custom/doctor/refund")
    Call<HttpResultNew> refundDoctor(@Body RequestBody params);

    /**
     * 删除医生会话
     */
    @DELETE("custom/doctor/conversation/{conversationId}")
    @Headers("Cache-Control: public, max-age=3600")
    Call<HttpResultNew> deleteDoctorConversation(@Path("conversationId") String conversationId);
}
