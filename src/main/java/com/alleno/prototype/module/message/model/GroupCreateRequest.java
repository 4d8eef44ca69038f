package com.alleno.prototype.module.message.model;

import java.util.List;

/**
 * The body of creating a group: its name and the members' usernames.
 */
public class GroupCreateRequest {
    private String name;
    private List<String> usernames;

    public GroupCreateRequest(String name, List<String> usernames) {
        this.name = name;
        this.usernames = usernames;
    }
}
