/*
 * Exposes native features to the uni-app JavaScript side. Each @UniJSMethod takes the JS options
 * object and a callback. Most of them pass three things to a UniNavHelper delegate: the Activity
 * behind mUniSDKInstance, the options re-serialized as a JSON string, and the callback. A few work
 * locally instead: they open web or contact pages, show a time picker, report app and device info,
 * or open an embedded mini app. Token and user info come through IpcHandler.invokeApi. Activity
 * results are offered to UniNavHelper first and reach the base class only when it declines them.
 */
package com.alleno.prototype.module.hybrid;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.velreria.MiniAppManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.alleno.prototype.module.contacts.activity.ContactInfoActivity;
import com.alleno.prototype.module.mdt.MDTWebActivity;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.alleno.prototype.module.mdt.model.HybridDoctorInfo;
import com.alleno.prototype.module.mdt.model.StartMicroAppParam;
import com.alleno.prototype.module.mdt.model.TimePickerBean;
import com.alleno.prototype.module.mdt.model.VersionInfoParam;
import com.alleno.prototype.utils.TimePickerUtils;
import com.alleno.txutils.util.DeviceInfo2;
import com.alleno.txutils.util.JsonHelper;

import app.ipc.IpcHandler;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class CaringUniModule extends UniModule {

    private final String TAG = "CaringUniModule: ";

    /**
     * 打开会话页面
     */
    @UniJSMethod(uiThread = true)
    public void startConversation(JSONObject options, UniJSCallback uniJSCallback) {
        // No null-callback check is made here; the callback goes to the delegate as received.
        UniNavHelper.Delegate4startConversation.call((Activity) mUniSDKInstance.getContext(), options.toJSONString(), uniJSCallback);
    }


    /**
     * 选择联系人
     */
    @UniJSMethod(uiThread = true)
    public void selectContact(JSONObject options, UniJSCallback uniJSCallback) {
        // Like most methods in this class, it returns at once when JS supplied no callback, so the
        // delegate always gets a non-null one.
        if (uniJSCallback == null) return;
        UniNavHelper.Delegate4selectContact
                .call((Activity) mUniSDKInstance.getContext(), options.toJSONString(), uniJSCallback);
    }

    /**
     * 打开H5页面
     */
    @UniJSMethod(uiThread = true)
    public void pushWindow(JSONObject options, UniJSCallback uniJSCallback) {
        // The options are mapped straight onto HybridActivityParams, so their keys must match its
        // fields; nothing is sent back to JS.
        MDTWebActivity.start((Activity) mUniSDKInstance.getContext(), JsonHelper.fromJsonClass(options.toJSONString(), HybridActivityParams.class));
    }

    /**
     * 打开分享页面
     */
    @UniJSMethod(uiThread = true)
    public void openShare(JSONObject options, UniJSCallback uniJSCallback) {
        if (uniJSCallback == null) return;
        UniNavHelper.Delegate4openShare
                .call((Activity) mUniSDKInstance.getContext(), options.toJSONString(), uniJSCallback);
    }


    /**
     * 打开人员信息
     */
    @UniJSMethod(uiThread = true)
    public void openDoctor(JSONObject options, UniJSCallback uniJSCallback) {
        // The callback is never invoked here; it only decides whether the contact page may open.
        if (uniJSCallback == null) return;

        Activity context = (Activity) mUniSDKInstance.getContext();
        HybridDoctorInfo doctorInfo = JsonHelper.fromJsonClass(options.toJSONString(), HybridDoctorInfo.class);
        // Only a parsed object with a non-empty username opens the contact page; otherwise the
        // call does nothing.
        if (doctorInfo != null && !TextUtils.isEmpty(doctorInfo.getUsername())) {
            ContactInfoActivity.start(context, doctorInfo.getUsername());
        }
    }

    /**
     * 保存图片
     */
    @UniJSMethod(uiThread = true)
    public void saveImage(JSONObject options, UniJSCallback uniJSCallback) {
        if (uniJSCallback == null) return;

        UniNavHelper.Delegate4saveImage.call((Activity) mUniSDKInstance.getContext(), options.toJSONString(), uniJSCallback);
    }

    /**
     * 打开时间选择控件
     */
    @UniJSMethod(uiThread = true)
    public void timePicker(JSONObject options, UniJSCallback uniJSCallback) {
        if (uniJSCallback == null) return;
        Activity context = (Activity) mUniSDKInstance.getContext();
        // Mode, minimum, maximum and begin dates all come from the options. The chosen date
        // reaches JS as an object whose time key holds the selected string.
        TimePickerBean timePickerBean = JsonHelper.fromJsonClass(options.toJSONString(), TimePickerBean.class);
        new TimePickerUtils(context).createTimePicker(timePickerBean.getMode(), timePickerBean.getMinDate(), timePickerBean.getMaxDate(), timePickerBean.getBeginDate(), new TimePickerUtils.TimeSelectListener() {
            @Override
            public void onTimeSelected(String date, View v) {
                JSONObject resultObject = new JSONObject();
                resultObject.put("time", date);
                uniJSCallback.invoke(resultObject);
            }
        });
    }

    /**
     * 获取应用版本信息
     */
    @UniJSMethod(uiThread = false)
    public void getAppInfo(JSONObject options, UniJSCallback uniJSCallback) {
        if (uniJSCallback == null) return;
        Activity context = (Activity) mUniSDKInstance.getContext();
        // Runs off the UI thread, as getToken, refreshToken and getUserInfo also do. It fills in
        // the app name, the version code as a string, the version name, and the device id, name
        // and version. The system field is "Android " followed by the OS version.
        VersionInfoParam versionInfoParam = new VersionInfoParam();
        versionInfoParam.setApp_name(AppUtils.getAppName());
        versionInfoParam.setVersion_code(String.valueOf(AppUtils.getAppVersionCode()));
        versionInfoParam.setVersion_name(AppUtils.getAppVersionName());
        versionInfoParam.setDevice_id(DeviceInfo2.getDeviceId(context));
        versionInfoParam.setDevice_name(DeviceInfo2.getDeviceName());
        versionInfoParam.setDevice_version(DeviceInfo2.getDeviceVersion());
        versionInfoParam.setSystem("Android "+ DeviceInfo2.getSystemVersion());
        // The bean is serialized with JsonHelper and re-parsed by fastjson so that the callback
        // receives a JSONObject.
        uniJSCallback.invoke((JSONObject) JSON.parse(JsonHelper.toJson(versionInfoParam)));
    }

    /**
     * 获取用户token信息
     */
    @UniJSMethod(uiThread = false)
    public void getToken(JSONObject options, UniJSCallback uniJSCallback) {
        if (uniJSCallback == null) return;
        Activity context = (Activity) mUniSDKInstance.getContext();
        // The token is fetched over IPC under the name getToken with the raw options, and the
        // result goes to JS unchanged.
        IpcHandler.invokeApi(context, "getToken", options.toJSONString(), result -> {
            uniJSCallback.invoke(result);
        });

    }

    /**
     * 刷新token信息
     */
    @UniJSMethod(uiThread = false)
    public void refreshToken(JSONObject options, UniJSCallback uniJSCallback) {
        if (uniJSCallback == null) return;
        UniNavHelper.Delegate4refreshToken.call((Activity) mUniSDKInstance.getContext(), options.toJSONString(), uniJSCallback);
    }

    /**
     * 获取用户信息
     */
    @UniJSMethod(uiThread = false)
    public void getUserInfo(JSONObject options, UniJSCallback uniJSCallback) {
        if (uniJSCallback == null) return;
        Activity context = (Activity) mUniSDKInstance.getContext();

        // Uses the same IPC path as getToken, under the name getUserInfo, and forwards the result
        // unchanged.
        IpcHandler.invokeApi(context, "getUserInfo", options.toJSONString(), result -> {
            uniJSCallback.invoke(result);
        });
    }


    /**
     * CA数字证书签名
     */
    @UniJSMethod(uiThread = true)
    public void startCASignV2(JSONObject options, UniJSCallback uniJSCallback) {
        if (uniJSCallback == null) return;
        // The two signing variants and the certificate calls below each go to their own
        // UniNavHelper delegate with the same three arguments.
        UniNavHelper.Delegate4startCASignV2.call((Activity) mUniSDKInstance.getContext(), options.toJSONString(), uniJSCallback);
    }


    /**
     * CA数字证书签名
     */
    @UniJSMethod(uiThread = true)
    public void startCASign(JSONObject options, UniJSCallback uniJSCallback) {
        if (uniJSCallback == null) return;
        UniNavHelper.Delegate4startCASign.call((Activity) mUniSDKInstance.getContext(), options.toJSONString(), uniJSCallback);
    }

    /**
     * 判断CA数字证书是否存在
     */
    @UniJSMethod(uiThread = true)
    public void existsCert(JSONObject options, UniJSCallback uniJSCallback) {
        if (uniJSCallback == null) return;
        UniNavHelper.Delegate4existsCert.call((Activity) mUniSDKInstance.getContext(), options.toJSONString(), uniJSCallback);
    }

    /**
     * 下载CA数字证书
     */
    @UniJSMethod(uiThread = true)
    public void certDown(JSONObject options, UniJSCallback uniJSCallback) {
        if (uniJSCallback == null) return;
        UniNavHelper.Delegate4certDown.call((Activity) mUniSDKInstance.getContext(), options.toJSONString(), uniJSCallback);
    }

    /**
     * 清除已存在的证书
     */
    @UniJSMethod(uiThread = true)
    public void clearCert(JSONObject options, UniJSCallback uniJSCallback) {
        if (uniJSCallback == null) return;
        UniNavHelper.Delegate4clearCert.call((Activity) mUniSDKInstance.getContext(), options.toJSONString(), uniJSCallback);
    }

    /**
     * 获取 证书的手写签名
     */
    @UniJSMethod(uiThread = true)
    public void getCASignImage(JSONObject options, UniJSCallback uniJSCallback) {
        if (uniJSCallback == null) return;
        UniNavHelper.Delegate4getCASignImage.call((Activity) mUniSDKInstance.getContext(), options.toJSONString(), uniJSCallback);
    }


    /**
     * 打开内嵌应用
     */
    @UniJSMethod(uiThread = true)
    public void startMicroApp(JSONObject options, UniJSCallback uniJSCallback) {
        Activity context = (Activity) mUniSDKInstance.getContext();
        // The callback is not used. The appId and indexPage values parsed from the options go
        // straight to MiniAppManager.openApp.
        StartMicroAppParam startMicroAppParam = JsonHelper.fromJsonClass(options.toJSONString(), StartMicroAppParam.class);
        MiniAppManager.openApp(startMicroAppParam.getAppId(), startMicroAppParam.getIndexPage());
    }

    /**
     * 调用原生接口
     */
    @UniJSMethod(uiThread = true)
    public void openNativeInterface(JSONObject options, UniJSCallback uniJSCallback) {
        // No null-callback check here either; the delegate receives whatever JS passed.
        UniNavHelper.Delegate4openNativeInterface
                .call((Activity) mUniSDKInstance.getContext(), options.toJSONString(), uniJSCallback);
    }

    @UniJSMethod
    public void previewFile(JSONObject options, UniJSCallback uniJSCallback) {
        if (uniJSCallback == null) return;
        UniNavHelper.Delegate4PreviewFile
                .call((Activity) mUniSDKInstance.getContext(), options.toJSONString(), uniJSCallback);
    }

    @UniJSMethod
    public void sendCustomMessage(JSONObject options, UniJSCallback uniJSCallback) {
        if (uniJSCallback == null) return;
        UniNavHelper.Delegate4SendCusIMMessage
                .call((Activity) mUniSDKInstance.getContext(), options.toJSONString(), uniJSCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // UniNavHelper reports whether it consumed the result, and only unconsumed results reach
        // UniModule's own handling.
        if (!UniNavHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
