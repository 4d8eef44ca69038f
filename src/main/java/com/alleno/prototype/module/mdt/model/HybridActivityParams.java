package com.alleno.prototype.module.mdt.model;

import java.io.Serializable;

/**
 * What a hybrid (H5) page is opened with: its url, whether it has a title bar and a back icon,
 * and further page options. The setters chain; url and hasTitleBar are also plain fields, so
 * Kotlin callers can assign them.
 */
public class HybridActivityParams implements Serializable {
    public String url;
    public boolean hasTitleBar = true;
    private boolean hasBackIcon = true;
    private Params params = new Params();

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

    public Params getParams() {
        return params;
    }

    /**
     * Page options: closeCurrentWindow closes the opening page once this one is shown.
     */
    public static class Params implements Serializable {
        private boolean closeCurrentWindow;

        public boolean isCloseCurrentWindow() {
            return closeCurrentWindow;
        }
    }
}
