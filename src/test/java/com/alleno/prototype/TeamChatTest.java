package com.alleno.prototype;

import static com.alleno.prototype.AppDriver.server;
import static com.alleno.prototype.ImTest.cell;
import static com.alleno.prototype.ImTest.home;
import static com.alleno.prototype.ImTest.row;
import static com.alleno.prototype.ImTest.unique;
import static com.alleno.prototype.ImTest.window;
import static com.alleno.prototype.ImTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.module.session.SessionHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Group and consultation chats: the team chat screen, its consultation menu and board. */
@RunWith(RobolectricTestRunner.class)
public class TeamChatTest {
    static final String CHEN = "1269_30001";

    /** The patient of a consultation writes in its team. */
    static String patientAsks(String team, String patient, String text) {
        String said = unique(text);
        IMMessage ask = MessageBuilder.createTextMessage(team, SessionTypeEnum.Team, said);
        ask.setFromAccount(patient);
        MsgService.receive(ask);
        return said;
    }

    /** The consultation of the seed with this id, as the server keeps it now. */
    static JsonObject conversation(String id) throws Exception {
        for (JsonElement e : server().data().getAsJsonArray("conversations")) {
            JsonObject c = e.getAsJsonObject().getAsJsonObject("data").getAsJsonObject("conversation");
            if (id.equals(c.get("id").getAsString())) {
                return c;
            }
        }
        throw new AssertionError("no conversation " + id);
    }

    /** Opens the team's chat as a row of the 消息 list does, once its title shows. */
    static Activity chat(Activity from, String team) throws Exception {
        SessionHelper.startTeamSession(from, team);
        Activity chat = AppDriver.launch(AppDriver.nextStarted());
        AppDriver.idleUntil(() -> chat.getTitle().toString().endsWith("人)"));
        return chat;
    }

    /** Waits until the screen shows the text, the main looper's clock running (the chat puts some work off). */
    static View showing(Activity screen, String text) {
        View[] found = new View[1];
        AppDriver.idleRunningUntil(() -> (found[0] = withText(window(screen), text)) != null);
        return found[0];
    }

    static View showing(Dialog dialog, String text) {
        View[] found = new View[1];
        AppDriver.idleRunningUntil(() -> (found[0] = withText(window(dialog), text)) != null);
        return found[0];
    }

    /** The URL the page hosted in this frame of the screen loaded. */
    static String page(Activity screen, int frame) {
        WebView web = screen.findViewById(frame).findViewById(R.id.bridge_view);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void aConsultationChatShowsItsTeamItsTabsAndTheRepliesLeft() throws Exception {
        conversation("C6001").addProperty("left_msg_count", 0);
        Activity home = home(CHEN, "Doctor@789");
        String said = patientAsks("T6001", "1269_p_0002", "医生您好");
        AppDriver.click(row(home, said));
        Activity chat = AppDriver.launch(AppDriver.nextStarted());
        AppDriver.idleUntil(() -> chat.getTitle().toString().equals("刘晓 图文问诊(2人)"));
        cell(chat, said);
        assertEquals("刘晓 图文问诊", AppDriver.text(chat, R.id.tv_title));
        assertEquals("患者剩余0次回复", AppDriver.text(chat, R.id.tv_chat_tips));

        AppDriver.click(withText(window(chat), "患者详情"));
        assertEquals("https://doctor-portal.example:19081/front/ehospital-doctor-front/#/patientInfo?patient_id=P0002&section_id=6",
                page(chat, R.id.ll_patient_detail));
        assertTrue(!chat.findViewById(R.id.message_fragment_container).isShown());
        AppDriver.click(withText(window(chat), "服务管理"));
        assertEquals("https://doctor-portal.example:19081/front/ehospital-doctor-front/#/serviceManage?patient_id=P0002&section_id=6",
                page(chat, R.id.ll_patient_service_manage));
        AppDriver.click(withText(window(chat), "聊天"));
        assertTrue(chat.findViewById(R.id.message_fragment_container).isShown());
    }

    @Test
    public void theDoctorGivesThePatientTheTimesOfTheChosenOfferAndTheNewCountShows() throws Exception {
        conversation("C6001").addProperty("left_msg_count", 0);
        Activity home = home(CHEN, "Doctor@789");
        Activity chat = chat(home, "T6001");
        AppDriver.click(showing(chat, "赠送次数"));
        AppDriver.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_give_patient));
        Dialog offers = ShadowDialog.getLatestDialog();
        AppDriver.click(offers.findViewById(R.id.tv_custom_dialog_confirm));
        assertEquals("请选择", AppDriver.lastToast());
        View five = showing(offers, "5 次");
        AppDriver.click((View) five.getParent().getParent());
        AppDriver.click(offers.findViewById(R.id.tv_custom_dialog_confirm));

        AppDriver.idleRunningUntil(() -> AppDriver.text(chat, R.id.tv_chat_tips).equals("患者剩余5次回复"));
        assertEquals(5, conversation("C6001").get("left_msg_count").getAsInt());
        assertTrue(AppDriver.toasts().contains("赠送成功"));
        cell(chat, "医生赠送了5次提问");
        assertNotNull(showing(chat, "发送"));
    }
}
