package com.alleno.prototype.module.mdt.model;

import java.util.List;

/**
 * 右上角菜单
 */
public class RightMenuBean {
    private List<MenusBean> menus;

    public List<MenusBean> getMenus() {
        return menus;
    }

    public static class MenusBean {
        private String text;
        private String icon;

        public String getText() {
            return text;
        }

        public String getIcon() {
            return icon;
        }
    }
}
