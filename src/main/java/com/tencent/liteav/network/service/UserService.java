/*
 * Retrofit interface for the meeting and user endpoints that UserManager calls. Each method
 * returns an unexecuted Call that the caller enqueues.
 */
package com.tencent.liteav.network.service;

import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.ccvideolibrary.tuiroom.network.model.CCUserInfo;
import com.tencent.liteav.network.model.MeetingInfoBean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import retrofit2.Call;

/**
 * Every meeting call passes the acting user through the user_id query parameter. The batch user
 * lookup takes only a body.
 */
public interface UserService {
    //这里获取你自己和其他人在会议中的状态变化
    @GET("message/meeting/by_id/{meetingId}")
    Call<HttpResultNew<MeetingInfoBean>> getMeetingInfo(@Path("meetingId") String meetingId, @Query("user_id") String userId);

    //userId 会议发起人  toUserId 参会人
    @PUT("message/meeting")
    Call<HttpResultNew> meeting(@Body RequestBody json, @Query("user_id") String userId);

    //会议挂断
    @POST("message/meeting/end")
    Call<HttpResultNew> meetingEnd(@Body RequestBody json, @Query("user_id") String userId);


    /**
     * Expects a prebuilt JSON array body of user names and returns the matching users as a list
     * wrapped in HttpResultNew.
     */
    @POST("user/basic/batch")
    Call<HttpResultNew<List<CCUserInfo>>> getUsersByUsername(@Body RequestBody json);


}
