/*
 * Shows the read-only history of one team chat, with a custom title bar and a
 * HistoryTeamMessageFragment hosted in message_fragment_container. The static start method packs
 * the session id, customization, optional anchor message and an optional back-to screen into the
 * Intent. Those extras become the fragment's arguments in createMessageFragment. While the
 * activity lives, onCreate registers three SDK observers and onDestroy removes them: team updates
 * or removal re-title the screen, while member or contact changes make the fragment redraw its
 * list. Every observer callback goes through messageFragment2, so the fragment has to exist before
 * the first event arrives.
 */
package com.alleno.prototype.module.message.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.prototype.R;
import com.alleno.prototype.module.message.fragment.HistoryTeamMessageFragment;
import com.alleno.txutils.util.ShareDataUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.activity.ToolBarOptions;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

import app.helper.KeyboardHelper;

/**
 * 群聊界面
 */
public class HistoryTeamMessageActivity extends HistoryBaseMessageActivity {
    /**
     * Views of the custom title bar, looked up once in initCusTitleBar; onNewIntent later reuses
     * titleTextView.
     */
    protected ImageView leftImageView;
    protected TextView leftTextView;
    protected ImageView rightImageView;
    protected TextView rightTextView;
    protected TextView titleTextView;
    protected LinearLayout titleLayout;
    protected ImageView secondRightImageView;

    /**
     * Last team object passed to updateTeamInfo; null until the first matching team event.
     */
    private Team team;
    private boolean firstLoad = true;

    /**
     * Binds the title bar views, sets the team title from routerParam and clears the fragment
     * container's margins. The left icon acts as the back button.
     */
    private void initCusTitleBar() {
        leftImageView = findViewById(R.id.iv_left);
        leftTextView = findViewById(R.id.tv_left);
        rightImageView = findViewById(R.id.iv_right);
        rightTextView = findViewById(R.id.tv_right);
        titleTextView = findViewById(R.id.tv_title);
        titleLayout = findViewById(R.id.rl_title);
        secondRightImageView = findViewById(R.id.iv_right2);

        titleTextView.setText(UserInfoHelper.getTeamTitle(routerParam));
        // Only the container's width and height are carried into the new params, and the margins
        // are then zeroed, so any margins set in the layout are dropped.
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(findViewById(R.id.message_fragment_container).getLayoutParams());

        layoutParams.setMargins(0, 0, 0, 0);
        findViewById(R.id.message_fragment_container).setLayoutParams(layoutParams);

        leftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before finishing so it does not stay open over the
                // screen below.
                KeyboardHelper.hideKeyboard(HistoryTeamMessageActivity.this);
                finish();
            }
        });
    }

    // 注册群信息、群成员更新监听
    private void registerTeamUpdateObserver(boolean register) {
        // The same boolean both adds and removes all three observers, so registration and removal
        // always stay paired.
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamObserver, register);
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(contactObserver, register);
    }

    /**
     * Fragment built by createMessageFragment; the observers and updateTeamInfo all call into it.
     */
    private HistoryTeamMessageFragment messageFragment2;
    private Class<? extends Activity> backToClass;

    /**
     * A null anchor is left out of the Intent rather than stored as null; backToClass may be null,
     * and onBackPressed then does nothing extra.
     */
    public static void start(Context context, String sessionId, SessionCustomization customization, Class<? extends Activity> backToClass, IMMessage anchor) {
        Intent intent = new Intent();
        intent.putExtra("router_param", sessionId);
        intent.putExtra("customization", customization);
        intent.putExtra("backToClass", backToClass);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, HistoryTeamMessageActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, a copy already on top gets onNewIntent instead of a
        // second instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Ignores null, otherwise stores the team, hands it to the fragment and sets the window title
     * to name plus member count. For example, a team named Ward with 12 members gives "Ward(12人)".
     * This is Activity.setTitle and does not write to titleTextView.
     */
    private void updateTeamInfo(Team t) {
        if (t == null) {
            return;
        }
        team = t;
        messageFragment2.setTeam(team);
        setTitle(team.getName() + "(" + team.getMemberCount() + "人)");
    }

    TeamDataChangedObserver teamObserver = new TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            if (teams == null) {
                return ;
            }
            // Only the team whose id equals this screen's session id is used; the loop stops at
            // the first match.
            for (Team team : teams) {
                if (team.getId().equals(routerParam)) {
                    refreshTeam(team);
                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {
            if (team == null) {
                return ;
            }
            if (team.getId().equals(routerParam)) {
                refreshTeam(team);
            }
        }
    };

    /**
     * Member updates redraw the message list; member removals are ignored.
     */
    TeamMemberDataChangedObserver teamMemberObserver = new TeamMemberDataChangedObserver() {

        @Override
        public void onUpdateTeamMember(List<TeamMember> members) {
            // 个人信息变更刷新消息列表
            messageFragment2.refreshMessageList();
        }

        @Override
        public void onRemoveTeamMember(List<TeamMember> member) {
        }
    };

    /**
     * Any friend add, update or delete, and any blacklist change, redraws the message list.
     */
    ContactChangedObserver contactObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            messageFragment2.refreshMessageList();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            messageFragment2.refreshMessageList();
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            messageFragment2.refreshMessageList();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            messageFragment2.refreshMessageList();
        }
    };

    private void refreshTeam(Team t) {
        updateTeamInfo(t);
    }

    /**
     * ***************************************** 生命周期 ********************************************
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up only after super.onCreate, since findViews reads them from the
        // layout named in getContentViewId.
        findViews();
        // Unchecked cast of the extra written by start; it is null when no back-to class was
        // passed.
        backToClass = (Class<? extends Activity>) getIntent().getSerializableExtra("backToClass");
        registerTeamUpdateObserver(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the observers so the SDK stops calling into a destroyed activity and its
        // fragment.
        registerTeamUpdateObserver(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when start reuses an instance already on top, and refreshes the title text from
        // routerParam.
        titleTextView.setText(UserInfoHelper.getTeamTitle(routerParam));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Saves this session id under "current_im_target_id" each time the screen comes to the
        // front.
        ShareDataUtils.putValueWithContext(this, "current_im_target_id", routerParam);
    }

    @Override
    protected HistoryTeamMessageFragment createMessageFragment() {
        // The fragment gets every extra that start wrote, plus "type" set to SessionTypeEnum.Team.
        Bundle extras = getIntent().getExtras();
        extras.putSerializable("type", SessionTypeEnum.Team);
        messageFragment2 = new HistoryTeamMessageFragment();
        messageFragment2.setArguments(extras);
        messageFragment2.setContainerId(R.id.message_fragment_container);

        return messageFragment2;
    }

    @Override
    protected boolean enableSensor() {
        return true;
    }

    protected void findViews() {
        initCusTitleBar();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.im_team_session_activity;
    }

    @Override
    protected void initToolBar() {
        ToolBarOptions options = new NimToolBarOptions();
        options.titleString = "群聊";
        options.logoId = R.mipmap.read;
        setToolBar(R.id.toolbar, options);
    }

    @Override
    public void onBackPressed() {
        // super finishes as usual; when a back-to class was given, that activity is then brought
        // to the front, and anything above it is cleared.
        super.onBackPressed();
        if (backToClass != null) {
            Intent intent = new Intent();
            intent.setClass(this, backToClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }
}
