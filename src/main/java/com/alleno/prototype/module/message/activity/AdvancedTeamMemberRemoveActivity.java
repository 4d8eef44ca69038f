/*
 * Screen for picking team members and removing them from the team conversation given by the
 * "param" extra. parseIntent reads that id and a section id, then initData sets the title, loads
 * the section's departments through ContactDeptManager, and only after that fetches team members,
 * building one TeamMemberRemoveBean per member. allMembers holds every bean, displayedMembers the
 * search-filtered subset shown by the list adapter, and checkedMembers the beans picked by taps.
 * Confirming asks in a dialog and sends a quit request whose result RemoveMemberCallback handles.
 */
package com.alleno.prototype.module.message.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts.ContactDoctorDao;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.alleno.prototype.R;
import com.alleno.prototype.module.contacts.model.ContactDept;
import com.alleno.prototype.module.contacts.model.ContactDoctor;
import com.alleno.prototype.module.message.model.BatchQuitGroupParam;
import com.alleno.prototype.module.message.model.TeamMemberRemoveBean;
import com.alleno.prototype.room.RoomDbApp;
import com.alleno.txutils.network.model.IMGroupExtraBean;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.util.JsonHelper;
import com.alleno.txutils.widget.CusDialog;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.activity.ToolBarOptions;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

import app.viewmodel.ContactDeptManager;

import adapter.CheckedMemberAdapter;
import adapter.MemberRemoveAdapter;

import app.log.AppLog;

import contacts.ContactsRepository;

/**
 * 群组成员管理界面
 */
public class AdvancedTeamMemberRemoveActivity extends UI {


    // data
    private String teamId;
    /**
     * Stays "" when the extra lookup in parseIntent throws.
     */
    private String sectionId = "";
    /**
     * Taken from the Room database when the activity object is constructed; initData queries it
     * once per team member.
     */
    private ContactDoctorDao doctorDao = RoomDbApp.Companion.getDatabase().contactDoctorDao();
    /**
     * allMembers and displayedMembers share the same bean objects, so a check flag set in one
     * shows in the other.
     */
    private List<TeamMemberRemoveBean> allMembers = new ArrayList<>();
    private List<TeamMemberRemoveBean> displayedMembers = new ArrayList<>();
    /**
     * Kept in the order members were checked, not list order.
     */
    private List<TeamMemberRemoveBean> checkedMembers = new ArrayList<>();

    // view
    private MemberRemoveAdapter memberAdapter;
    private CheckedMemberAdapter checkedAdapter;
    private Button confirmButton;

    public static void start(Activity context, String tid) {
        Intent intent = new Intent(context, AdvancedTeamMemberRemoveActivity.class);
        intent.putExtra("param", tid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_advanced_team_member_remove_layout);

        parseIntent();
        ToolBarOptions options = new NimToolBarOptions();
        options.titleId = R.string.team_member_manager;
        setToolBar(R.id.toolbar, options);

        initView();
        initData();
    }

    private void parseIntent() {
        teamId = getIntent().getStringExtra("param");
        // Any exception along the lookup chain, such as a null part, is caught and printed,
        // leaving sectionId unchanged.
        try {
            sectionId = MessageDataEx.getIMExtra(teamId).getData().getSection_id();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        confirmButton = findView(R.id.bt_confirm);
        confirmButton.setOnClickListener(view -> {
            AppLog.log(JsonHelper.toJson(checkedMembers));
            StringBuffer usernames = new StringBuffer();
            List<String> list = new ArrayList<>();
            // Every checked member is included; names are joined with "、" from the second one on.
            for (int i = 0; i < checkedMembers.size(); i++) {
                TeamMemberRemoveBean it = checkedMembers.get(i);
                list.add(it.getAccount());
                if (i > 0) {
                    usernames.append("、");
                }
                usernames.append(String.format("%s", it.getName()));
            }

            new CusDialog(this).setTitleText("提示").setContent(String.format("您确定要移除%s吗？", usernames)).setCancelButton("取消", null)
                    .setConfirmButton("确定", (dlg, v) -> {
                        onRemoveConfirmed(list, dlg, v);
                    }).showDialog(false);
        });

        setupSearch();

        RecyclerView recyclerView = findView(R.id.rv_member);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        memberAdapter = new MemberRemoveAdapter(displayedMembers);
        memberAdapter.setOnItemClickListener((v, position) -> onMemberClick(v, position));
        recyclerView.setAdapter(memberAdapter);

        RecyclerView recyclerViewChecked = findView(R.id.rv_member_checked);
        recyclerViewChecked.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        checkedAdapter = new CheckedMemberAdapter(checkedMembers);
        recyclerViewChecked.setAdapter(checkedAdapter);
    }

    private void initData() {
        loadTeamInfo();

        // The member fetch is nested here, so it starts only after the section's departments have
        // loaded.
        ContactDeptManager.getInstance().loadSectionDepts(this, sectionId, new ContactDeptManager.DeptListCallback() {
            @Override
            public void onDeptsLoaded(List<ContactDept> list) {
                NimUIKit.getTeamProvider().fetchTeamMemberList(teamId, new SimpleCallback<List<TeamMember>>() {
                    @Override
                    public void onResult(boolean success, List<TeamMember> result, int code) {
                        // On failure or an empty result, both member lists stay empty.
                        if (success && result != null && !result.isEmpty()) {
                            for (TeamMember teamMember : result) {
                                // The first doctor matching the account supplies an employee id,
                                // which is also added to the name, so a member N with employee id
                                // 7 is shown as "N(7)".
                                List<ContactDoctor> deptList = doctorDao.findByCode(teamMember.getAccount());
                                ContactDoctor doctor = null;
                                if (deptList != null && deptList.size() > 0) {
                                    doctor = deptList.get(0);
                                }
                                TeamMemberRemoveBean it = new TeamMemberRemoveBean();
                                it.setAccount(teamMember.getAccount());
                                it.setTeamId(teamMember.getTid());
                                String name = TeamHelper.getTeamMemberDisplayName(teamMember.getTid(), teamMember.getAccount());
                                it.setName(name);
                                if (doctor != null) {
                                    it.setEmployeeId(doctor.getEmployee_id());
                                    it.setName(String.format("%s(%s)", name, doctor.getEmployee_id()));
                                }
                                displayedMembers.add(it);
                                memberAdapter.notifyDataSetChanged();
                            }
                            // Copied once after the loop, so allMembers receives the same beans
                            // that displayedMembers holds at that point.
                            allMembers.addAll(displayedMembers);
                        }
                    }
                });
            }
        });
    }

    private void setupSearch() {
        EditText etSearch = findView(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text restores every member; otherwise a case-sensitive substring test runs
                // on the display name, which includes any employee id suffix, so typing digits of
                // an id also matches. Check flags live on the shared beans and survive filtering.
                String newText = s.toString();
                displayedMembers.clear();
                if (StringUtils.isEmpty(newText)) {
                    displayedMembers.addAll(allMembers);
                } else {
                    for (TeamMemberRemoveBean it : allMembers) {
                        if (it.getName().contains(newText)) {
                            displayedMembers.add(it);
                        }
                    }
                }
                memberAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void onMemberClick(View v, int position) {
        // Position indexes the filtered displayedMembers, not allMembers.
        TeamMemberRemoveBean member = displayedMembers.get(position);
        boolean isChecked = !member.isCheck();
        member.setCheck(isChecked);
        memberAdapter.notifyDataSetChanged();

        updateSelection(member);
    }

    /**
     * Adds the bean when its flag is now set and removes it when cleared, since each tap flips the
     * flag exactly once.
     */
    private void updateSelection(TeamMemberRemoveBean member) {
        if (member.isCheck()) {
            checkedMembers.add(member);
        } else {
            checkedMembers.remove(member);
        }
        checkedAdapter.notifyDataSetChanged();
        // The button is enabled and styled only while at least one member is checked.
        if (CollectionUtils.isEmpty(checkedMembers)) {
            confirmButton.setEnabled(false);
            confirmButton.setBackgroundResource(R.drawable.bt_solid_gray);
        } else {
            confirmButton.setEnabled(true);
            confirmButton.setBackgroundResource(R.drawable.bt_solid_prime);
        }
    }

    private void loadTeamInfo() {
        // Uses the locally held team when present; otherwise fetches it, and a failed or empty
        // fetch shows a toast and closes the screen.
        Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
        if (team != null) {
            updateTeamInfo(team);
        } else {
            NimUIKit.getTeamProvider().fetchTeamById(teamId, new SimpleCallback<Team>() {
                @Override
                public void onResult(boolean success, Team result, int code) {
                    if (success && result != null) {
                        updateTeamInfo(result);
                    } else {
                        onGetTeamInfoFailed();
                    }
                }
            });
        }
    }

    private void updateTeamInfo(final Team team) {
        if (team == null) {
            ToastHelper.showToast(AdvancedTeamMemberRemoveActivity.this, getString(R.string.team_not_exist));
            finish();
        } else {
            setTitle(team.getName());
        }
    }

    private void onGetTeamInfoFailed() {
        ToastHelper.showToast(AdvancedTeamMemberRemoveActivity.this, getString(R.string.team_not_exist));
        finish();
    }

    /**
     * The dialog closes first. The request carries both the team id from the stored group extra
     * and the conversation id; when that team id is empty a short toast is shown, and when the
     * extra or its data is null no request is made.
     */
    private void onRemoveConfirmed(List<String> usernames, CusDialog dialog, View v) {
        dialog.dismiss();
        IMGroupExtraBean imExtraBean = MessageDataEx.getIMGroupExtra(teamId);
        if (imExtraBean != null && imExtraBean.getData() != null) {
            String tid = imExtraBean.getData().getTeam_id();
            if (!TextUtils.isEmpty(tid)) {
                BatchQuitGroupParam params = new BatchQuitGroupParam();
                params.setTeam_id(tid);
                params.setConversation_id(teamId);
                params.setUsernames(usernames);
                // The activity is passed both as the screen to close on success and as the
                // Context.
                ContactsRepository.quitGroup(params, new RemoveMemberCallback(this, this));
            } else {
                ToastUtils2.showShort("缺少参数");
            }
        }
    }
}
