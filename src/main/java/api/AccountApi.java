package api;

import com.alleno.txutils.network.model.BindDeviceBean;
import com.alleno.txutils.network.model.DeviceInfo;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.NewTokenResult;
import com.alleno.txutils.network.model.ResetPwdResult;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.network.model.SysUserResult;

import java.util.List;

import retrofit2.Call;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * @Desription 认证授权接口
 */
public interface AccountApi {

    /**
     * 发送短信
     */
    @POST("sms")
    Call<HttpResultNew> sendSms(@Query("phone") String phone, @Query("code") String code);

    /**
     * 校验短信
     */
    @POST("sms/validation")
    Call<HttpResultNew> validateSmsCode(@Query("phone") String phone, @Query("code") String code);

    // 使用手机号和验证码登录
    @POST("v3/session/phone")
    Call<HttpResultNew<SessionResult>> createSessionByPhone(@Query("phone") String phone, @Query("code") String code, @Body RequestBody params);

    /**
     * 使用原生登录
     */
    @POST("v3/session")
    Call<HttpResultNew<SessionResult>> createSession(@Body RequestBody params);

    /**
     * 删除 token,用户登出
     */
    @DELETE("session")
    Call<HttpResultNew> deleteSession(@Header("Authorization") String userId, @Query("access_token") String token);

    /**
     * token过期重新获取
     */
    @PUT("session")
    Call<HttpResultNew<NewTokenResult>> refreshToken(@Query("refresh_token") String refreshToken);

    /**
     * 更新用户信息
     */
    @PATCH("user")
    Call<HttpResultNew<SessionResult.UserBean>> updateUser(@Body RequestBody params);

    /**
     * 重置密码
     */
    @PUT("user/password")
    Call<HttpResultNew<ResetPwdResult>> resetPassword(@Body RequestBody params);

    /**
     * 绑定设备
     */
    @POST("device")
    Call<HttpResultNew> bindDevice(@Body RequestBody params);

    /**
     * 解绑设备
     */
    @HTTP(method = "DELETE", path = "device", hasBody = true)
    Call<HttpResultNew> unbindDevice(@Body RequestBody params);

    // 获取设备列表
    @GET("device")
    Call<HttpResultNew<List<DeviceInfo>>> getDevices();

    /**
     * 绑定设备列表
     */
    @POST("device/apply")
    Call<HttpResultNew<List<BindDeviceBean>>> applyDevice(@Body RequestBody params);

    /**
     * 获取系统用户列表
     */
    @GET("message/user/system")
    Call<HttpResultNew<List<SysUserResult>>> getSystemUsers();
}
