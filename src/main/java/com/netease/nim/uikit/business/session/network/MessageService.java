/*
 * Declares the Retrofit endpoints that MessageManager calls. The paths have no leading slash, so
 * Retrofit resolves them against the base URL of whatever Retrofit instance builds this interface.
 */
package com.netease.nim.uikit.business.session.network;

import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.IMGroupExtraBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import retrofit2.Call;

public interface MessageService {

    @PUT("message/group")
    Call<HttpResultNew> addToGroup(@Body RequestBody body);
    /**
     * Retrofit's DELETE annotation does not allow a body, so the generic HTTP form with hasBody
     * set is used to send one.
     */
    @HTTP(method = "DELETE", path = "message/group", hasBody = true)
    Call<HttpResultNew> deleteGroup(@Body RequestBody body);
    @PATCH("message/group")
    Call<HttpResultNew> modifyGroup(@Body RequestBody body);

    /**
     * This method and updateGroupAvatar map to the same PATCH path.
     */
    @PATCH("message/group/avatar")
    Call<HttpResultNew> modifyGroupAvatar(@Body RequestBody body);
    @PATCH("message/group/avatar")
    Call<HttpResultNew> updateGroupAvatar(@Body RequestBody body);
    @GET("ehospital/patient/message/cancel")
    Call<HttpResultNew> cancelMessage(@Query("group_id") String group_id, @Query("content") String content);

    @GET("custom/conversation/info")
    Call<HttpResultNew<IMGroupExtraBean>> getGroupExtraByNet(@Query("group_id") String group_id);
}
