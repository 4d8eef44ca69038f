/*
 * A request body written through setters only, with no getters: the team id, the conversation id
 * and the usernames to remove.
 */
package com.alleno.prototype.module.message.model;

import java.util.List;

/**
 * The body of removing users from a patient team.
 */
public class BatchQuitGroupParam {
    private String team_id;
    private String conversation_id;
    private List<String> usernames;

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public void setConversation_id(String conversation_id) {
        this.conversation_id = conversation_id;
    }

    public void setUsernames(List<String> usernames) {
        this.usernames = usernames;
    }
}
