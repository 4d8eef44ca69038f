package com.alleno.prototype.module.mdt.model;

import java.util.List;

/**
 * An H5 request to pick contacts: the preselected and the allowed users, the section and the most to pick.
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
