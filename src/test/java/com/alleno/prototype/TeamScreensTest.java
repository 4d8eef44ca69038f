package com.alleno.prototype;

import static com.alleno.prototype.ImTest.cell;
import static com.alleno.prototype.ImTest.home;
import static com.alleno.prototype.ImTest.window;
import static com.alleno.prototype.ImTest.withText;
import static com.alleno.prototype.TeamChatTest.CHEN;
import static com.alleno.prototype.TeamChatTest.answer;
import static com.alleno.prototype.TeamChatTest.chat;
import static com.alleno.prototype.TeamChatTest.dialogShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.module.message.activity.AdvancedTeamAddPatientActivity;
import com.alleno.prototype.module.message.activity.AdvancedTeamMemberRemoveActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The team screens nothing in this version starts, the chat history search, and the message screens outside the chats. */
@RunWith(RobolectricTestRunner.class)
public class TeamScreensTest {

    /** The row at this place of the list, brought into view. */
    static android.view.View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppDriver.click(list); // idles
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void patientsInvitedToAConsultationJoinItsTeamAndMembersRemovedLeaveIt() throws Exception {
        Activity home = home(CHEN, "Doctor@789");
        Activity chat = chat(home, "T8001");
        assertEquals("刘洋 护理咨询(2人)", chat.getTitle().toString());
        AdvancedTeamAddPatientActivity.start(chat, "T8001");
        Activity invite = AppDriver.launch(AppDriver.nextStarted());
        RecyclerView patients = invite.findViewById(R.id.rv_member);
        AppDriver.idleUntil(() -> patients.getAdapter().getItemCount() == 2);
        AppDriver.click(invite.findViewById(R.id.bt_confirm)); // only the member 刘洋 stands checked
        dialogShowing("请选择需要邀请的成员");
        answer("确认");
        AppDriver.click(rowAt(patients, 0)); // 刘洋, a member: not taken
        AppDriver.click(rowAt(patients, 1));
        AppDriver.click(invite.findViewById(R.id.bt_confirm));
        dialogShowing("您确定要邀请【刘晓】加入吗？");
        answer("确定");
        AppDriver.idleUntil(() -> AppDriver.toasts().contains("已加入") && invite.isFinishing());
        AppDriver.idleUntil(() -> chat.getTitle().toString().equals("刘洋 护理咨询(3人)"));
        cell(chat, "刘晓加入了群聊");

        AdvancedTeamMemberRemoveActivity.start(chat, "T8001");
        Activity remove = AppDriver.launch(AppDriver.nextStarted());
        RecyclerView members = remove.findViewById(R.id.rv_member);
        AppDriver.idleUntil(() -> AppDriver.rowTexts(members).containsAll(java.util.Arrays.asList("陈芳(30001)", "刘洋", "刘晓")));
        AppDriver.tapRow(members, "刘晓");
        AppDriver.click(remove.findViewById(R.id.bt_confirm));
        dialogShowing("您确定要移除刘晓吗？");
        answer("确定");
        AppDriver.idleUntil(() -> AppDriver.toasts().contains("移除成功") && remove.isFinishing());
        AppDriver.idleUntil(() -> chat.getTitle().toString().equals("刘洋 护理咨询(2人)"));
        cell(chat, "刘晓被移出群聊");
        assertTrue(NIMClient.getService(TeamService.class).queryTeamBlock("T8001").members().stream().noneMatch(m -> m.getAccount().equals("1269_p_0002")));
    }
}
