/*
 * Retrofit declarations for the group endpoints: listing a user's groups, creating a group and
 * adding to one; each returns a Call that has not been started.
 */
package app.group;

import com.alleno.prototype.module.message.model.Group;
import com.alleno.txutils.network.model.HttpResultNew;

import retrofit2.Call;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface GroupService {

    @Deprecated
    @GET("message/user/group_user")
    Call<HttpResultNew<List<Group>>> listUserGroupsSince(@Query("user_id") String userId, @Query("last_update_time") String lastUpdateTime);

    /**
     * The section id is sent as a header, not a query parameter, while the group data goes in the
     * body.
     */
    @POST("message/group")
    Call<HttpResultNew<Group>> createGroup(@Body RequestBody body, @Header("section_id") String sectionId);

    @GET("message/user/group")
    Call<HttpResultNew<List<Group>>> listUserGroups(@Query("user_id") String userId, @Header("section_id") String sectionId);

    @PUT("message/group")
    Call<HttpResultNew> addToGroup(@Body RequestBody body);
}
