package com.alleno.prototype.module.function.model;

/**
 * One common app as saved to the server: the app id and its 1-based place.
 */
public class CommonApps {
    private int id;
    private int order;

    public CommonApps(int id, int order) {
        this.id = id;
        this.order = order;
    }
}
