/*
 * Retrofit endpoint that POSTs a raw request body to the person-add path, typed to return
 * HttpResultNew wrapping CAAuthInfoBean.
 */
package ca.ellazo;

import com.alleno.calibrary.model.CAAuthInfoBean;
import com.alleno.txutils.network.model.HttpResultNew;

import retrofit2.Call;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PersonAddApi {

    @POST("ca/manage/person/add")
    Call<HttpResultNew<CAAuthInfoBean>> addPerson(
            @Body RequestBody requestBody
    );

}
