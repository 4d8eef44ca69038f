/*
 * Binds or unbinds the current device for a user through the AccountApi Retrofit service.
 * bindDevice fills BindDeviceParams from DeviceInfo2 and posts it as JSON, while unbindDevice
 * posts a one-field JSON object; both create the service on first use and return results
 * asynchronously through the callback.
 */
package app.account;

import android.content.Context;

import api.AccountApi;

import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.BindDeviceBean;
import com.alleno.txutils.network.model.BindDeviceParams;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.DeviceInfo2;
import com.alleno.txutils.util.JsonHelper;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 绑定设备
 */
public class DeviceApi {


    /**
     * Public and mutable; both methods create it on first use if it is still null.
     */
    public static AccountApi deviceApi;


    /**
     * The device id, name and version come from DeviceInfo2, and unbindingDeviceIds is passed
     * through as given. The returned Call can be cancelled by the caller.
     */
    public static Call bindDevice(Context context, String userId, boolean isNotify, List<String> unbindingDeviceIds, MyResponseCallback<HttpResultNew<List<BindDeviceBean>>> callback) {
        if (deviceApi == null) {
            deviceApi = ServiceFactory.getService(AccountApi.class);
        }
        BindDeviceParams bindDeviceParams = new BindDeviceParams();
        bindDeviceParams.setUser_id(userId);
        bindDeviceParams.setDevice_id(DeviceInfo2.getDeviceId(context));
        bindDeviceParams.setDevice_name(DeviceInfo2.getDeviceName());
        bindDeviceParams.setDevice_version(DeviceInfo2.getDeviceVersion());
        bindDeviceParams.setIs_notify(isNotify);
        bindDeviceParams.setUnbinding_device_ids(unbindingDeviceIds);
        // OkHttp encodes the string as UTF-8 when the media type names no charset.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonHelper.toJson(bindDeviceParams));
        Call<HttpResultNew<List<BindDeviceBean>>> call = deviceApi.applyDevice(body);
        call.enqueue(callback);
        return call;
    }


    public static void unbindDevice(String deviceId, MyResponseCallback<HttpResultNew> callback) {
        if (deviceApi == null) {
            deviceApi = ServiceFactory.getService(AccountApi.class);
        }
        JSONObject jsonObject = new JSONObject();
        // If the put fails, only a stack trace is printed and the request is still sent with
        // whatever the object holds.
        try {
            jsonObject.put("device_id", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Unlike bindDevice, this does not return the Call, so the caller cannot cancel the
        // request.
        deviceApi.unbindDevice(body).enqueue(callback);
    }


}
