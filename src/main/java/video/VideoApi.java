/*
 * Wraps the VideoService Retrofit interface in static helpers that send video-call requests
 * asynchronously. Each method creates the shared service through ServiceFactory on first use,
 * serializes any request object to a JSON body with JsonHelper, and enqueues the call. The given
 * ResponseCallback then receives the result.
 */
package video;

import com.alleno.ccvideolibrary.network.model.CommonVideoParam;
import com.alleno.ccvideolibrary.network.model.CommonVideoParamsV2;
import com.alleno.ccvideolibrary.network.model.HcDeviceToken;
import com.alleno.ccvideolibrary.network.model.RequestBindCVInfo;
import com.alleno.ccvideolibrary.network.model.RequestCommonVideo;
import com.alleno.ccvideolibrary.network.model.VideoStatusParams;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.callback.ResponseCallback;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.JsonHelper;

import java.util.List;

import retrofit2.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import videoservice.VideoService;

public class VideoApi {

    /**
     * Shared by every method and created on first need; later calls reuse it.
     */
    static VideoService service;

    //绑定通用视频信息
    public static void bindCvInfo(RequestBindCVInfo bindCVInfo, ResponseCallback<HttpResultNew> callback){
        if (service == null) {
            service = ServiceFactory.getService(VideoService.class);
        }
        // The object is serialized to JSON and sent with an application/json content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonHelper.toJson(bindCVInfo));
        service.bindCvInfo(requestBody).enqueue(callback);
    }


    //获取通用视频配置参数V2
    public static void fetchCommonVideoV2(RequestCommonVideo requestCommonVideo, ResponseCallback<HttpResultNew<CommonVideoParamsV2>> callback){
        if (service == null) {
            service = ServiceFactory.getService(VideoService.class);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonHelper.toJson(requestCommonVideo));
        // Passes the fixed value "doctor" as the second service argument.
        service.fetchCommonVideoV2(requestBody, "doctor").enqueue(callback);
    }

    //获取通用视频配置参数
    public static void fetchCommonVideoParam(ResponseCallback<HttpResultNew<CommonVideoParam>> callback){
        if (service == null) {
            service = ServiceFactory.getService(VideoService.class);
        }
        // Takes no input, so no body is built.
        service.fetchCommonVideoParam().enqueue(callback);
    }

    //查询视频对象的deviceToken
    public static void fetchDeviceTokens(String videoId, ResponseCallback<HttpResultNew<List<HcDeviceToken>>> callback){
        if (service == null) {
            service = ServiceFactory.getService(VideoService.class);
        }
        service.fetchDeviceTokens(videoId).enqueue(callback);
    }

    //取消设备Token
    public static void cancelDeviceToken(String deviceToken, ResponseCallback<HttpResultNew> callback){
        if (service == null) {
            service = ServiceFactory.getService(VideoService.class);
        }
        service.cancelDeviceToken(deviceToken).enqueue(callback);
    }

    /**
     * 更新视频状态
     */
    public static Call<HttpResultNew> updateVideoStatus(VideoStatusParams params, ResponseCallback<HttpResultNew> responseCallback){
        if(null==service) {
            service = ServiceFactory.getService(VideoService.class);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                JsonHelper.toJson(params));
        // Unlike the other helpers, this one keeps the Call and returns it after enqueueing, so
        // the caller can cancel it. Retrofit rejects enqueueing or executing the same Call a
        // second time.
        Call<HttpResultNew> httpCall = service.updateVideoStatus(requestBody);
        httpCall.enqueue(responseCallback);
        return httpCall;
    }
}
