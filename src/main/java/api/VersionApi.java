/*
 * Declares one GET that asks the server for an update result for a client id and platform.
 */
package api;

import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.TxUpdateResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VersionApi {

    // 版本更新
    @GET("version")
    Call<HttpResultNew<TxUpdateResult>> checkVersion(@Query("client_id") String clientId, @Query("platform") String platform);
}
