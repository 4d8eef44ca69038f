package com.alleno.prototype.module.mdt.model;

/**
 * The title an H5 page sets on the title bar.
 */
public class BarTitle {
    private String title;

    public String getTitle() {
        return title;
    }
}
