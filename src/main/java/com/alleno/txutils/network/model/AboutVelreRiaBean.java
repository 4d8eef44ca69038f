package com.alleno.txutils.network.model;

/**
 * The about page of one mini program: its name, introduction and developer.
 */
public class AboutVelreRiaBean {
    private String name;
    private String intro;
    private String developer_name;

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getDeveloper_name() {
        return developer_name;
    }
}
