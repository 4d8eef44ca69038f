// Stand-in for the NIM UI kit (a source module no registry serves): a plain team page: the team's name and its members (extra "tid").
package com.netease.nim.uikit.business.team.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

/**
 * Titles the page with the team's name and member count, or the bare team id when the provider
 * knows no such team, then adds one text row per member once the member list arrives; a failed
 * fetch leaves the list empty.
 */
public class AdvancedTeamInfoActivity extends UI {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String teamId = getIntent().getStringExtra("tid");
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
        Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
        setTitle(team == null ? teamId : team.getName() + "(" + team.getMemberCount() + "人)");
        NimUIKit.getTeamProvider().fetchTeamMemberList(teamId, (success, members, code) -> {
            if (success) {
                for (TeamMember member : members) {
                    TextView row = new TextView(this);
                    row.setPadding(32, 24, 32, 24);
                    row.setText(TeamHelper.getTeamMemberDisplayName(teamId, member.getAccount()));
                    list.addView(row);
                }
            }
        });
    }
}
