/*
 * Static entry points that build Retrofit calls from GroupService, start them asynchronously with
 * the given callback and return the call so a caller can cancel it.
 */
package app.group;

import com.alleno.prototype.module.message.model.Group;
import com.alleno.prototype.module.message.model.GroupCreateRequest;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.callback.BaseCallback;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.JsonHelper;

import retrofit2.Call;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GroupApi {

    /**
     * Created lazily on the first call of either method and then reused by both.
     */
    private static GroupService groupService;

    public static Call<HttpResultNew> addToGroup(RequestBody body, BaseCallback<HttpResultNew> responseCallback) {
        if (groupService == null) {
            groupService = ServiceFactory.getService(GroupService.class);
        }
        Call<HttpResultNew> call = groupService.addToGroup(body);
        call.enqueue(responseCallback);
        return call;
    }

    /**
     * The name and member ids are wrapped in a GroupCreateRequest and sent as a JSON body, while
     * the section id travels as a request header.
     */
    public static Call<HttpResultNew<Group>> createGroup(String sectionId, String name, List<String> userIds, BaseCallback<HttpResultNew<Group>> responseCallback) {
        if (groupService == null) {
            groupService = ServiceFactory.getService(GroupService.class);
        }
        GroupCreateRequest request = new GroupCreateRequest(name, userIds);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonHelper.toJson(request));
        Call<HttpResultNew<Group>> call = groupService.createGroup(requestBody, sectionId);
        call.enqueue(responseCallback);
        return call;
    }
}
