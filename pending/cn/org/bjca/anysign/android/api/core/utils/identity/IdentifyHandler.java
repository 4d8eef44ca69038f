/*
 * Runs the identify steps on the controller's thread, one per message code; each step is started
 * by the message that the previous step posted. MSG_IDENTIFY starts the SDK check using the auth
 * info from the first POST. MSG_REQUEST_AUTH submits the SDK's result in a second POST.
 * MSG_AUTH_SUCCESS or MSG_AUTH_FAILURE hands the outcome to handleIdentifyResult. message.obj is a
 * String for every code except MSG_AUTH_SUCCESS, which carries an IdentifyResult.
 */
package cn.org.bjca.anysign.android.api.core.utils.identity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import cn.org.bjca.identifycore.callback.IdentifyCallBack;
import cn.org.bjca.identifycore.enums.CtidActionType;
import cn.org.bjca.identifycore.enums.CtidModelEnum;
import cn.org.bjca.identifycore.impl.BJCAIdentifyAPI;
import cn.org.bjca.identifycore.params.BJCAAuthModel;

import java.util.HashMap;
import java.util.Map;

class IdentifyHandler extends Handler {
    final IdentifyController controller;

    IdentifyHandler(IdentifyController identifyController) {
        this.controller = identifyController;
    }
    /*** 处理接收到的Message消息<br />
     *
     * 当获得识别的‘sessionId’后，发起服务端交易，进行真正的二要素认证<br />
     *
     * @param message 接收到的消息，用于指导特定的操作。 */
    @SuppressLint({"HandlerLeak"})
    public void handleMessage(@NonNull Message message) {
        IdentifyCallBack callBack;
        super.handleMessage(message);
        // 根据消息的what进行对应操作的分发。
        switch (message.what) {
            // 当获得识别的‘sessionId’后，发起服务端交易，进行真正的二要素认证
            case IdentifyController.MSG_IDENTIFY:
                // The dialog is closed before the SDK call and shown again at MSG_REQUEST_AUTH.
                if (controller.dialog != null) {
                    controller.dialog.dismiss();
                }
                // 自定义的回调类。识别服务返回认证结果的回调类
                callBack = new IdentifyCallbackImpl(this, controller.context);
                // 认证参数，不展示个人信息
                BJCAAuthModel bjcaAuthModel = new BJCAAuthModel();
                bjcaAuthModel.setName(controller.name);
                bjcaAuthModel.setIdNumber(controller.idNumber);
                bjcaAuthModel.setShowPersonInfo(false);
                // 向识别服务发起核查
                BJCAIdentifyAPI.actionCtidIdentify(controller.context, message.obj.toString(), CtidModelEnum.MODEL_0X42, CtidActionType.AUTH_ACTION, bjcaAuthModel, callBack);
                // Each case returns directly, so no case falls through into the next.
                return;
                // 发往App服务器，提交识别结果
            case IdentifyController.MSG_REQUEST_AUTH:
                Map<String, String> map = new HashMap<>();
                // message.obj is the value the identify callback received on success; it is sent
                // as authInfo.
                map.put("authInfo", message.obj.toString());
                if (controller.dialog != null) {
                    controller.dialog.show();
                }
                HttpUtils.post(controller.context, IdentityConfig.getInstance().getBaseUrl() + IdentityConfig.getInstance().getIdentitiesPath(), map, new AuthSubmitListener(this));
                return;

            case IdentifyController.MSG_AUTH_SUCCESS:
                // The cast holds because in this package only sendResultMessage posts this code,
                // and it always passes an IdentifyResult.
                IdentifyController.IdentifyResult result = (IdentifyController.IdentifyResult)message.obj;
                controller.handleIdentifyResult(result.status,result.getTransId());

                return;
            case IdentifyController.MSG_AUTH_FAILURE:
                if (controller.dialog != null) {
                    controller.dialog.dismiss();
                }
                // The status is always "FAIL" here, and the failure text is passed as the value.
                controller.handleIdentifyResult("FAIL",(String)message.obj);
                return;
            default:
                // Any other code is ignored, including the 8 sent by
                // IdentifyCallbackImpl.onPreExecute.
                return;
        }
    }

}
