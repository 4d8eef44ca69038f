/*
 * Retrofit service whose methods each take a call-time URL through @Url and a string map,
 * returning an unexecuted Call of HttpResultNew for the caller to execute or enqueue. GET puts the
 * map in the query string; POST, PATCH, PUT and DELETE send it as form-encoded fields, DELETE
 * going through @HTTP with hasBody true so it may carry that form body.
 */
package app.bridge;

import com.alleno.txutils.network.model.HttpResultNew;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import retrofit2.Call;

public interface HttpService {
    //查询参数请求 GET
    @GET
     Call<HttpResultNew> getQuery(@Url String lastUrl, @QueryMap HashMap<String, String> param);
    //表单请求 POST
    @FormUrlEncoded
    @POST
     Call<HttpResultNew> postForm(@Url String lastUrl, @FieldMap HashMap<String,String> param);
    //表单请求 PATCH
    @FormUrlEncoded
    @PATCH
     Call<HttpResultNew> patchForm(@Url String lastUrl, @FieldMap HashMap<String,String> param);
    //表单请求 PUT
    @FormUrlEncoded
    @PUT
     Call<HttpResultNew> putForm(@Url String lastUrl, @FieldMap HashMap<String,String> param);
    //表单请求 DELETE
    @FormUrlEncoded
    @HTTP(method = "DELETE", hasBody = true)
     Call<HttpResultNew> deleteForm(@Url String lastUrl, @FieldMap HashMap<String,String> param);
}
