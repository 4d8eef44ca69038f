/*
 * Marks the arguments as a Team session before any parent onCreate runs, then lets a team be set
 * later, which reloads the message list.
 */
package com.alleno.prototype.module.message.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * 群聊漫游记录: the read-only record of a team chat.
 */
public class HistoryTeamMessageFragment extends HistoryMessageFragment {

    private Team team;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Runs before HistoryMessageFragment.onCreate, which adds account and the record flag,
            // so all three are in the arguments when MessageFragment.onCreate runs.
            getArguments().putSerializable("type", SessionTypeEnum.Team);
        }
        super.onCreate(savedInstanceState);
    }

    public void setTeam(Team team) {
        this.team = team;
        refreshMessageList();
    }
}
