package videoservice;

import com.alleno.ccvideolibrary.network.model.CommonVideoParam;
import com.alleno.ccvideolibrary.network.model.CommonVideoParamsV2;
import com.alleno.ccvideolibrary.network.model.HcDeviceToken;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Video call endpoints: room parameters for the callers of a call, the device tokens of the called
 * side, binding a room to a conversation and the call status.
 */
public interface VideoService {

    @POST("common/video/bind")
    Call<HttpResultNew> bindCvInfo(@Body RequestBody body);

    /** One room parameter JSON per user, the caller first. */
    @POST("common/video/v2")
    Call<HttpResultNew<CommonVideoParamsV2>> fetchCommonVideoV2(@Body RequestBody body, @Query("role") String role);

    @GET("common/video/param")
    Call<HttpResultNew<CommonVideoParam>> fetchCommonVideoParam();

    @GET("common/video/device_token")
    Call<HttpResultNew<List<HcDeviceToken>>> fetchDeviceTokens(@Query("conversation_id") String conversationId);

    @DELETE("common/video/device_token")
    Call<HttpResultNew> cancelDeviceToken(@Query("conversation_id") String conversationId);

    @POST("common/video/status")
    Call<HttpResultNew> updateVideoStatus(@Body RequestBody body);
}
