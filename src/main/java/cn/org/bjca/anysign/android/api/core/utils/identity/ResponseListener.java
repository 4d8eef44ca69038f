/*
 * Outcome callbacks for PostRequestTask: either a failure text or the parsed JSON reply.
 */
package cn.org.bjca.anysign.android.api.core.utils.identity;

import org.json.JSONObject;

public interface ResponseListener {
    void onFailure(String errorMessage);

    void onResponse(JSONObject response);
}
