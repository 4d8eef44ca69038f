package com.alleno.prototype.module.mdt.model;

/**
 * 原生路由参数
 */
public class RouterParam {
    private String routes_url;

    public String getRoutes_url() {
        return routes_url;
    }
}
