/*
 * Declares user endpoints for Retrofit: password reset and change, phone-binding state, the
 * empl_phone update, the avatar, and two calls whose URL is given at call time. Bodies are raw
 * OkHttp RequestBody values, so callers build the JSON themselves.
 */
package user.api;

import com.alleno.prototype.module.personal.model.User;
import com.alleno.prototype.module.session.model.CardBtStatusBean;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

import retrofit2.Call;

/**
 * Retrofit interface. Each method returns an Call that is only sent once the caller enqueues
 * or executes it.
 */
public interface UserApi {

    /**
     * 设置新密码
     */
    @PUT("password/phone")
    Call<HttpResultNew> resetPassword(@Body RequestBody body);

    /**
     * 修改用户手机绑定状态
     */
    @PATCH("user/phone/state/{state}")
    Call<HttpResultNew<User>> updatePhoneState(@Path("state") int state);

    @POST()
    Call<HttpResultNew> postToUrl(@Url String url, @Body RequestBody body);

    /**
     * 修改密码
     */
    @PATCH("v2/user/password")
    Call<HttpResultNew<User>> updatePassword(@Body RequestBody body);

    /**
     * The id argument is used as the whole URL of the GET, not as a path segment.
     */
    @GET()
    Call<HttpResultNew<CardBtStatusBean>> getCardBtStatus(@Url String id);

    @POST("user/empl_phone")
    Call<HttpResultNew<SessionResult>> updateEmplPhone(@Body RequestBody body);

    /**
     * 修改用户头像
     */
    @PATCH("user/avatar")
    Call<HttpResultNew> updateAvatar(@Body RequestBody body);
}
