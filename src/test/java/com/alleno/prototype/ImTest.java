/*
 * Drives the app under Robolectric through its sign-in, home sections and chat screens, and checks
 * what the IM layer delivers and shows. Each test signs in with home, injects incoming messages
 * with MsgService.receive, and reads the result back from the 消息 list of the home section shown.
 * The helpers chain: section finds the outer pager's fragment, messagesTab and messages locate the
 * 消息 page inside it, list and rows lay out its RecyclerView and read each child's texts, and row
 * and cell poll until a wanted text appears. Chats are opened by taking the next started Intent
 * and launching it.
 */
package com.alleno.prototype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alleno.prototype.module.contacts.activity.ContactInfoActivity;
import com.alleno.prototype.module.contacts.model.ContactDoctor;
import com.alleno.prototype.module.main.activity.HomeActivity;
import com.alleno.prototype.module.session.P2PMessageActivity;
import com.alleno.prototype.module.session.SessionHelper;
import com.alleno.prototype.module.session.activity.TeamMessageActivity;
import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.helper.ContactPrefs;

/**
 * IM: the stand-in's accounts, teams and delivery, the 消息 list of home, and the one-to-one chat.
 * The other doctor is played through the stand-in's delivery (MsgService.receive).
 */
@RunWith(RobolectricTestRunner.class)
public class ImTest {
    /**
     * Account ids used both to sign in and as P2P session ids; ZHANG is checked against
     * NimUIKit.getAccount after sign-in.
     */
    static final String ZHANG = "1269_10001";
    static final String WANG = "1269_10002";
    static final String LI = "1269_20001";

    /** Signs in and waits until the IM service has logged in too. */
    static Activity home(String account, String password) throws Exception {
        Activity home = AppDriver.signIn(account, password);
        // The UI sign-in returns before the IM login finishes, so this waits until both the SDK
        // status and the UIKit account match; only then can a later receive or send reach the
        // right account.
        AppDriver.idleUntil(() -> NIMClient.getStatus() == StatusCode.LOGINED && account.equals(NimUIKit.getAccount()));
        // Drops the activities started during sign-in, so the started-activity queue read
        // afterwards holds only those the test itself starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return home;
    }

    static String unique(String text) {
        // Appends nanoTime modulo 100000, a number from 0 to 99999, so each run's text differs,
        // e.g. "请看3床心电图 42017"; matching by contains then finds this run's row and not one left by
        // an earlier message.
        return text + " " + System.nanoTime() % 100000;
    }

    /** The first view under root of the type. */
    static <T extends View> T find(View root, Class<T> type) {
        // Class.cast passes a null result through unchanged, and the isInstance predicate means
        // any view returned already has the type.
        return type.cast(AppDriver.find(root, type::isInstance));
    }

    /** The shown view under root whose text is text. */
    static View withText(View root, String text) {
        // contentEquals compares the CharSequence as it is, so styled text matches too;
        // visibleUpTo keeps a hidden view with the same label from being returned.
        return AppDriver.find(root, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()) && visibleUpTo(root, view));
    }

    /** Whether the view and each view between it and root (root too) are VISIBLE. */
    private static boolean visibleUpTo(View root, View view) {
        // Walks up the parents while each is VISIBLE; reaching root gives true, and a GONE or
        // INVISIBLE view on the way ends the loop with false.
        for (View v = view; v.getVisibility() == View.VISIBLE; v = (View) v.getParent()) {
            if (v == root) {
                return true;
            }
        }
        return false;
    }

    static View window(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /** The section page of home shown. */
    static Fragment section(Activity home) {
        int shown = ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem();
        // FragmentPagerAdapter tags the fragments it adds "android:switcher:<pager
        // id>:<position>", so the tag built from the current item finds the page now shown.
        return ((HomeActivity) home).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + shown);
    }

    /** The place of the 消息 tab among the inner tabs of the section shown. */
    static int messagesTab(Activity home) {
        TabLayout tabs = section(home).requireView().findViewById(R.id.tabs);
        int i = 0;
        // Scans the custom views of the tabs from index 0 and stops at the first whose texts
        // contain 消息.
        while (!AppDriver.texts(tabs.getTabAt(i).getCustomView()).contains("消息")) {
            i++;
        }
        return i;
    }

    /** The 消息 tab of the section of home shown. */
    static View messages(Activity home) {
        ViewPager pager = section(home).requireView().findViewById(R.id.vp_main);
        // Asks the inner pager's adapter for the page at the 消息 position and takes its view, which
        // requireView needs to exist already.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, messagesTab(home))).requireView();
    }

    static RecyclerView list(Activity home) {
        return find(messages(home).findViewById(R.id.container), RecyclerView.class);
    }

    /** Each row of the 消息 list: title, digest, time and, when there are unread messages, their count. */
    static List<List<String>> rows(Activity home) {
        RecyclerView list = list(home);
        // Measures and lays out the list at 1080 by 8000 pixels on every call so the RecyclerView
        // binds its rows as children before they are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row becomes its texts in the order AppDriver.texts returns them; the tests read
            // index 0 as title, 1 as digest and 3 as unread count.
            rows.add(AppDriver.texts(list.getChildAt(i)));
        }
        return rows;
    }

    /** The row whose digest holds the text, once the list shows it. */
    static View row(Activity home, String text) {
        // A one-element array lets the lambda store the row it found, since a captured local must
        // be effectively final.
        View[] row = new View[1];
        try {
            AppDriver.idleRunningUntil(() -> (row[0] = rowNow(home, text)) != null);
        } catch (AssertionError e) {
            // Rethrows with the rows present at that moment, so the failure shows what the list
            // held.
            throw new AssertionError("no row with " + text + " in " + rows(home));
        }
        return row[0];
    }

    static View rowNow(Activity home, String text) {
        List<List<String>> rows = rows(home);
        for (int i = 0; i < rows.size(); i++) {
            // Rows with fewer than two texts have no digest and are skipped; the first match wins,
            // and its index in rows equals the child index because rows was built child by child
            // from the same list.
            if (rows.get(i).size() > 1 && rows.get(i).get(1).contains(text)) {
                return list(home).getChildAt(i);
            }
        }
        return null;
    }

    /** The unread count on the 消息 tab of the section shown, "" when hidden. */
    static String badge(Activity home) {
        TextView count = ((TabLayout) section(home).requireView().findViewById(R.id.tabs)).getTabAt(messagesTab(home))
                .getCustomView().findViewById(R.id.tv_red_dot_num);
        // A hidden badge gives "" so callers can compare against the empty string once nothing is
        // unread.
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    /** The sum of the unread counts the rows show. */
    static int unreadShown(Activity home) {
        int sum = 0;
        for (List<String> row : rows(home)) {
            // Only rows with a fourth text carry a count; e.g. rows [title, digest, time, "2"] and
            // [title, digest, time] sum to 2.
            sum += row.size() > 3 ? Integer.parseInt(row.get(3)) : 0;
        }
        return sum;
    }

    /** Types the text into the chat's input and taps 发送. */
    static void send(Activity chat, String text) {
        // Fills the first EditText found in the chat window, then taps the visible 发送 view.
        find(window(chat), EditText.class).setText(text);
        AppDriver.click(withText(window(chat), "发送"));
    }

    /** The titles of the chat's "+" panel. */
    static List<String> panel(Activity chat) {
        // Opens the panel to read it and taps + again afterwards, leaving the chat as it was; the
        // grid is the parent of the 相册 item, so its texts are all the titles in order.
        AppDriver.click(withText(window(chat), "+"));
        ViewGroup grid = (ViewGroup) withText(window(chat), "相册").getParent();
        List<String> titles = AppDriver.texts(grid);
        AppDriver.click(withText(window(chat), "+"));
        return titles;
    }

    /** The message cell of the chat that shows the text. */
    static View cell(Activity chat, String text) {
        View[] cell = new View[1];
        // Looks in the first RecyclerView found in the chat window and polls until a visible
        // TextView with exactly that text appears.
        AppDriver.idleUntil(() -> (cell[0] = withText(find(window(chat), RecyclerView.class), text)) != null);
        return cell[0];
    }

    /** Picks an entry of the 消息 tab's clear menu and confirms it. */
    static void chooseInList(Activity home, String label) {
        AppDriver.click(messages(home).findViewById(R.id.iv_title_right));
        // The menu and then the confirmation are each taken as the latest dialog, so the confirm
        // dialog is read only after the menu click that shows it.
        AppDriver.click(withText(window(ShadowDialog.getLatestDialog()), label));
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppDriver.click(withText(window(confirm), "确认"));
    }

    static View window(Dialog dialog) {
        // Same as the Activity overload, for a dialog's window.
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void aColleaguesMessageIsListedUnderHisNameAndItsChatAnswers() throws Exception {
        Activity home = home(ZHANG, "Doctor@123");
        // The unread count before the message, so the expectation holds whatever earlier runs
        // left; null means no conversation yet and counts as 0, e.g. 2 before expects "3".
        RecentContact before = NIMClient.getService(MsgService.class).queryRecentContact(WANG, SessionTypeEnum.P2P);
        String text = unique("请看3床心电图");
        MsgService.receive(MessageBuilder.createTextMessage(WANG, SessionTypeEnum.P2P, text));

        View row = row(home, text);
        List<String> shown = AppDriver.texts(row);
        assertTrue(shown.get(0), shown.get(0).startsWith("王磊"));
        assertEquals(String.valueOf((before == null ? 0 : before.getUnreadCount()) + 1), shown.get(3));
        // The tab badge must equal the sum over all rows, not just this row's count.
        AppDriver.idleRunningUntil(() -> badge(home).equals(String.valueOf(unreadShown(home))));

        AppDriver.click(row);
        Intent open = AppDriver.nextStarted();
        assertEquals(P2PMessageActivity.class.getName(), open.getComponent().getClassName());
        Activity chat = AppDriver.launch(open);
        assertEquals("王磊", chat.getTitle().toString());
        cell(chat, text);
        send(chat, "收到");
        MsgService.receive(MessageBuilder.createTextMessage(WANG, SessionTypeEnum.P2P, "谢谢"));
        // The third ancestor of the reply's text is taken as the whole message item, and it must
        // hold no "!" mark, which the failed send in another test shows.
        assertNull(withText((View) cell(chat, "收到").getParent().getParent().getParent(), "!"));
        cell(chat, "谢谢");

        // Read while the chat is open: the row shows the reply and nothing unread.
        AppDriver.idleRunningUntil(() -> {
            View now = rowNow(home, "谢谢");
            // Three texts means title, digest and time with no unread count.
            return now != null && AppDriver.texts(now).size() == 3;
        });
    }

    @Test
    public void aSendWithoutImIsShownAsFailed() throws Exception {
        Activity home = home(ZHANG, "Doctor@123");
        ContactInfoActivity.start(home, WANG);
        Activity info = AppDriver.launch(AppDriver.nextStarted());
        // If the first launched screen is not ContactInfoActivity, the next started intent is
        // launched to reach the contact card.
        Activity card = info instanceof ContactInfoActivity ? info : AppDriver.launch(AppDriver.nextStarted());
        AppDriver.idleUntil(() -> card.findViewById(R.id.tv_contact_message).isShown());
        AppDriver.click(card.findViewById(R.id.tv_contact_message));
        Activity chat = AppDriver.launch(AppDriver.nextStarted());

        // Logging out with the chat still open makes the following send fail at the IM layer while
        // the screen stays.
        NIMClient.getService(AuthService.class).logout();
        String text = unique("离线时发送");
        send(chat, text);
        View failed = ((ViewGroup) cell(chat, text).getParent().getParent().getParent());
        assertNotNull(withText(failed, "!"));
    }

    @Test
    public void whatOneDoctorSendsWaitsForTheOtherAndNothingElseOfTheFirstShows() throws Exception {
        Activity home = home(ZHANG, "Doctor@123");
        String fromWang = unique("会诊意见");
        MsgService.receive(MessageBuilder.createTextMessage(WANG, SessionTypeEnum.P2P, fromWang));
        row(home, fromWang);
        // The consultation team of 慢病管理 holds the section's two doctors and the patient.
        SessionHelper.startTeamSession(home, "T4001");
        Activity consultation = AppDriver.launch(AppDriver.nextStarted());
        // Waiting for this title means the team's name and its three members have loaded.
        AppDriver.idleUntil(() -> consultation.getTitle().toString().equals("刘洋 图文咨询(3人)"));
        NimUIKit.startTeamSession(home, "500");
        String toGroup = unique("今晚值班安排");
        send(AppDriver.launch(AppDriver.nextStarted()), toGroup);
        NimUIKit.startP2PSession(home, LI);
        String text = unique("明早查房");
        send(AppDriver.launch(AppDriver.nextStarted()), text);

        // Signing in as LI in the same process switches the IM account; what ZHANG sent above must
        // now reach LI.
        Activity other = home(LI, "123456");
        AppDriver.innerTab(other, 0, "消息"); // 护理工作站
        List<String> row = AppDriver.texts(row(other, text));
        assertTrue(row.get(0), row.get(0).startsWith("张明"));
        // Only a positive count is required, since earlier runs may have left unread messages in
        // this conversation.
        assertTrue(Integer.parseInt(row.get(3)) > 0);
        // Neither the message ZHANG received nor the group message may appear in LI's 护理工作站 list.
        assertNull(rowNow(other, fromWang));
        assertNull(rowNow(other, toGroup));

        AppDriver.innerTab(other, 1, "消息"); // 院内工作站, the group's section
        assertEquals("心内科医护群", AppDriver.texts(row(other, toGroup)).get(0));
        AppDriver.idleRunningUntil(() -> badge(other).equals(String.valueOf(unreadShown(other))));
    }

    @Test
    public void aGroupMadeFromThePlusMenuIsATeamItsMembersSee() throws Exception {
        Activity home = home(ZHANG, "Doctor@123");
        // Waits until ContactPrefs no longer reports contacts loading before using the + menu.
        AppDriver.idleUntil(() -> !ContactPrefs.isContactLoading(home));
        AppDriver.click(messages(home).findViewById(R.id.iv_right2));
        AppDriver.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.re_create_group));
        Activity host = AppDriver.launch(AppDriver.nextStarted());
        // The host starts a picker for a result; its intent is kept so the result can be answered,
        // and nextStarted consumes the plain record of the same start.
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        AppDriver.nextStarted();
        ContactDoctor li = new ContactDoctor();
        li.setUsername(LI);
        li.setName("李静");
        // The result carries one picked doctor under select_contact, with username and name set.
        Intent picked = new Intent().putParcelableArrayListExtra("select_contact", new ArrayList<>(Arrays.asList(li)));
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, picked);

        Intent open = AppDriver.nextStarted();
        assertEquals(TeamMessageActivity.class.getName(), open.getComponent().getClassName());
        Activity chat = AppDriver.launch(open);
        // The title lists both members' names and the count 2.
        AppDriver.idleUntil(() -> chat.getTitle().toString().equals("张明、李静(2人)"));
        assertFalse(chat.isFinishing());
        // The team chat's + panel must have exactly these five entries in this order.
        assertEquals(Arrays.asList("相册", "文件", "名片", "患者", "位置"), panel(chat));
        String text = unique("本周病例讨论");
        send(chat, text);
        cell(chat, text);

        Activity other = home(LI, "123456");
        AppDriver.innerTab(other, 1, "消息"); // 院内工作站, where the group was made
        List<String> row = AppDriver.texts(row(other, text));
        assertEquals("张明、李静", row.get(0));
        // The new team holds one message, so LI's row shows exactly one unread.
        assertEquals("1", row.get(3));
    }

    @Test
    public void pinnedConversationsComeFirstMentionsAreMarkedAndOneCanBeDeleted() throws Exception {
        Activity home = home(ZHANG, "Doctor@123");
        String older = unique("较早的消息");
        MsgService.receive(MessageBuilder.createTextMessage("1269_10003", SessionTypeEnum.P2P, older));
        String newer = unique("较新的消息");
        MsgService.receive(MessageBuilder.createTextMessage(WANG, SessionTypeEnum.P2P, newer));
        row(home, older);
        row(home, newer);
        // Before any pin, the newer conversation sits above the older one.
        assertTrue(list(home).indexOfChild(rowNow(home, newer)) < list(home).indexOfChild(rowNow(home, older)));

        rowNow(home, older).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0); // 置顶该聊天
        // Pinning moves the older conversation to index 0 despite its earlier time.
        AppDriver.idleRunningUntil(() -> list(home).indexOfChild(rowNow(home, older)) == 0);

        // A team message starting with @ and ZHANG's display name, sent from LI into team 500,
        // must show the [有人@你] prefix in its digest while the pinned row stays first.
        IMMessage mention = MessageBuilder.createTextMessage("500", SessionTypeEnum.Team, "@张明 " + unique("请会诊"));
        mention.setFromAccount(LI);
        MsgService.receive(mention);
        AppDriver.idleRunningUntil(() -> rowNow(home, "[有人@你] @张明") != null);
        assertEquals(0, list(home).indexOfChild(rowNow(home, older)));
        assertTrue(AppDriver.texts(rowNow(home, "[有人@你] @张明")).get(0).startsWith("心内科医护群"));

        rowNow(home, newer).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1); // 删除该聊天
        AppDriver.idleRunningUntil(() -> rowNow(home, newer) == null);
        rowNow(home, older).performLongClick();
        // Unpins the older conversation again before the test ends.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0); // 取消置顶
    }

    @Test
    public void theClearMenuDeletesOldOrAllConversationsAndMarksAllRead() throws Exception {
        Activity home = home(ZHANG, "Doctor@123");
        String old = unique("两天前的消息");
        IMMessage twoDaysAgo = MessageBuilder.createTextMessage("1269_p_0002", SessionTypeEnum.P2P, old);
        // Dates the message 2 × 24 × 3600 × 1000 = 172,800,000 ms back, past the one-day cutoff of
        // 删除1天前会话.
        twoDaysAgo.setTime(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        MsgService.receive(twoDaysAgo);
        String fresh = unique("刚收到的消息");
        MsgService.receive(MessageBuilder.createTextMessage(WANG, SessionTypeEnum.P2P, fresh));
        row(home, old);
        row(home, fresh);

        // Only the two-day-old row may go; the fresh one stays.
        chooseInList(home, "删除1天前会话");
        AppDriver.idleRunningUntil(() -> rowNow(home, old) == null);
        assertNotNull(rowNow(home, fresh));

        chooseInList(home, "将所有会话标记已读");
        // Marking all read must clear both the row counts and the tab badge.
        AppDriver.idleRunningUntil(() -> unreadShown(home) == 0 && badge(home).isEmpty());

        chooseInList(home, "删除全部会话");
        AppDriver.idleRunningUntil(() -> rows(home).isEmpty());
        // Deleting all conversations leaves an empty list with the 暂无会话 placeholder shown.
        assertNotNull(withText(messages(home), "暂无会话"));
    }
}
