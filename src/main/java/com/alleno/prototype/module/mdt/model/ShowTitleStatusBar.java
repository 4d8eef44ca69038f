package com.alleno.prototype.module.mdt.model;

/**
 * An H5 request to show or hide the status bar and the title bar.
 */
public class ShowTitleStatusBar {
    private boolean showStatusBar;
    private boolean showTitleBar;

    public boolean isShowStatusBar() {
        return showStatusBar;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }
}
