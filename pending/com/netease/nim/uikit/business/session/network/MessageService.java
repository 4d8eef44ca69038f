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

import call.HttpCall;

public interface MessageService {

    @PUT("message/group")
    HttpCall<HttpResultNew> addToGroup(@Body RequestBody body);
    @HTTP(method = "DELETE", path = "message/group", hasBody = true)
    HttpCall<HttpResultNew> deleteGroup(@Body RequestBody body);
    @PATCH("message/group")
    HttpCall<HttpResultNew> modifyGroup(@Body RequestBody body);

    /**
     * Same method and path as updateGroupAvatar below.
     */
    @PATCH("message/group/avatar")
    HttpCall<HttpResultNew> modifyGroupAvatar(@Body RequestBody body);
    @PATCH("message/group/avatar")
    HttpCall<HttpResultNew> updateGroupAvatar(@Body RequestBody body);
    /**
     * Cancelling is a GET with its inputs in the query string.
     */
    @GET("ehospital/patient/message/cancel")
    HttpCall<HttpResultNew> cancelMessage(@Query("group_id") String group_id, @Query("content") String content);

    @GET("custom/conversation/info")
    HttpCall<HttpResultNew<IMGroupExtraBean>> getGroupExtraByNet(@Query("group_id") String group_id);
}
