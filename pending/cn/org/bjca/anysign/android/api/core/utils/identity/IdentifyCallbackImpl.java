/*
 * Receives the identify service's verdict for the MSG_IDENTIFY step. A status equal to the
 * controller's successStatus passes the returned value on as MSG_REQUEST_AUTH, which starts the
 * second POST. Any other status becomes MSG_AUTH_FAILURE with the service's message.
 */
package cn.org.bjca.anysign.android.api.core.utils.identity;

import android.content.Context;

import cn.org.bjca.identifycore.callback.IdentifyCallBack;
import cn.org.bjca.identifycore.params.CtidReturnParams;

class IdentifyCallbackImpl extends IdentifyCallBack {
    final IdentifyHandler handler;

    IdentifyCallbackImpl(IdentifyHandler identifyHandler, Context context) {
        super(context);
        this.handler = identifyHandler;
    }

    /*** 识别服务请求认证结果的回调*/
    public void onIdentifyCallBack(CtidReturnParams ctidReturnParams) {
        if (handler.controller.successStatus.equals(ctidReturnParams.getStatus())) {
            handler.controller.sendMessage(IdentifyController.MSG_REQUEST_AUTH, ctidReturnParams.getValue());
        } else {
            handler.controller.sendMessage(IdentifyController.MSG_AUTH_FAILURE, ctidReturnParams.getMessage());

        }
    }

    public void onPreExecute() {
        // Code 8 matches no case in IdentifyHandler, so it falls to the default branch.
        handler.controller.handler.sendEmptyMessage(8);
    }
}
