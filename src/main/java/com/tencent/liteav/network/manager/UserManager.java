/*
 * Static helpers that send meeting and user-lookup requests through a UserService obtained from
 * ServiceFactory, enqueuing each call so that the caller's ResponseCallback receives the outcome
 * asynchronously. Meeting start and end build a small JSON object into an application/json body,
 * and the acting user's id travels separately as the user_id query parameter. The single-name
 * lookup wraps the batch lookup and reduces the list response to its first user, or null.
 */
package com.tencent.liteav.network.manager;

import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.callback.ResponseCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.JsonHelper;
import com.alleno.ccvideolibrary.tuiroom.network.model.CCUserInfo;
import com.tencent.liteav.network.model.MeetingInfoBean;
import com.tencent.liteav.network.service.UserService;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UserManager {

    /**
     * @param id         自己的id
     * @param meetingId  会议的id.相当于房间Id
     * @param callback
     */
    public static void getMeetingInfo(String id, String meetingId, ResponseCallback<HttpResultNew<MeetingInfoBean>> callback) {
        // The interface takes meetingId first and the user id second, so the order is swapped here
        // to fill the path segment and the user_id query.
        ServiceFactory.getService(UserService.class).getMeetingInfo(meetingId, id).enqueue(callback);
    }

    /**
     *
     * @param id
     * @param toUserId
     * @param createUserId  房间主持人的id
     * @param createUserName
     * @param callback
     */
    public static void meeting(String id, String toUserId, String createUserId, String createUserName, ResponseCallback<HttpResultNew> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body's "id" field holds toUserId, while the id argument is sent as the user_id
            // query parameter.
            jsonObject.put("id", toUserId);
            jsonObject.put("create_user_id", createUserId);
            jsonObject.put("create_username", createUserName);
        } catch (JSONException e) {
            // If a put fails, the exception is only printed and the request is still sent with
            // whatever keys were already added.
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        ServiceFactory.getService(UserService.class).meeting(body, id).enqueue(callback);
    }

    public static void meetingEnd(String id, String toUserId, ResponseCallback<HttpResultNew> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", toUserId);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        String json = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        ServiceFactory.getService(UserService.class).meetingEnd(body, id).enqueue(callback);
    }

    public static void getUsersByUsername(List<String> userNames, ResponseCallback<HttpResultNew<List<CCUserInfo>>> callback) {
        // The whole list is serialized as one JSON array body, so a single name becomes a
        // one-element array.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonHelper.toJson(userNames));
        ServiceFactory.getService(UserService.class).getUsersByUsername(body).enqueue(callback);
    }

    public static void getUsersByUsername(String userName, OnCallBack onCallBack) {
        List<String> list = new ArrayList<>();
        list.add(userName);
        getUsersByUsername(list, new ResponseCallback<HttpResultNew<List<CCUserInfo>>>() {
            @Override
            public void onSuccess(HttpResultNew<List<CCUserInfo>> listHttpResultNew) {
                List<CCUserInfo> data = listHttpResultNew.getData();
                // A null or empty data list is routed to onError so the caller sees the same null
                // result as a failed request. When several users come back, only the first is
                // delivered.
                if (data != null && data.size() > 0) {
                    CCUserInfo user_basics = data.get(0);
                    onCallBack.callBack(user_basics);
                } else {
                    onError(new TxException(listHttpResultNew));
                }
            }

            @Override
            public void onError(TxException e) {
                // Request failures and empty results both end here, so a null entity means either
                // no match or a failed call.
                onCallBack.callBack(null);
            }
        });
    }


    /**
     * Receives the looked-up user, or null when the lookup found nothing or failed.
     */
    public interface OnCallBack {
        void callBack(CCUserInfo entity);
    }
}
