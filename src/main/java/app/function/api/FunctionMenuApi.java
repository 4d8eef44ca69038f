/*
 * Retrofit declarations for fetching and saving app function menus. Each returns an unexecuted
 * Call wrapping HttpResultNew, and most pass the section id as an HTTP header rather than in the
 * path.
 */
package app.function.api;

import com.alleno.prototype.module.function.model.FuncInforBean;
import com.alleno.prototype.module.function.model.FuncMenuBean;
import com.alleno.txutils.network.model.HttpResultNew;

import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface FunctionMenuApi {

    @GET("disease/app")
    Call<HttpResultNew<FuncMenuBean>> getDiseaseMenu(@Header("section_id") String section_id);

    @GET("app")
    Call<HttpResultNew<FuncMenuBean>> getMenu(@Header("section_id") String section_id);

    /**
     * The body is sent as given, so the caller builds its RequestBody and media type; the raw
     * HttpResultNew carries no typed payload.
     */
    @PUT("disease/app/common")
    Call<HttpResultNew> saveDiseaseCommonMenu(@Body RequestBody requestBody, @Header("section_id") String section_id);

    @PUT("app/common")
    Call<HttpResultNew> saveCommonMenu(@Body RequestBody requestBody, @Header("section_id") String section_id);


    /**
     * 根据用户账号获取菜单
     *
     * @param username 用户账号
     * @return 菜单
     */
    @GET("app/username/{username}")
    Call<HttpResultNew<FuncInforBean>> getFuncInfoByUsername(@Path("username") String username);
}
