package com.alleno.prototype.module.function.model;

/**
 * The information page of a function (app): its name, icon, introduction and home page.
 */
public class FuncInforBean {
    private String name;
    private String icon;
    private String intro;
    private String home_url;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getIntro() {
        return intro;
    }

    public String getHome_url() {
        return home_url;
    }
}
