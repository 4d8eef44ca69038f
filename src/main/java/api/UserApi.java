/*
 * Declares Retrofit endpoints for app and front-end configuration lists, an SMS captcha request
 * and a user decrypt call. Each returns an unsent Call wrapped in HttpResultNew.
 */
package api;

import com.alleno.txutils.network.model.APPConfigBean;
import com.alleno.txutils.network.model.APPConfigParam;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import retrofit2.Call;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @Desription 账户接口
 */
public interface UserApi {

    /**
     * 获取app配置
     */
    @GET("app/config")
    Call<HttpResultNew<List<APPConfigBean>>> getAppConfig(@Query("client_id") String client_id);

    /**
     * 获取app配置
     */
    @GET("user/config/front")
    Call<HttpResultNew<List<APPConfigParam>>> getFrontConfig();
    
    /**
     * The phone goes in the query string, and the result is a plain string.
     */
    @POST("sms/captcha")
    Call<HttpResultNew<String>> sendSmsCaptcha(@Query("phone") String phone);

    /**
     * The encrypted payload is sent as the raw request body, so the caller picks its media type.
     */
    @POST("user/decrypt")
    Call<HttpResultNew<String>> decryptUser(@Body RequestBody encryptedUser);
}
