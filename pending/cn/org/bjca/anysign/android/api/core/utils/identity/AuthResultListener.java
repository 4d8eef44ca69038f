/*
 * Handles the reply to the first POST that startIdentify sends and turns it into a message for the
 * controller's handler. A reply with status 200 forwards data.authResultInfo as MSG_IDENTIFY; any
 * other status, or a missing key, is reported as MSG_AUTH_FAILURE.
 */
package cn.org.bjca.anysign.android.api.core.utils.identity;

import org.json.JSONObject;

class AuthResultListener implements ResponseListener {
    final IdentifyController controller;

    AuthResultListener(IdentifyController identifyController) {
        this.controller = identifyController;
    }

    /**
     * The transport error text is ignored; the controller's fixed network message is reported
     * instead.
     */
    public void onFailure(String errorMessage) {
        String result = controller.networkErrorMessage;
        controller.sendMessage(IdentifyController.MSG_AUTH_FAILURE, result);
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            if(jsonObject.getInt("status") == 200){
                String authResultInfo =  jsonObject.getJSONObject("data").getString("authResultInfo");
                controller.sendMessage(IdentifyController.MSG_IDENTIFY, authResultInfo);
            }else {
                controller.sendMessage(IdentifyController.MSG_AUTH_FAILURE, jsonObject.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            controller.sendMessage(IdentifyController.MSG_AUTH_FAILURE, e.getMessage());
        }
    }
}
