package com.alleno.prototype.module.function.model;

import java.util.List;

/**
 * The function menu of a section: the user's common apps and the app groups.
 */
public class FuncMenuBean {
    private List<FuncItem> common_apps;
    private List<FuncMenu> app_groups;

    public List<FuncItem> getCommon_apps() {
        return common_apps;
    }

    public List<FuncMenu> getApp_groups() {
        return app_groups;
    }

    public static class FuncMenu {
        private String group_name;
        private List<FuncItem> apps;

        public String getGroup_name() {
            return group_name;
        }

        public List<FuncItem> getApps() {
            return apps;
        }
    }
}
