package com.alleno.prototype.module.mdt.model;

import java.util.List;

/**
 * 选择联系人参数: preselected and selectable user ids, the section and the most that may be picked.
 */
public class ContactParams {
    private List<String> selectedUserIds;
    private List<String> enableUserIds;
    private String section_id;
    private int limit;

    public List<String> getSelectedUserIds() {
        return selectedUserIds;
    }

    public List<String> getEnableUserIds() {
        return enableUserIds;
    }

    public String getSection_id() {
        return section_id;
    }

    public int getLimit() {
        return limit;
    }
}
