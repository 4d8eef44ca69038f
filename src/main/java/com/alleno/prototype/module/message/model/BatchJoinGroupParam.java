/*
 * Carries a team conversation id and a list of usernames; the setters store what they are given
 * without checks, so either may be null.
 */
package com.alleno.prototype.module.message.model;

import java.util.List;

public class BatchJoinGroupParam {
  private String team_conversation_id;
  private List<String> usernames;

  public String getTeam_conversation_id() {
    return team_conversation_id;
  }

  public List<String> getUsernames() {
    return usernames;
  }

  public void setTeam_conversation_id(String team_conversation_id) {
    this.team_conversation_id = team_conversation_id;
  }

  public void setUsernames(List<String> usernames) {
    this.usernames = usernames;
  }
}
