/*
 * Debug screen for the NIM instant-messaging SDK, built from activity_nimtest with the title
 * NIMDemo. initView caches the input fields and output text views that the public handlers later
 * read. One pair of handlers opens a one-to-one or team chat through NimUIKit. Others query a
 * team's member list, its locally cached record or a server search, and one shares the SDK log
 * file. Team lookups show the team's server extension as formatted JSON in a text view and copy it
 * to the clipboard, while member lists appear in a dialog.
 */
package com.alleno.prototype.module.debug;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;
import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.module.session.tools.NimSDKOptionConfig;
import com.alleno.txutils.util.JsonHelper;
import com.alleno.txutils.util.TextHelper;
import com.alleno.txutils.util.ToastUtils2;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.File;
import java.util.List;

import app.log.AppLog;

public class NIMTestActivity extends BaseTitleActivity {
    private EditText p2pIdEdit;
    private EditText teamIdEdit;
    private TextView teamBlockText;
    private TextView searchTeamText;

    @Override
    public int getViewByXml() {
        return R.layout.activity_nimtest;
    }


    /**
     * Builds the log path from the storage root in the SDK options plus /log/nim_sdk.log. When
     * that file exists it is turned into a shareable Uri and offered through a system chooser with
     * a wildcard MIME type; otherwise a toast asks the user to try again later.
     */
    public void getNimLog(View sender) {
        SDKOptions options = NimSDKOptionConfig.getSDKOptions(this);
        String path = options.sdkStorageRootPath + "/log/nim_sdk.log";
        boolean fileExit = FileUtils.isFileExists(path);
        if (fileExit) {

            File file = FileUtils.getFileByPath(path);
            Uri contentUri = UriUtils.file2Uri(file);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            intent.setType("*/*");
            startActivity(Intent.createChooser(intent,"Share"));

        } else {
            ToastUtils2.showShort("未识别到日志文件，请稍后再试");
        }

    }

    @Override
    public void initView() {

        p2pIdEdit = findViewById(R.id.et_p2p_id);
        teamIdEdit = findViewById(R.id.et_team_id);
        teamBlockText=findViewById(R.id.et_queryTeamBlock);
        searchTeamText=findViewById(R.id.et_searchTeam);
    }


    /**
     * Both chat handlers stop with a toast when the id field is empty, and otherwise pass the raw
     * text as the session id.
     */
    public void openP2PChat(View sender) {
        String account = p2pIdEdit.getText().toString();
        if (TextUtils.isEmpty(account)) {
            toast("input account");
            return;
        }

        NimUIKit.startP2PSession(this, account);
    }

    public void openTeamChat(View sender) {
        String account = teamIdEdit.getText().toString();
        if (TextUtils.isEmpty(account)) {
            toast("input account");
            return;
        }

        NimUIKit.startTeamSession(this, account);
    }

    public void queryMemberList(View sender) {

        String teamId = teamIdEdit.getText().toString();
        // The team id is sent as typed, with no empty check, and onResult shows the JSON of the
        // result in a dialog for every outcome, whatever the code or exception.
        NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> result, Throwable exception) {
                AppLog.v("queryMemberList-onResult " + JsonHelper.toJson(result));

                AlertDialog.Builder builder=new AlertDialog.Builder(NIMTestActivity.this);

                builder.setMessage(JsonHelper.toJson(result));
                builder.show();

            }
        });
    }

    public void queryTeamBlock(View view) {

        String teamId = teamIdEdit.getText().toString();
        if(TextUtils.isEmpty(teamId)){
            return;
        }
        // Synchronous lookup in the SDK's local data. A null team means the team is not cached, so
        // the placeholder text is shown and copied instead.
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
        String extServerJson="本地无此群信息";
        if(team!=null){
            extServerJson=team.getExtServer();
            extServerJson= TextHelper.formatJson(extServerJson);
            AppLog.v("IM-DEBUG-queryTeamBlock:" + extServerJson);
        }

        teamBlockText.setText(extServerJson);

        // The toast and the clipboard copy run in both the found and the not-found case.
        ToastUtils2.showShort("已复制到剪贴板");
        ClipboardUtils.copyText(extServerJson);
    }

    public void searchTeam(View view) {
        // Looks the team id field up again by its id instead of using teamIdEdit; both refer to
        // the same view.
        EditText editText = findViewById(R.id.et_team_id);
        String teamId = editText.getText().toString();
        if(TextUtils.isEmpty(teamId)){
            return;
        }
        // Asynchronous server search. Success fills searchTeamText the same way queryTeamBlock
        // fills its text view, while a failure code or an exception message is shown in a dialog
        // that only the ok button closes.
        NIMClient.getService(TeamService.class).searchTeam(teamId).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {

                String extServerJson="本地无此群信息";
                if(team!=null){
                    extServerJson=team.getExtServer();
                    extServerJson= TextHelper.formatJson(extServerJson);
                    AppLog.v("IM-DEBUG-searchTeam:" + extServerJson);
                }

                searchTeamText.setText(extServerJson);

                ToastUtils2.showShort("已复制到剪贴板");
                ClipboardUtils.copyText(extServerJson);
            }

            @Override
            public void onFailed(int code) {
                new android.app.AlertDialog.Builder(NIMTestActivity.this).setTitle("searchTeam").setMessage("onFailed:" + code).setPositiveButton("ok", null).setCancelable(false).show();
            }

            @Override
            public void onException(Throwable exception) {
                new android.app.AlertDialog.Builder(NIMTestActivity.this).setTitle("searchTeam").setMessage(exception.getMessage()).setPositiveButton("ok", null).setCancelable(false).show();
            }
        });
    }

    @Override
    public void initData() {

    }
    @Override
    protected void setTitleName(TextView view) {
        view.setText("NIMDemo");
    }
}
