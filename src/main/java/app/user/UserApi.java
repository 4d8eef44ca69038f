/*
 * Sends a list of usernames as a JSON array body to the user service and hands the asynchronous
 * response to the caller's callback.
 */
package app.user;

import com.alleno.ccvideolibrary.tuiroom.network.model.CCUserInfo;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.callback.ResponseCallback;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.JsonHelper;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserApi {

    /**
     *  根据用户名查询用户信息
     */
    public static void queryUsersByName(List<String> usernameList, ResponseCallback<HttpResultNew<List<CCUserInfo>>> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonHelper.toJson(usernameList));
        // The service interface is written with its full package because it shares this class's
        // simple name.
        ServiceFactory.getService(app.user.api.UserApi.class).getUsersByUsername(requestBody)
                .enqueue(callback);
    }

}
