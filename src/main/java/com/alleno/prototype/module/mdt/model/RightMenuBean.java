package com.alleno.prototype.module.mdt.model;

import java.util.List;

/**
 * The right-hand popup menu an H5 page shows: its entries, answered by index.
 */
public class RightMenuBean {
    private List<MenusBean> menus;

    public List<MenusBean> getMenus() {
        return menus;
    }

    public static class MenusBean {
        private String title;
        private String icon;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }
    }
}
