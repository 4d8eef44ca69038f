/*
 * Retrofit interface with a single POST to user/basic/batch; the caller-built RequestBody is sent
 * unchanged and the reply is parsed into a list of CCUserInfo.
 */
package app.user.api;

import com.alleno.ccvideolibrary.tuiroom.network.model.CCUserInfo;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import retrofit2.Call;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserApi {

    @POST("user/basic/batch")
    Call<HttpResultNew<List<CCUserInfo>>> getUsersByUsername(
            @Body RequestBody params);

}
