/*
 * Handles the reply to the second POST, which submits the identify service's auth info, and ends
 * the flow with a success or failure message. It first dismisses the loading dialog. Success needs
 * status 200 and a data field whose result is "SUCCESS".
 */
package cn.org.bjca.anysign.android.api.core.utils.identity;

import org.json.JSONException;
import org.json.JSONObject;

class AuthSubmitListener implements ResponseListener {
    final IdentifyHandler handler;

    AuthSubmitListener(IdentifyHandler identifyHandler) {
        this.handler = identifyHandler;
    }

    public void onFailure(String errorMessage) {
        String result = handler.controller.networkErrorMessage;
        handler.controller.sendMessage(IdentifyController.MSG_AUTH_FAILURE, result);
    }

    public void onResponse(JSONObject response) {
        try {
            if (handler.controller.dialog != null) {
                handler.controller.dialog.dismiss();
            }

            // 接口返回的 status 为 200 表示请求成功
            if (response.getInt("status") == 200) {
                // data is read as a string and then parsed again into its own JSONObject.
                JSONObject data      = new JSONObject(response.getString("data"));
                String     errorCode = data.getString("result");
                if (errorCode.equals("SUCCESS")) {
                    // Only status, resultMessage and transId are filled; the handler later passes
                    // status and transId on to handleIdentifyResult.
                    IdentifyController.IdentifyResult authResult = handler.controller.new  IdentifyResult();
                    authResult.setStatus(data.getString("result"));
                    authResult.setResultMessage(data.getString("resultMessage"));
                    authResult.setTransId(data.getString("transId"));
                    handler.controller.sendResultMessage(IdentifyController.MSG_AUTH_SUCCESS, authResult);
                } else {
                    handler.controller.sendMessage(IdentifyController.MSG_AUTH_FAILURE, data.getString("resultMessage"));
                }
            } else {
                handler.controller.sendMessage(IdentifyController.MSG_AUTH_FAILURE, response.getString("message"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            handler.controller.sendMessage(IdentifyController.MSG_AUTH_FAILURE, e.getMessage());
        }
    }


}
