package com.alleno.ccvideolibrary.network.model;

import java.util.List;

/**
 * The parameters of a started video call: the invitation and the RTC start parameters, as JSON strings.
 */
public class CommonVideoParamsV2 {
    private List<String> param;

    public List<String> getParam() {
        return param;
    }
}
