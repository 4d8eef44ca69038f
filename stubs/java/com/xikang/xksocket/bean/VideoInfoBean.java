// Stand-in for the Xikang video socket SDK (not served): the info that starts a video, with its RTC parameters.
package com.xikang.xksocket.bean;

import com.google.gson.JsonObject;

public class VideoInfoBean {
    private JsonObject rtcInitParam;

    public JsonObject getRtcInitParam() {
        return rtcInitParam;
    }
}
