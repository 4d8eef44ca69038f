/*
 * Screen for picking patients and inviting them into the team conversation whose id arrives in the
 * "param" extra. initData sets the title from the team and requests the patient list from
 * ContactsRepository. fetchMembers then fetches the team's current members, marks patients already
 * in the team as checked and disabled, and fills memberList. Taps toggle enabled patients, and
 * updateConfirmButton rebuilds checkedMembers, the horizontal checked strip and the button state.
 * Confirming collects the enabled checked patients, asks in a dialog, and posts a join request
 * that finishes the screen on code 0.
 */
package com.alleno.prototype.module.message.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.CollectionUtils;
import com.alleno.prototype.R;
import com.alleno.prototype.module.message.model.BatchJoinGroupParam;
import com.alleno.prototype.module.message.model.TeamMemberAddPatientBean;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.ktx.CommonKt;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.IMGroupExtraBean;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.util.JsonHelper;
import com.alleno.txutils.widget.CusDialog;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.activity.ToolBarOptions;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

import adapter.CheckedPatientAdapter;
import adapter.PatientAddAdapter;

import app.log.AppLog;

import contacts.ContactsRepository;

/**
 * 群组成员管理界面
 */
public class AdvancedTeamAddPatientActivity extends UI {


    // data
    private String teamId;

    // view
    private SwipeRefreshLayout refreshLayout;
    private PatientAddAdapter memberAdapter;
    private CheckedPatientAdapter checkedAdapter;
    private Button confirmButton;

    // data
    private final List<TeamMemberAddPatientBean> memberList = new ArrayList<>();
    /**
     * memberList and checkedMembers back the two adapters, so both are changed in place and never
     * replaced. checkedMembers is rebuilt from memberList and also holds patients already in the
     * team, which are checked but disabled.
     */
    private final List<TeamMemberAddPatientBean> checkedMembers = new ArrayList<>();

    /**
     * The team id travels under the "param" key, which parseIntent reads back.
     */
    public static void start(Activity context, String tid) {
        Intent intent = new Intent(context, AdvancedTeamAddPatientActivity.class);
        intent.putExtra("param", tid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_advanced_team_add_patient_layout);

        // Runs first so teamId is set before initData uses it.
        parseIntent();
        ToolBarOptions options = new NimToolBarOptions();
        options.titleId = R.string.team_member_manager;
        setToolBar(R.id.toolbar, options);

        // initView must come before initData, because initData's callbacks use refreshLayout, the
        // adapters and confirmButton that initView creates.
        initView();
        initData();
    }

    private void parseIntent() {
        teamId = getIntent().getStringExtra("param");
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initView() {
        confirmButton = findView(R.id.bt_confirm);
        confirmButton.setOnClickListener(view -> {
            AppLog.log(JsonHelper.toJson(checkedMembers));
            StringBuilder usernames = new StringBuilder();
            ArrayList<String> list = new ArrayList<>();
            // Only enabled patients are invited; checked but disabled entries are existing team
            // members marked by fetchMembers.
            for (int i = 0; i < checkedMembers.size(); i++) {
                TeamMemberAddPatientBean it = checkedMembers.get(i);
                if (it.isEnable()) {
                    list.add(it.getUsername());
                    // The separator goes only between names, so patients A and B give "A、B".
                    if (!TextUtils.isEmpty(usernames)) {
                        usernames.append("、");
                    }
                    usernames.append(String.format("%s", it.getName()));
                }
            }
            // Empty when every checked patient is disabled, which can happen with the button
            // enabled because pre-checked members count in updateConfirmButton.
            if (TextUtils.isEmpty(usernames)) {
                CommonKt.showMessage("请选择需要邀请的成员");
                return;
            }

            CusDialog.create(this).setTitleText("提示").setContent(String.format("您确定要邀请【%s】加入吗？", usernames)).setCancelButton("取消", null).setConfirmButton("确定", (dialog, vie) -> {
                onInviteConfirmed(list, dialog, vie);
            }).showDialog(false);
        });

        RecyclerView recyclerView = findView(R.id.rv_member);
        refreshLayout = findView(R.id.srl_rv_member);
        refreshLayout.setColorSchemeResources(com.alleno.prototype.R.color.colorPrimary);
        // The layout only shows the loading spinner; pulling to refresh is turned off.
        refreshLayout.setEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        memberAdapter = new PatientAddAdapter(memberList);
        memberAdapter.setOnItemClickListener((v, position) -> onMemberClick(v, position));
        recyclerView.setAdapter(memberAdapter);

        RecyclerView recyclerViewChecked = findView(R.id.rv_member_checked);
        recyclerViewChecked.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        checkedAdapter = new CheckedPatientAdapter(checkedMembers);
        recyclerViewChecked.setAdapter(checkedAdapter);
    }

    private void initData() {
        refreshLayout.setRefreshing(true);
        loadTeamInfo();

        ContactsRepository.getTeamPatients(teamId, new MyResponseCallback<HttpResultNew<List<TeamMemberAddPatientBean>>>() {
            @Override
            public void onError(TxException e) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the spinner started at the top of initData.
                refreshLayout.setRefreshing(false);
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(HttpResultNew<List<TeamMemberAddPatientBean>> hrn) {
                fetchMembers(hrn.getData());
            }
        });
    }

    /**
     * 获取群成员
     */
    @SuppressLint("NotifyDataSetChanged")
    private void fetchMembers(List<TeamMemberAddPatientBean> data) {
        // Patients are re-flagged only when both the team member list and the patient list are
        // non-empty; otherwise they keep the flags they arrived with. Example: members a and b,
        // patients a and c give a checked and disabled, and c unchecked and enabled.
        NimUIKit.getTeamProvider().fetchTeamMemberList(teamId, (success, result, code) -> {
            if (CollectionUtils.isNotEmpty(result) && CollectionUtils.isNotEmpty(data)) { //需要过滤掉
                List<String> accountList = new ArrayList<>();
                for (TeamMember it : result) {
                    accountList.add(it.getAccount());
                }

                for (TeamMemberAddPatientBean bean : data) {
                    if (accountList.contains(bean.getUsername())) {
                        bean.setCheck(true);
                        bean.setEnable(false);
                    } else {
                        bean.setCheck(false);
                        bean.setEnable(true);
                    }
                }
            }
            // Cleared and refilled in place because the adapter holds this same list.
            memberList.clear();
            if (CollectionUtils.isNotEmpty(data)) {
                memberList.addAll(data);
            }
            memberAdapter.notifyDataSetChanged();

            // The empty view shows only when no patients were returned.
            findViewById(com.alleno.prototype.R.id.v_empty).setVisibility(!CollectionUtils.isEmpty(memberList) ? View.GONE : View.VISIBLE);
            // Rebuilds the checked list so existing members appear in the checked strip from the
            // start.
            updateConfirmButton();
        });
    }


    /**
     * Position indexes memberList. Disabled rows, which are existing members, ignore taps; other
     * rows flip their check flag before the checked list is rebuilt.
     */
    private void onMemberClick(View v, int position) {
        TeamMemberAddPatientBean member = memberList.get(position);
        if (!member.isEnable()) {
            return;
        }
        boolean isChecked = !member.isCheck();
        member.setCheck(isChecked);
        memberAdapter.notifyDataSetChanged();
        updateConfirmButton();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void updateConfirmButton() {
        // Rebuilding from scratch keeps checkedMembers in memberList order, with each bean at most
        // once.
        checkedMembers.clear();
        for (TeamMemberAddPatientBean it : memberList) {
            if (it.isCheck()) {
                checkedMembers.add(it);
            }
        }
        checkedAdapter.notifyDataSetChanged();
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
            NimUIKit.getTeamProvider().fetchTeamById(teamId, (success, t, code) -> {
                if (success && t != null) {
                    updateTeamInfo(t);
                } else {
                    onGetTeamInfoFailed();
                }
            });
        }
    }

    private void updateTeamInfo(final Team team) {
        if (team == null) {
            ToastHelper.showToast(AdvancedTeamAddPatientActivity.this, getString(R.string.team_not_exist));
            finish();
        } else {
            setTitle(team.getName());
        }
    }

    private void onGetTeamInfoFailed() {
        ToastHelper.showToast(AdvancedTeamAddPatientActivity.this, getString(R.string.team_not_exist));
        finish();
    }

    /**
     * Sends the conversation id and the selected usernames. Success needs response code 0; any
     * other code is wrapped in a TxException and passed to onError, which shows a long toast with
     * its message.
     */
    private void inviteMembers(ArrayList<String> usernames) {
        BatchJoinGroupParam param = new BatchJoinGroupParam();
        param.setTeam_conversation_id(teamId);
        param.setUsernames(usernames);

        ContactsRepository.joinGroup(param, new MyResponseCallback<HttpResultNew>() {
            @Override
            public void onError(TxException e) {
                ToastUtils2.showLong(String.format("加入失败，请稍候再试(%s)", e.getMessage()));
            }

            @Override
            public void onSuccess(HttpResultNew hrn) {
                if (hrn.getCode() == 0) {
                    ToastUtils2.showLong("已加入");
                    finish();
                } else {
                    onError(new TxException(hrn));
                }
            }
        });
    }

    /**
     * The dialog closes first. The invite goes ahead only when the stored group extra for this
     * conversation has a non-empty team id, though inviteMembers sends teamId rather than that id.
     * When the extra or its data is null, no request is made and no message is shown.
     */
    private void onInviteConfirmed(ArrayList<String> usernames, CusDialog dialog, View v) {
        dialog.dismiss();
        IMGroupExtraBean imExtraBean = MessageDataEx.getIMGroupExtra(teamId);
        if (imExtraBean != null && imExtraBean.getData() != null) {
            if (!TextUtils.isEmpty(imExtraBean.getData().getTeam_id())) {
                inviteMembers(usernames);
            } else {
                ToastUtils2.showShort("缺少参数");
            }
        }
    }
}
