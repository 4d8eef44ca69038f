/*
 * Wraps MessageService in static helpers for group and message requests. Each helper builds the
 * Retrofit Call, enqueues it with the caller's callback and returns that same Call. The service
 * instance sits in one shared static field. Whichever helper runs first creates it, so no setup
 * call is needed before using these methods.
 */
package com.netease.nim.uikit.business.session.network;

import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.callback.BaseCallback;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.IMGroupExtraBean;

import okhttp3.RequestBody;

import retrofit2.Call;

public class MessageManager {

    /**
     * Created lazily by the first helper called. Every helper checks it for null before use, so
     * callers never touch it directly.
     */
    private static MessageService service;

    /**
     * Enqueue runs the request asynchronously and reports the result to baseCallback, and the
     * returned Call lets the caller cancel it. This hits the same endpoint as modifyGroupAvatar.
     */
    public static Call<HttpResultNew> updateAvatar(RequestBody body, BaseCallback<HttpResultNew> baseCallback) {
        if (service == null) {
            service = ServiceFactory.getService(MessageService.class);
        }
        Call<HttpResultNew> update = service.updateGroupAvatar(body);
        update.enqueue(baseCallback);
        return update;
    }

    public static Call<HttpResultNew> modifyGroupAvatar(RequestBody body, BaseCallback<HttpResultNew> baseCallback) {
        if (service == null) {
            service = ServiceFactory.getService(MessageService.class);
        }
        Call<HttpResultNew> update = service.modifyGroupAvatar(body);
        update.enqueue(baseCallback);
        return update;
    }

    public static Call<HttpResultNew> addToGroup(RequestBody body, BaseCallback<HttpResultNew> baseCallback) {
        if (service == null) {
            service = ServiceFactory.getService(MessageService.class);
        }
        Call<HttpResultNew> result = service.addToGroup(body);
        result.enqueue(baseCallback);
        return result;
    }

    public static Call<HttpResultNew> deleteGroup(RequestBody body, BaseCallback<HttpResultNew> baseCallback) {
        if (service == null) {
            service = ServiceFactory.getService(MessageService.class);
        }
        Call<HttpResultNew> result = service.deleteGroup(body);
        result.enqueue(baseCallback);
        return result;
    }

    public static Call<HttpResultNew> modifyGroup(RequestBody body, BaseCallback<HttpResultNew> baseCallback) {
        if (service == null) {
            service = ServiceFactory.getService(MessageService.class);
        }
        Call<HttpResultNew> result = service.modifyGroup(body);
        result.enqueue(baseCallback);
        return result;
    }


    /**
     * Both values go out as query parameters of a GET request rather than in a body.
     */
    public static Call<HttpResultNew> cancelMessage(String group_id, String content, BaseCallback<HttpResultNew> baseCallback) {
        if (service == null) {
            service = ServiceFactory.getService(MessageService.class);
        }
        Call<HttpResultNew> result = service.cancelMessage(group_id, content);
        result.enqueue(baseCallback);
        return result;
    }

    /**
     * Unlike the other helpers, the response type carries an IMGroupExtraBean payload, so the
     * callback must be typed to match.
     */
    public static Call<HttpResultNew<IMGroupExtraBean>> getGroupExtraByNet(String group_id, BaseCallback<HttpResultNew<IMGroupExtraBean>> httpResultBaseCallback) {
        if (service == null) {
            service = ServiceFactory.getService(MessageService.class);
        }
        Call<HttpResultNew<IMGroupExtraBean>> result = service.getGroupExtraByNet(group_id);
        result.enqueue(httpResultBaseCallback);
        return result;
    }
}
