/*
 * Read-only model of one remote configuration entry. Its fields are filled from outside and
 * exposed only through getters. InfoBean holds the title, body and two button texts of a dialog.
 */
package com.alleno.txutils.network.model;

/**
 * A remote app configuration entry (app/config): an action, or a dialog shown on one page.
 */
public class APPConfigBean {
    private String type;
    private String page_android;
    /**
     * Kept as an int rather than a boolean, so a missing value reads as 0.
     */
    private int enabled;
    private boolean is_persistent;
    /**
     * Stays null unless the entry carries dialog texts, so check it before reading any InfoBean
     * getter.
     */
    private InfoBean info;

    public String getType() {
        return type;
    }

    public String getPage_android() {
        return page_android;
    }

    public int getEnabled() {
        return enabled;
    }

    public boolean isIs_persistent() {
        return is_persistent;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String title;
        private String content;
        private String negative_text;
        private String positive_text;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getNegative_text() {
            return negative_text;
        }

        public String getPositive_text() {
            return positive_text;
        }
    }
}
