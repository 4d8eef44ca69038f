package com.alleno.prototype.module.mdt.model;

/**
 * 标题栏/状态栏显示参数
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
