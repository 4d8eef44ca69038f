/*
 * Sends chat messages and video requests through a MessageApi proxy that is fetched from
 * ServiceFactory the first time any method runs. Each message method serializes its params with
 * JsonHelper into a JSON body and enqueues the request. Only updateVideoStatus returns its Call,
 * so the caller cannot cancel the others. Several senders share an endpoint: video and card
 * messages use sendCustomMessage, and audio and revoke messages use sendVoiceMessage.
 */
package chat.service;

import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.callback.ResponseCallback;
import com.alleno.txutils.network.model.CommonVideoParams;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SendMessageParams;
import com.alleno.txutils.network.model.VideoStatusParams;
import com.alleno.txutils.util.JsonHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

import api.MessageApi;

public class VideoMessageRepository {

    /**
     * Null until the first method call; every method repeats the same null check before using it,
     * so any method may be called first.
     */
    static MessageApi service;

    public static void sendVideoCode(String sessionId, String userId, ResponseCallback<HttpResultNew<CommonVideoParams>> callback) {
        if (service == null) {
            service = ServiceFactory.getService(MessageApi.class);
        }
        // The first argument is the fixed string "2", followed by sessionId and userId, and the
        // CommonVideoParams answer goes to the callback. The method returns void, so the request
        // cannot be cancelled from here.
        service.getUserSignVideo("2", sessionId, userId).enqueue(callback);
    }

    public static Call updateVideoStatus(VideoStatusParams params, ResponseCallback<HttpResultNew> callback) {
        if (service == null) {
            service = ServiceFactory.getService(MessageApi.class);
        }
        // The body is the JsonHelper form of params with media type application/json, which OkHttp
        // encodes as UTF-8 because no charset is given.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonHelper.toJson(params));
        Call<HttpResultNew> call = service.sendVideoStatus(body);
        call.enqueue(callback);
        return call;
    }

    public static void sendVideoMessage(SendMessageParams params, ResponseCallback<HttpResultNew> callback) {
        if (service == null) {
            service = ServiceFactory.getService(MessageApi.class);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonHelper.toJson(params));
        service.sendCustomMessage(body).enqueue(callback);

    }

    public static void sendAudioMessage(SendMessageParams params, ResponseCallback<HttpResultNew> callback) {
        if (service == null) {
            service = ServiceFactory.getService(MessageApi.class);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonHelper.toJson(params));
        service.sendVoiceMessage(body).enqueue(callback);
    }

    public static void sendImageMessage(SendMessageParams params, ResponseCallback<HttpResultNew> callback) {
        if (service == null) {
            service = ServiceFactory.getService(MessageApi.class);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonHelper.toJson(params));
        service.sendImageMessage(body).enqueue(callback);
    }

    public static void sendTextMessage(SendMessageParams params, ResponseCallback<HttpResultNew> callback) {
        if (service == null) {
            service = ServiceFactory.getService(MessageApi.class);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonHelper.toJson(params));
        service.sendTextMessage(body).enqueue(callback);
    }

    public static void sendFileMessage(SendMessageParams params, ResponseCallback<HttpResultNew> callback) {
        if (service == null) {
            service = ServiceFactory.getService(MessageApi.class);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonHelper.toJson(params));
        service.sendFileMessage(body).enqueue(callback);
    }

    public static void sendCardMessage(SendMessageParams params, ResponseCallback<HttpResultNew> callback) {
        if (service == null) {
            service = ServiceFactory.getService(MessageApi.class);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonHelper.toJson(params));
        // Same body building and endpoint as sendVideoMessage, so the two requests differ only in
        // their params.
        service.sendCustomMessage(body).enqueue(callback);
    }

    public static void sendRevokeMessage(SendMessageParams params, ResponseCallback<HttpResultNew> callback) {
        if (service == null) {
            service = ServiceFactory.getService(MessageApi.class);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonHelper.toJson(params));
        // Same request as sendAudioMessage: sendVoiceMessage with the serialized params, which are
        // the only difference.
        service.sendVoiceMessage(body).enqueue(callback);
    }
}
