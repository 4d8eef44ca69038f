/*
 * Robolectric UI tests that sign in through AppDriver against a local hospital server and drive
 * the contacts screens as a user would: tap rows, type into search boxes, pull lists and open the
 * screens each tap starts. Views are read back as text. Each row of a list becomes its texts
 * joined by spaces, so whole lists can be compared as string lists. Background work is awaited on
 * the main looper, by polling for a server request count, a database state or a shown text.
 * Screens a tap starts are opened one by one with AppDriver.openNext, in the order they were
 * started, so router and host screens must be opened before the screen behind them.
 */
package com.alleno.prototype;

import static com.alleno.prototype.AppDriver.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.view.inputmethod.EditorInfo;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import cn.rongcloud.contactcard.patient.PatientMessage;
import com.alleno.prototype.module.contacts.activity.ContactMultiUnionDeptListActivity;
import com.alleno.prototype.module.contacts.activity.ShareListActivity;
import com.alleno.prototype.module.contacts.model.ContactDoctor;
import com.alleno.prototype.module.message.activity.GroupListActivity;
import contactpicker.DoctorSelection;
import contacts.ContactsRepository;
import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import com.alleno.prototype.module.contacts.activity.ContactDoctorListActivity;
import com.alleno.prototype.module.contacts.activity.ContactInfoActivity;
import com.alleno.prototype.module.contacts.activity.RouterContactInfoActivity;
import com.alleno.prototype.module.personal.activity.MultiSearchActivity;
import com.alleno.prototype.module.session.P2PMessageActivity;
import com.alleno.txutils.util.ShareDataUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import org.robolectric.shadows.ShadowDialog;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.module.contacts.activity.ContactMultiDeptChooseActivity;
import com.alleno.prototype.module.contacts.activity.ContactMultiDeptListActivity;
import com.alleno.prototype.room.RoomDbApp;
import com.blankj.utilcode.util.UtilsTransActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.helper.ContactPrefs;
import hospital.HospitalServer;

/**
 * 通讯录: the contacts tab of each kind of section, the department drill-down, the picker, the union
 * directory, the doctor card, global search, the share list and online states.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class ContactsTest {
    /**
     * An empty rule launches nothing itself; the activities come from AppDriver, and the rule only
     * finds Compose nodes on whichever screen is shown, as the union directory needs.
     */
    @Rule
    public ComposeTestRule compose = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    /**
     * The two sign-ins differ in what contacts they see: the doctor's first section lists
     * departments, and the nurse's lists a team's doctors.
     */
    private static final String DOCTOR = "1269_10001";
    private static final String DOCTOR_PASSWORD = "Doctor@123";
    private static final String NURSE = "1269_20001";
    private static final String NURSE_PASSWORD = "123456";

    /** Signs in and opens the 通讯录 tab of home's first section once its list shows the row. */
    private static Fragment contacts(String account, String password, String row) throws Exception {
        // home signs in and returns the home screen; index 0 picks its first section's inner tabs.
        Activity home = home(account, password);
        Fragment page = AppDriver.innerTab(home, 0, "通讯录");
        RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
        // Waiting only for the loading flag can return before the adapter has rows, and waiting
        // only for the text can match a stale cached list, so both must hold.
        AppDriver.idleUntil(() -> !ContactPrefs.isContactLoading(home) && texts(list).contains(row));
        return page;
    }

    private static List<String> texts(View view) {
        return AppDriver.texts(view);
    }

    /** The rows a list shows, each as its texts joined by spaces. */
    private static List<String> rows(RecyclerView list) {
        // Idles first so that pending adapter updates are laid out before the children are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Only laid-out children count, and a zero-height or text-less child (a spacer or a
            // collapsed header) is skipped; off-screen rows are not children and never appear.
            if (child.getHeight() > 0 && !texts(child).isEmpty()) {
                rows.add(String.join(" ", texts(child)));
            }
        }
        return rows;
    }

    /** The view showing exactly this text under the root. */
    private static View find(View root, String text) {
        // Matches the whole text, not a substring, so a department name does not match a row that
        // only contains it among other words.
        return AppDriver.shownWithText(root, text);
    }

    /** Taps the row of the list that shows the text (the row, or the header item, that handles the tap). */
    private static void tap(View list, String text) {
        // Idles first so the row exists after a search or reload that has just been posted.
        shadowOf(Looper.getMainLooper()).idle();
        View view = find(list, text);
        assertNotNull("no row " + text, view);
        // Taps the found view itself; the click reaches whichever ancestor handles it.
        ChatActionsTest.tap(view);
    }

    /** The check mark of the list row that shows the text. */
    private static ImageView check(RecyclerView list, String text) {
        // The text must lie under the list, or the climb below runs out of parents.
        View view = find(list, text);
        assertNotNull("no row " + text, view);
        // Climbs from the text to the list's direct child, the row, because rbt_select is looked
        // up only within that row.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view.findViewById(R.id.rbt_select);
    }

    /** Types into a search box of the app's own kind (SimpleSearchView). */
    private static void search(View screen, String word) {
        // Relies on the search view's first child being its EditText; setting the text alone
        // triggers the search, with no IME action.
        ViewGroup box = screen.findViewById(R.id.sv_simple);
        ((EditText) box.getChildAt(0)).setText(word);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Wraps the checked IOException so it can be called inside the conditions given to idleUntil
     * without a try block.
     */
    private static HospitalServer server() {
        try {
            return AppDriver.server();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Pulls the list down as a finger does, far enough to reload, and waits for the reload's answer. */
    private static void pull(RecyclerView list, String path) throws Exception {
        // The request count before the gesture lets the wait below tell this reload from earlier
        // ones, e.g. 3 before means waiting for 4 or more.
        int before = server().requestCount("GET", path);
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Eleven moves from y 10 to 410 in 40 px steps drag 400 px over about 0.4 s, past the
        // refresh threshold, then lift at 410.
        for (int y = 10; y <= 410; y += 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, 410, 0));
        AppDriver.idleUntil(() -> server().requestCount("GET", path) > before);
        // A raised count only means the request went out; settle lets the answer come back and
        // reach the list.
        settle();
    }

    /** A second tap on a tab within a second counts as a double tap. */
    private static void afterTheTapDebounce() throws InterruptedException {
        // Advances both the real clock and the looper's clock by 1.1 s, so the one-second window
        // has passed by whichever clock the app measures.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
    }

    /** Lets answers that arrive on other threads land (a second with nothing left to do). */
    private static void settle() throws InterruptedException {
        // Ten rounds of 100 ms sleep and idle give about one second for answers on worker threads
        // to post back to the main looper.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void hospitalContactsListDepartmentsAndFindDoctorsByNamePinyinOrEmployeeId() throws Exception {
        Fragment page = contacts(DOCTOR, DOCTOR_PASSWORD, "医务科");
        RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
        // Each letter index header shares a row with its first department, and the 医联体通讯录 and 群组
        // headers come first.
        List<String> departments = Arrays.asList("医联体通讯录 群组", "S 神经内科", "X 心内科", "Y 医务科");
        assertEquals(departments, rows(list));
        tap(list, "群组");
        assertEquals(GroupListActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        View letters = page.requireView().findViewById(R.id.rc_sidebar);
        // The side letter index must take space beside a list that still has height.
        assertTrue(letters.isShown() && letters.getHeight() > 0 && list.getHeight() > 0);

        // The searches cover pinyin, employee number and Chinese characters; each result row shows
        // the name, the number in brackets and the department.
        search(page.requireView(), "wang");
        assertEquals(Arrays.asList("王磊 (10002) 神经内科"), rows(list));
        search(page.requireView(), "10003");
        assertEquals(Arrays.asList("赵敏 (10003) 医务科"), rows(list));
        // One character is three bytes in UTF-8, so it meets the three-byte minimum that the two
        // letters below miss.
        search(page.requireView(), "张");
        assertEquals(Arrays.asList("张明 (10001) 心内科"), rows(list));
        // Fewer than three bytes (two letters) is no search: the departments stay.
        search(page.requireView(), "wa");
        assertEquals(departments, rows(list));
        search(page.requireView(), "");
        assertEquals(departments, rows(list));
        // Clearing the search brings the letter index back.
        assertFalse(letters.getVisibility() != View.VISIBLE);
    }

    @Test
    public void aLetterTouchTakenOverByTheSystemLeavesNoLetterOverTheList() throws Exception {
        Fragment page = contacts(DOCTOR, DOCTOR_PASSWORD, "医务科");
        View letters = page.requireView().findViewById(R.id.rc_sidebar);
        View letter = page.requireView().findViewById(R.id.tv_rc_popup_bg);
        // x 5 at half the bar's height lands on a letter, which shows the big letter popup over
        // the list.
        float y = letters.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        letters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals(View.VISIBLE, letter.getVisibility());
        // A cancel, as sent when the system takes the gesture over, must hide the popup just as a
        // lift would.
        letters.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_CANCEL, 5, y, 0));
        assertEquals(View.GONE, letter.getVisibility());
    }

    @Test
    public void teamContactsListTheSectionsDoctorsAndReloadWhenTheirTabIsTappedAgain() throws Exception {
        Fragment page = contacts(NURSE, NURSE_PASSWORD, "心内科护理单元");
        RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
        // The nurse's section has no departments: a groups header and its doctors, each row
        // showing name, name again, unit and online state.
        assertEquals(Arrays.asList("群组", "李静 李静 心内科护理单元 在线"), rows(list));

        // Counts team doctor loads so that exactly one reload can be checked.
        int loads = server().requestCount("GET", "ehospital/team/doctor");
        afterTheTapDebounce();
        // The tab is already selected from contacts(); after the wait this repeat tap must reload
        // the list, one request more.
        AppDriver.innerTab(page.requireActivity(), 0, "通讯录");
        AppDriver.idleUntil(() -> server().requestCount("GET", "ehospital/team/doctor") == loads + 1);
        // Tapping 消息 twice reloads the messages, not the contacts.
        AppDriver.innerTab(page.requireActivity(), 0, "消息");
        afterTheTapDebounce();
        AppDriver.innerTab(page.requireActivity(), 0, "消息");
        settle();
        // The count still at loads + 1 after settling shows that the double tap of 消息 started no
        // contacts request.
        assertEquals(loads + 1, server().requestCount("GET", "ehospital/team/doctor"));
    }

    @Test
    public void unchangedContactsAreAnswered304AndTheStoredOnesStay() throws Exception {
        Fragment page = contacts(DOCTOR, DOCTOR_PASSWORD, "医务科");
        RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
        // The first reload of a tab that found nothing stored asks for the whole list again.
        pull(list, "user/list");
        // The reload keeps the department that the first load stored.
        assertTrue(rows(list).contains("Y 医务科"));

        // A stored name the server's answer would replace: after a 304 the stored one shows.
        RoomDbApp.Companion.getDatabase().getOpenHelper().getWritableDatabase()
                .execSQL("update contactdept set dept_name = '医务处' where dept_code = 'YWK'");
        pull(list, "user/list");
        assertTrue(rows(list).toString(), rows(list).contains("Y 医务处"));
    }

    @Test
    public void departmentOpensItsSubDepartmentsAndDoctorsAndADoctorOpensTheCard() throws Exception {
        Fragment page = contacts(DOCTOR, DOCTOR_PASSWORD, "心内科");
        tap(page.requireView().findViewById(R.id.recycler_view), "心内科");
        Activity cardiology = AppDriver.openNext(ContactMultiDeptListActivity.class);
        // A department screen lists its sub-departments under letter headers first, then its own
        // doctors.
        assertEquals(Arrays.asList("X 心内科护理单元", "张明 张明 心内科 在线"), rows(cardiology.findViewById(R.id.recycler_view)));

        tap(cardiology.findViewById(R.id.recycler_view), "心内科护理单元");
        Activity nursing = AppDriver.openNext(ContactMultiDeptListActivity.class);
        assertEquals("心内科护理单元", AppDriver.text(nursing, R.id.tv_title));
        tap(nursing.findViewById(R.id.recycler_view), "李静");
        // The doctor row goes through the role router screen, which then starts the card; both
        // must be opened in that order.
        AppDriver.openNext(RouterContactInfoActivity.class);
        Activity card = AppDriver.openNext(ContactInfoActivity.class);
        // The card fills in from a request, so it waits for the name before reading the other
        // fields.
        AppDriver.idleUntil(() -> texts(card.getWindow().getDecorView()).contains("李静"));
        assertEquals("心内科护理单元", AppDriver.text(card, R.id.tv_contact_dept));
        assertEquals("主管护师", AppDriver.text(card, R.id.tv_contact_level));
        assertEquals("13800000002", AppDriver.text(card, R.id.tv_contact_phone));
    }

    @Test
    public void aDepartmentWithSubDepartmentsShowsTheLetterIndex() throws Exception {
        Fragment page = contacts(DOCTOR, DOCTOR_PASSWORD, "心内科");
        tap(page.requireView().findViewById(R.id.recycler_view), "心内科");
        Activity cardiology = AppDriver.openNext(ContactMultiDeptListActivity.class);
        // Seen from the department screen above, which has a sub-department; the index shows on
        // this level too.
        assertTrue(cardiology.findViewById(R.id.rc_sidebar).isShown());
    }

    /** Opens the picker a launch started (its transparent host first), returning both. */
    private static Activity[] picker() throws Exception {
        // The launch first starts a transparent host screen, which then starts the picker for a
        // result.
        Activity host = AppDriver.openNext(UtilsTransActivity.class);
        Intent intent = AppDriver.nextStarted();
        assertEquals(ContactMultiDeptChooseActivity.class.getName(), intent.getComponent().getClassName());
        // Element 0 is the host that waits for the result; element 1 is the running picker.
        return new Activity[]{host, AppDriver.launch(intent), null};
    }

    /** Hands the picker's answer to its host, as the system does when the picker finishes. */
    private static void answer(Activity[] picker) {
        Activity host = picker[0];
        // Only a finished picker has set the result that gets handed over.
        assertTrue(picker[1].isFinishing());
        // Robolectric does not deliver results between activities itself, so the host's own
        // for-result intent, code and data are given back to it by hand.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent,
                shadowOf(picker[1]).getResultCode(), shadowOf(picker[1]).getResultIntent());
        AppDriver.close(false);
    }

    @Test
    public void pickerMakesAGroupOfTheDoctorsOfADepartmentAndASearchedDoctor() throws Exception {
        Fragment page = contacts(DOCTOR, DOCTOR_PASSWORD, "医务科");
        int groups = server().requestCount("POST", "message/group");
        // 取消 picks no one and makes no group.
        AppDriver.click(page.requireView().findViewById(R.id.iv_right2));
        AppDriver.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.re_create_group));
        Activity[] picker = picker();
        AppDriver.click(picker[1].findViewById(R.id.tv_left));
        answer(picker);
        assertEquals(groups, server().requestCount("POST", "message/group"));
        // No POST and no started screen show that cancelling reaches the host with nothing picked.
        assertEquals(null, AppDriver.nextStarted());

        AppDriver.click(page.requireView().findViewById(R.id.iv_right2));
        AppDriver.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.re_create_group));
        picker = picker();
        RecyclerView list = picker[1].findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("医联体通讯录", "S 神经内科", "X 心内科", "Y 医务科"), rows(list));
        // A department brings its doctors and its sub-department's.
        AppDriver.click(check(list, "心内科"));
        assertTrue(check(list, "心内科").isSelected());
        assertFalse(check(list, "医务科").isSelected());
        // The check images must differ, not only the selected flag, so the user sees the check.
        assertNotEquals(check(list, "心内科").getDrawable().getCurrent(), check(list, "医务科").getDrawable().getCurrent());
        assertEquals("确定(2)", AppDriver.text(picker[1], R.id.tv_select_count));
        search(picker[1].getWindow().getDecorView(), "wang");
        // (each doctor shows whether they are signed in)
        assertEquals("医联体通讯录", rows(list).get(0));
        assertTrue(rows(list).get(1).startsWith("王磊 王磊 神经内科 "));
        assertEquals(2, rows(list).size());
        // During the search the doctor's row also shows the department name, so check finds that
        // row's check mark and picks the doctor, making three.
        AppDriver.click(check(list, "神经内科"));
        assertEquals("确定(3)", AppDriver.text(picker[1], R.id.tv_select_count));
        search(picker[1].getWindow().getDecorView(), "");
        // With the search cleared, the department row shows checked because its doctor is picked.
        assertTrue(check(list, "神经内科").isSelected());

        AppDriver.click(picker[1].findViewById(R.id.rl_select_show));
        answer(picker);
        AppDriver.idleUntil(() -> server().requestCount("POST", "message/group") == groups + 1);
        Intent chat = AppDriver.nextStarted();
        assertEquals("com.alleno.prototype.module.session.activity.TeamMessageActivity", chat.getComponent().getClassName());
        // The new group's chat must not be that of team 500, the group the server already had.
        assertNotEquals("500", chat.getStringExtra("account"));
    }

    @Test
    public void pickerKeepsToTheEnabledDoctorsAndTheLimit() throws Exception {
        contacts(DOCTOR, DOCTOR_PASSWORD, "医务科");
        List<String> picked = new ArrayList<>();
        // As a page asks through MdtJsBridge.selectMultiContact: 王磊 already chosen, three doctors to choose from, two at most.
        contactpicker.ContactPickLauncher.INSTANCE.launch("1", new ArrayList<>(Arrays.asList("1269_10002")),
                new ArrayList<>(Arrays.asList(DOCTOR, NURSE, "1269_10002")), 2, doctors -> {
                    for (Object doctor : doctors) {
                        picked.add(((ContactDoctor) doctor).getUsername());
                    }
                });
        Activity[] picker = picker();
        RecyclerView list = picker[1].findViewById(R.id.recycler_view);
        // The already chosen doctor counts from the start.
        assertEquals("确定(1)", AppDriver.text(picker[1], R.id.tv_select_count));
        // A search finds the enabled doctors only.
        search(picker[1].getWindow().getDecorView(), "zhao");
        // The searched doctor is not in the enabled list, so only the header row is left.
        assertEquals(Arrays.asList("医联体通讯录"), rows(list));
        search(picker[1].getWindow().getDecorView(), "");

        // 全选 takes the enabled doctors only: 医务科 has none.
        AppDriver.click(picker[1].findViewById(R.id.tv_right));
        // Select all picks all three enabled doctors, one more than the limit of 2.
        assertEquals("确定(3)", AppDriver.text(picker[1], R.id.tv_select_count));
        assertFalse(check(list, "医务科").isSelected());
        AppDriver.click(picker[1].findViewById(R.id.rl_select_show));
        assertEquals("最多可选2位成员", AppDriver.lastToast());
        // The picker stays open after the toast, so the user can pick again.
        assertFalse(picker[1].isFinishing());

        assertEquals("取消全选", AppDriver.text(picker[1], R.id.tv_right));
        AppDriver.click(picker[1].findViewById(R.id.tv_right));
        assertEquals("确定(0)", AppDriver.text(picker[1], R.id.tv_select_count));
        AppDriver.click(check(list, "心内科"));
        // The department holds exactly the two other enabled doctors, which fits the limit.
        AppDriver.click(picker[1].findViewById(R.id.rl_select_show));
        answer(picker);
        // The callback gets the doctors in list order, and the first picker's answer reaches it
        // only through answer().
        assertEquals(Arrays.asList(DOCTOR, NURSE), picked);

        // A department opened after the chosen 王磊 was unchecked leaves him unchecked.
        contactpicker.ContactPickLauncher.INSTANCE.launch("1", new ArrayList<>(Arrays.asList("1269_10002")),
                new ArrayList<>(Arrays.asList(DOCTOR, NURSE, "1269_10002")), 2, doctors -> { });
        picker = picker();
        list = picker[1].findViewById(R.id.recycler_view);
        AppDriver.click(check(list, "神经内科")); // checked, as the root screen doesn't show a chosen doctor's department
        AppDriver.click(check(list, "神经内科"));
        // The first click also checks the chosen doctor's department, so the second click unchecks
        // all and leaves 0.
        assertEquals("确定(0)", AppDriver.text(picker[1], R.id.tv_select_count));
        // Waits out the one-second window after the two quick clicks before tapping the row.
        afterTheTapDebounce();
        tap(list, "神经内科");
        // The sub-screen must start from the current picks, not from the chosen list given at
        // launch.
        assertEquals("确定(0)", AppDriver.text(AppDriver.openNext(ContactMultiDeptChooseActivity.class), R.id.tv_select_count));
    }

    /** Opens the user's card as the app's callers do (through the role router), once it shows a name or a notice. */
    private static Activity card(Activity from, String username) throws Exception {
        // Starts the card through the router screen, as the app's callers do.
        ContactInfoActivity.start(from, username);
        AppDriver.openNext(RouterContactInfoActivity.class);
        Activity card = AppDriver.openNext(ContactInfoActivity.class);
        // An unknown user gets a dialog instead of a name, so either one ends the wait.
        AppDriver.idleUntil(() -> !AppDriver.text(card, R.id.tv_contact_name).isEmpty() || ShadowDialog.getLatestDialog() != null);
        return card;
    }

    @Test
    public void doctorCardHidesAHiddenPhoneDialsOpensTheChatAndSharesTheCard() throws Exception {
        // Callers may give the account without the hospital's prefix.
        Activity card = card(home(DOCTOR, DOCTOR_PASSWORD), "10002");
        assertEquals(Arrays.asList("王磊", "神经内科", "副主任医师", "手机号已被隐藏"), Arrays.asList(AppDriver.text(card, R.id.tv_contact_name),
                AppDriver.text(card, R.id.tv_contact_dept), AppDriver.text(card, R.id.tv_contact_level), AppDriver.text(card, R.id.tv_contact_phone)));
        // With the phone hidden, the dial icon is hidden too.
        assertFalse(card.findViewById(R.id.iv_contact_phone).isShown());
        assertEquals("发消息", AppDriver.text(card, R.id.tv_contact_message));
        AppDriver.click(card.findViewById(R.id.tv_contact_message));
        Activity chat = AppDriver.openNext(P2PMessageActivity.class);
        // The chat gets the full account even though the card was opened with the short one.
        assertEquals("1269_10002", chat.getIntent().getStringExtra("account"));

        // A phone app answers tel: on a device.
        AppDriver.installApp(new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity"), Intent.ACTION_VIEW, "tel");
        Activity nurse = card(chat, NURSE);
        assertEquals("13800000002", AppDriver.text(nurse, R.id.tv_contact_phone));
        AppDriver.click(nurse.findViewById(R.id.iv_contact_phone));
        // The dial intent carries the shown number as a tel: URI.
        assertEquals("tel:13800000002", AppDriver.nextStarted().getDataString());

        // From the chat's business-card action, the card is sent into the chat.
        DemoCache.isShareDoctor = true;
        Activity share = card(chat, NURSE);
        assertEquals("分享名片", AppDriver.text(share, R.id.tv_contact_message));
        AppDriver.click(share.findViewById(R.id.tv_contact_message));
        AppDriver.idleUntil(share::isFinishing);
        // The card was opened from the chat, so sharing sends the card into that chat, whose
        // recent message shows as [名片] plus the name.
        assertEquals("[名片]李静", NIMClient.getService(MsgService.class).queryRecentContact("1269_10002", SessionTypeEnum.P2P).getContent());
    }

    @Test
    public void cardOfAnUnknownUserSaysSoAndAPatientOpensThePatientPage() throws Exception {
        Activity home = home(DOCTOR, DOCTOR_PASSWORD);
        Activity unknown = card(home, "1269_99999");
        // The latest dialog is the one the unknown-user card opened.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("未查询到此用户"));
        tap(dialog, "知道了");
        // Dismissing the notice also finishes the card behind it.
        assertTrue(unknown.isFinishing());

        // In a consultation's team chat (its extension known, as the chat screen keeps it) the patient opens the patient page.
        ShareDataUtils.putValueWithContext(home, "current_im_target_id", "T4001");
        // Fetches the group's extension into the cache; the callback is empty because the wait
        // below reads the cache instead.
        MessageDataEx.getIMGroupExtraAsync("T4001", (extra, code, message) -> {
        });
        AppDriver.idleUntil(() -> MessageDataEx.getIMExtra("T4001") != null);
        ContactInfoActivity.start(home, "1269_p_0001");
        Activity router = AppDriver.openNext(RouterContactInfoActivity.class);
        // For a patient the router starts the web patient page, not a card, and finishes itself.
        AppDriver.idleUntil(router::isFinishing);
        // The page address carries the patient and section ids from the consultation's extension.
        assertEquals("https://portal.example:19081/front/chronic-doctor-front/#/patient?patient_id=P0001&section_id=4&tab=confirmed",
                AppDriver.nextStarted().getStringExtra("router_param"));
    }

    @Test
    public void globalSearchFindsDoctorsDepartmentsAndGroupsAndKeepsTheWords() throws Exception {
        Fragment page = contacts(DOCTOR, DOCTOR_PASSWORD, "医务科");
        // The IM server holds the group's team, under the group's name.
        AppDriver.idleUntil(() -> NimUIKit.getTeamProvider().getTeamById("500") != null);
        // Clears stored search words so the history starts empty, whatever earlier tests left.
        RoomDbApp.Companion.getDatabase().multiSearchInfoDao().deleteAll();
        AppDriver.click(page.requireView().findViewById(R.id.iv_right));
        Activity search = AppDriver.openNext(MultiSearchActivity.class);
        EditText box = search.findViewById(R.id.et_search);
        RecyclerView results = search.findViewById(R.id.rv_search_result);
        RecyclerView history = search.findViewById(R.id.rv_search_history);
        // Before any word the history shows and the results are hidden.
        assertTrue(history.isShown() && !results.isShown() && rows(history).isEmpty());

        box.setText("wang");
        // Typing alone runs the search; results come under a 联系人 header.
        assertEquals(Arrays.asList("联系人 王磊 神经内科"), rows(results));
        // The IME search action on the shown word stores it in the history.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        box.setText("心内");
        // Results group under 科室 and 群组 headers; the sub-department whose name matches is a row of
        // its own.
        assertEquals(Arrays.asList("科室 心内科", "心内科护理单元", "群组 心内科医护群 群组"), rows(results));
        tap(results, "心内科");
        Activity department = AppDriver.openNext(ContactDoctorListActivity.class);
        // A department found by search lists only its own doctors, unlike the picker, which also
        // takes a sub-department's doctors.
        assertEquals(Arrays.asList("张明 (10001) 心内科"), rows(department.findViewById(R.id.recycler_view)));

        box.setText("医护群");
        assertEquals(Arrays.asList("群组 心内科医护群 群组"), rows(results));
        tap(results, "心内科医护群");
        Intent chat = AppDriver.nextStarted();
        assertEquals("com.alleno.prototype.module.session.activity.TeamMessageActivity", chat.getComponent().getClassName());
        assertEquals("500", chat.getStringExtra("account"));

        box.setText("");
        // Clearing the box brings back the history: three words, then the clear entry.
        List<String> words = rows(history);
        assertEquals("清空搜索历史", words.get(3));
        // Compared as a set, so the order of the stored words does not matter.
        assertEquals(new java.util.HashSet<>(Arrays.asList("wang", "心内", "医护群")), new java.util.HashSet<>(words.subList(0, 3)));
        tap(history, "wang");
        // Tapping a stored word puts it back in the box.
        assertEquals("wang", box.getText().toString());
        box.setText("");
        tap(history, "清空搜索历史");
        // Clearing empties the adapter itself, not only what is shown.
        assertEquals(0, history.getAdapter().getItemCount());
    }

    /** What MdtJsBridge.sendPatients does for a page: the patients as a sticky message, then the share list. */
    private static Activity shareList(Activity from) throws Exception {
        PatientMessage patients = new PatientMessage();
        patients.setName("刘洋");
        // The extra is a JSON array with one patient, its name and hospital number.
        patients.setExtra("[{\"name\":\"刘洋\",\"hosNo\":\"Z0001\"}]");
        // Sticky, so the share list gets the patients when it registers after this post.
        EventBus.getDefault().postSticky(patients);
        ShareListActivity.start(true, from);
        Activity share = AppDriver.openNext(ShareListActivity.class);
        RecyclerView list = share.findViewById(R.id.recycler_view);
        // The list loads after the screen opens, so it waits for a department.
        AppDriver.idleUntil(() -> texts(list).contains("医务科"));
        return share;
    }

    /** Sends from the share dialog that a pick opened. */
    private static void send() {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog a doctor tap opens has the send button; the message goes out on its click.
        AppDriver.click(dialog.findViewById(R.id.send));
    }

    @Test
    public void patientsSharedFromAPageGoToADoctorPickedByDepartmentOrBySearch() throws Exception {
        Fragment page = contacts(DOCTOR, DOCTOR_PASSWORD, "医务科");
        Activity share = shareList(page.requireActivity());
        RecyclerView list = share.findViewById(R.id.recycler_view);
        // Unlike the contacts tab, the share list shows the sub-department as a row of its own
        // under the same X header and has no union directory row.
        assertEquals(Arrays.asList("群组", "S 神经内科", "X 心内科", "心内科护理单元", "Y 医务科"), rows(list));
        tap(list, "群组");
        Intent groups = AppDriver.nextStarted();
        assertEquals(GroupListActivity.class.getName(), groups.getComponent().getClassName());
        // The flag makes the group list pick a group to share to instead of opening it.
        assertTrue(groups.getBooleanExtra("is_share_to", false));

        tap(list, "神经内科");
        Activity department = AppDriver.openNext(ContactDoctorListActivity.class);
        tap(department.findViewById(R.id.recycler_view), "王磊");
        send();
        // The patient message is sent to the picked doctor's chat, whose last message reads 分享了患者
        // plus the patient's name.
        assertEquals("分享了患者：刘洋", NIMClient.getService(MsgService.class).queryRecentContact("1269_10002", SessionTypeEnum.P2P).getContent());

        // Posts the patients again for the second share list, since the first share used them.
        share = shareList(page.requireActivity());
        search(share.getWindow().getDecorView(), "赵");
        list = share.findViewById(R.id.recycler_view);
        // Here a single character is enough to search, and rows show the number without brackets.
        assertEquals(Arrays.asList("赵敏 10003 医务科"), rows(list));
        tap(list, "赵敏");
        send();
        assertEquals("分享了患者：刘洋", NIMClient.getService(MsgService.class).queryRecentContact("1269_10003", SessionTypeEnum.P2P).getContent());
    }

    private static boolean showing(ComposeTestRule compose, String text) {
        // Whole text, case sensitive, merged tree; atLeastOneRootRequired false gives an empty
        // list instead of an error while no Compose content has shown yet.
        return !FindersKt.onAllNodesWithText(compose, text, false, false, false).fetchSemanticsNodes(false, null).isEmpty();
    }

    /** Taps the hospital, its department 心内科 and its doctor 张明 in the union directory, each level a screen of its own. */
    private List<Activity> unionDoctor() throws Exception {
        List<Activity> levels = new ArrayList<>();
        // Each level is a new screen of the same class, opened before its nodes are looked for.
        levels.add(AppDriver.openNext(ContactMultiUnionDeptListActivity.class));
        AppDriver.idleUntil(() -> showing(compose, "城东协作医院"));
        ActionsKt.performClick(FindersKt.onNodeWithText(compose, "城东协作医院", false, false, false));
        levels.add(AppDriver.openNext(ContactMultiUnionDeptListActivity.class));
        // The hospital level lists its departments, here both of them.
        FindersKt.onNodeWithText(compose, "神经内科", false, false, false).assertExists(null);
        ActionsKt.performClick(FindersKt.onNodeWithText(compose, "心内科", false, false, false));
        levels.add(AppDriver.openNext(ContactMultiUnionDeptListActivity.class));
        AppDriver.idleUntil(() -> showing(compose, "张明"));
        ActionsKt.performClick(FindersKt.onNodeWithText(compose, "张明", false, false, false));
        return levels;
    }

    @Test
    public void unionDirectoryListsHospitalsDepartmentsAndDoctorsAndPicksInSelectMode() throws Exception {
        // Waits for the union directory header, the row that opens it.
        Fragment page = contacts(DOCTOR, DOCTOR_PASSWORD, "医联体通讯录");
        tap(page.requireView().findViewById(R.id.recycler_view), "医联体通讯录");
        List<Activity> levels = unionDoctor();
        // Outside select mode the doctor tap opens the card.
        Activity card = AppDriver.openNext(ContactInfoActivity.class);
        assertEquals("张明", AppDriver.text(card, R.id.tv_contact_name));
        card.finish();
        // Closes the card and the three levels before the second start, so the rule finds only the
        // new screens' nodes.
        levels.forEach(Activity::finish);
        AppDriver.close(false);

        // From the picker's header the doctors are picked instead.
        ContactMultiUnionDeptListActivity.start(null, "1", true);
        unionDoctor();
        // In select mode the tap records the doctor in the shared selection and starts no screen.
        assertEquals(DOCTOR, DoctorSelection.getSelectedDoctors().get(0).getUsername());
        assertEquals(null, AppDriver.nextStarted());
        // The selection is static, so clearing it keeps it from reaching later tests.
        DoctorSelection.clearSelected();
    }

    @Test
    public void onlineStatesShowAndEveryRowOfAUserIsRefreshed() throws Exception {
        Activity home = home(DOCTOR, DOCTOR_PASSWORD);
        // Loads the first section's contacts first, so both sections store their rows before the
        // second is read.
        Fragment hospital = AppDriver.innerTab(home, 0, "通讯录");
        AppDriver.idleUntil(() -> texts(hospital.requireView()).contains("医务科"));
        Fragment internet = AppDriver.innerTab(home, 1, "通讯录");
        RecyclerView list = internet.requireView().findViewById(R.id.recycler_view);
        AppDriver.idleUntil(() -> texts(list).contains("张明"));
        assertEquals(Arrays.asList("群组", "张明 张明 心内科 在线"), rows(list));

        // The doctor has a row in each section; both are out of date.
        RoomDbApp.Companion.getDatabase().getOpenHelper().getWritableDatabase()
                .execSQL("update contactdoctor set online_status = 1 where username = '" + DOCTOR + "'");
        // What the refresh service's timer runs every five minutes while the app is in the background.
        ContactsRepository.fetchOnlineStates();
        // Done once every row the DAO returns for user id "1" is back at 0, and there are at least
        // two of them, so a refresh that changed only one section's row keeps waiting.
        AppDriver.idleUntil(() -> {
            List<ContactDoctor> rows = RoomDbApp.Companion.getDatabase().contactDoctorDao().getByUserId("1");
            return rows.size() >= 2 && rows.stream().allMatch(d -> d.getOnline_status() == 0);
        });
    }
}
