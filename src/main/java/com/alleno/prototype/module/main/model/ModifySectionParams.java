package com.alleno.prototype.module.main.model;

/**
 * One chosen section as saved to the server: its id and its place among the home tabs.
 */
public class ModifySectionParams {
    private String id;
    private int sort;

    public ModifySectionParams(String id, int sort) {
        this.id = id;
        this.sort = sort;
    }
}
