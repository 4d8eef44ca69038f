// Stand-in for the DCloud uni-app mini-program SDK (not served): how a mini-program is to be opened.
package io.dcloud.feature.unimp.config;

import org.json.JSONObject;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

public class UniMPOpenConfiguration {
    public JSONObject extraData = new JSONObject();
    public JSONObject arguments = new JSONObject();
    public String redirectPath;
    public Class<? extends IDCUniMPAppSplashView> splashClass;
}
