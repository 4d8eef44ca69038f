/*
 * Runs on the main looper after HttpUtils.deliverResult and calls onResponse only when the reply
 * has an errCode equal to "0"; any other reply reaches no listener method.
 */
package cn.org.bjca.anysign.android.api.core.utils.identity;

import org.json.JSONObject;

class ResponseTask implements Runnable {
    final JSONObject response;
    final ResponseListener listener;

    ResponseTask(JSONObject jSONObject, ResponseListener responseListener) {
        this.response = jSONObject;
        this.listener = responseListener;
    }

    public void run() {
        if (!this.response.has("errCode") || !"0".equals(this.response.optString("errCode"))) {
            String message = this.response.optString("errMsg", "系统异常");
        }
        else {
            this.listener.onResponse(this.response);
        }
    }
}
