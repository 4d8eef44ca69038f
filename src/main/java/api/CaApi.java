/*
 * Sends the signing person's details to the CA person-add endpoint as a JSON body. It returns the
 * Retrofit call so the caller can cancel it.
 */
package api;

import com.alleno.calibrary.model.CAAuthInfoBean;
import com.alleno.calibrary.model.ParamsAddUser;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.callback.ResponseCallback;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.JsonHelper;

import ca.ellazo.PersonAddApi;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

/** Registers the signing person with the CA service; the answer carries the code that requests the certificate. */
public class CaApi {

    /**
     * The call is enqueued before it is returned, so the callback fires even if the caller ignores
     * the return value. Cancelling the returned call stops it.
     */
    public static Call<HttpResultNew<CAAuthInfoBean>> addUser(ParamsAddUser params, ResponseCallback<HttpResultNew<CAAuthInfoBean>> callback) {
        // params is turned into JSON by JsonHelper and sent as the raw request body with an
        // application/json type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonHelper.toJson(params));
        Call<HttpResultNew<CAAuthInfoBean>> call = ServiceFactory.getService(PersonAddApi.class).addPerson(body);
        call.enqueue(callback);
        return call;
    }
}
