/*
 * Declares Retrofit POST endpoints that send chat messages, one per message kind (text, location,
 * image, video, custom, voice, file, video status). Each takes a prebuilt RequestBody whose format
 * and content type the caller sets. It also fetches video-call signing parameters.
 */
package api;

import com.alleno.txutils.network.model.CommonVideoParams;
import com.alleno.txutils.network.model.HttpResultNew;

import retrofit2.Call;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @Desription 消息接口
 */
public interface MessageApi {

    /**
     * 文本消息
     */
    @POST("message/text")
    Call<HttpResultNew> sendTextMessage(@Body RequestBody params);

    /**
     * 位置消息
     */
    @POST("message/lbs")
    Call<HttpResultNew> sendLocationMessage(@Body RequestBody params);

    /**
     * 图片消息
     */
    @POST("message/img")
    Call<HttpResultNew> sendImageMessage(@Body RequestBody params);

    /**
     * 视频消息
     */
    @POST("message/video")
    Call<HttpResultNew> sendVideoMessage(@Body RequestBody params);

    /**
     * 自定义消息
     */
    @POST("message/custom")
    Call<HttpResultNew> sendCustomMessage(@Body RequestBody extra);

    /**
     * 语音消息
     */
    @POST("message/voice")
    Call<HttpResultNew> sendVoiceMessage(@Body RequestBody extra);

    /**
     * 文件制定格式消息
     */
    @POST("message/file")
    Call<HttpResultNew> sendFileMessage(@Body RequestBody params);
    
    /**
     * Retrofit drops any of the three query values that is null from the URL rather than sending
     * it empty. The reply carries CommonVideoParams.
     */
    @GET("user/sign/video")
    Call<HttpResultNew<CommonVideoParams>> getUserSignVideo(@Query("client_type") String clientType, @Query("device_token") String deviceToken, @Query("user_id") String userId);

    /**
     * 自定义视频状态消息
     */
    @POST("custom/message/video/status")
    Call<HttpResultNew> sendVideoStatus(@Body RequestBody extra);
}
