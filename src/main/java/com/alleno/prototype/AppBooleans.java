package com.alleno.prototype;

/**
 * Build switches of this app: a release build, video calling on, the other flags off.
 */
public final class AppBooleans {
    public static final boolean IS_RELEASE = true;
    public static final boolean TEST = false;
    public static final boolean VIDEO_ENABLED = true;
    public static final boolean XK_VIDEO_ENABLED = true;
    public static final boolean FALSE_ALIAS = false;
    public static final boolean FALSE_ALIAS_3 = false;

    private AppBooleans() {
    }
}
