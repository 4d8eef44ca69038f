package com.alleno.prototype.module.mdt.model;

import java.io.Serializable;

/**
 * 网页窗口参数: the page and how it is shown. The setters chain; url and hasTitleBar are also
 * fields, so Kotlin callers can assign them.
 */
public class HybridActivityParams implements Serializable {
    public String url;
    public boolean hasTitleBar = true;
    private boolean hasBackIcon = true;
    private String title;
    private Params params;

    public String getUrl() {
        return url;
    }

    public HybridActivityParams setUrl(String url) {
        this.url = url;
        return this;
    }

    public boolean isHasTitleBar() {
        return hasTitleBar;
    }

    public HybridActivityParams setHasTitleBar(boolean hasTitleBar) {
        this.hasTitleBar = hasTitleBar;
        return this;
    }

    public boolean isHasBackIcon() {
        return hasBackIcon;
    }

    public HybridActivityParams setHasBackIcon(boolean hasBackIcon) {
        this.hasBackIcon = hasBackIcon;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public Params getParams() {
        return params;
    }

    /** 打开时的附加要求 */
    public static class Params implements Serializable {
        /** 打开新窗口后关闭当前窗口 */
        private boolean closeCurrentWindow;

        public boolean isCloseCurrentWindow() {
            return closeCurrentWindow;
        }
    }
}
