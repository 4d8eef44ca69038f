/*
 * Receives loaded configuration parameters, or a failure code with its reason.
 */
package app.config;

import com.alleno.txutils.network.model.APPConfigParam;

import java.util.List;

public interface AppConfigCallback {
    void onFailure(int code, String reason);

    void onLoaded(List<APPConfigParam> params);
}
