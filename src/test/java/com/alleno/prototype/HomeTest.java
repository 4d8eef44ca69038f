/*
 * Robolectric tests of the home screen: one top tab per section that the server returns for the
 * user, the inner tabs of each section page, the unread badge, and the channel editor. home signs
 * in, waits for tabs and drops the queued started activities. section finds a pager page by the
 * FragmentPagerAdapter tag, and openEachInnerTab taps every inner tab and collects the class of
 * the page shown. The editor tests drag and tap in EditHeaderTagActivity's two grids, submit,
 * follow the restart through SplashActivity to a rebuilt home, and compare it with what
 * storedSections reads back from the server. Those tests put the server's choice back to sections
 * 1 and 3 in finally, because the other tests expect it.
 */
package com.alleno.prototype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alleno.prototype.module.contacts.fragment.ContactFragment;
import com.alleno.prototype.module.contacts.fragment.ContactTeamFragment;
import com.alleno.prototype.module.contacts.fragment.PatientListWebFragment;
import com.alleno.prototype.module.function.NewFunctionFragment;
import com.alleno.prototype.module.login.SplashActivity;
import com.alleno.prototype.module.main.activity.HomeActivity;
import com.alleno.prototype.module.main.activity.editHeaderTag.EditHeaderTagActivity;
import com.alleno.prototype.module.main.fragment.JobListWebFragment;
import com.alleno.prototype.module.main.fragment.PersonalFragment;
import com.alleno.prototype.module.message.fragment.NimConversationListFragment;
import com.alleno.txutils.ServiceFactory;
import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.business.model.SectionBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.section.SectionApi;

/** Home: one tab per section of the user, the inner tabs, the unread count, and editing the channels. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Signs in and waits for the section tabs; the gesture-lock setup home queues is left aside. */
    private static Activity home(String account, String password) throws Exception {
        Activity home = AppDriver.signIn(account, password);
        TabLayout tabs = home.findViewById(R.id.tab);
        // Section tabs come from the server after sign-in, so the helper returns only when at
        // least one exists.
        AppDriver.idleUntil(() -> tabs.getTabCount() > 0);
        // Dropping the queued intents keeps the gesture setup from being taken for an intent
        // started by the test.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return home;
    }

    private static List<String> tabTitles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            // Tabs with a custom view keep their title in tv_text; plain tabs use their own text.
            titles.add(String.valueOf(tab.getCustomView() != null
                    ? ((TextView) tab.getCustomView().findViewById(R.id.tv_text)).getText() : tab.getText()));
        }
        return titles;
    }

    /** The section page (a MainFragment) at the position of home's pager. */
    private static Fragment section(Activity home, int position) {
        // The tag is the one FragmentPagerAdapter gives its pages; a page not yet created returns
        // null.
        return ((HomeActivity) home).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    /** Taps each inner tab of a section page and returns the page each tap shows. */
    private static List<Class<?>> openEachInnerTab(Fragment section) {
        TabLayout tabs = section.requireView().findViewById(R.id.tabs);
        ViewPager pager = section.requireView().findViewById(R.id.vp_main);
        List<Class<?>> opened = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            AppDriver.click(tabs.getTabAt(i).view);
            // Each tap must move the inner pager to the same index.
            assertEquals(i, pager.getCurrentItem());
            // For an attached page the adapter returns the existing fragment rather than making a
            // new one, so the checks below see the page on screen.
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            assertTrue(page.isResumed());
            assertNotNull(page.getView());
            opened.add(page.getClass());
        }
        return opened;
    }

    @Test
    public void homeShowsTheServersSectionsAsTabsAndEachInnerTabOpens() throws Exception {
        Activity home = home("1269_10001", "Doctor@123");

        assertEquals(Arrays.asList("院内工作站", "互联网医院"), tabTitles(home.findViewById(R.id.tab)));
        Fragment first = section(home, 0);
        assertEquals(Arrays.asList("消息", "通讯录", "患者", "应用", "我的"), tabTitles(first.requireView().findViewById(R.id.tabs)));
        assertEquals(Arrays.asList(NimConversationListFragment.class, ContactFragment.class, PatientListWebFragment.class,
                NewFunctionFragment.class, PersonalFragment.class), openEachInnerTab(first));
    }

    @Test
    public void tabSetFollowsTheSectionAlias() throws Exception {
        // A nurse account whose sections differ from the doctor's.
        Activity home = home("1269_20001", "123456");

        // The nurse section gets the job list and no patients; the hospital workstation (yhgzz) its own contacts.
        assertEquals(Arrays.asList("护理工作站", "院内工作站"), tabTitles(home.findViewById(R.id.tab)));
        assertEquals(Arrays.asList(JobListWebFragment.class, NimConversationListFragment.class, ContactTeamFragment.class,
                NewFunctionFragment.class, PersonalFragment.class), openEachInnerTab(section(home, 0)));
        AppDriver.click(((TabLayout) home.findViewById(R.id.tab)).getTabAt(1).view);
        // Only the second inner tab of the second section is checked, the one that differs by
        // alias.
        assertEquals(ContactFragment.class, openEachInnerTab(section(home, 1)).get(1));
    }

    @Test
    public void incomingMessageShowsTheUnreadCountOnTheMessageTab() throws Exception {
        Activity home = home("1269_10001", "Doctor@123");
        MsgService msgService = NIMClient.getService(MsgService.class);
        // Other tests may leave unread messages, so the check counts from the total before the two
        // messages.
        int before = msgService.getTotalUnreadCount();

        MsgService.receive(MessageBuilder.createTextMessage("1269_10002", SessionTypeEnum.P2P, "会诊请看一下"));
        MsgService.receive(MessageBuilder.createTextMessage("1269_10002", SessionTypeEnum.P2P, "3床病人"));

        assertEquals(before + 2, msgService.getTotalUnreadCount());
        TextView count = ((TabLayout) section(home, 0).requireView().findViewById(R.id.tabs))
                .getTabAt(0).getCustomView().findViewById(R.id.tv_red_dot_num);
        AppDriver.idleRunningUntil(() -> count.getVisibility() == View.VISIBLE);
        // The badge shows the total unread count, e.g. 0 before gives "2".
        assertEquals(String.valueOf(before + 2), count.getText().toString());
    }

    /** Opens the channel editor from home's edit button and waits for both grids. */
    private static Activity editChannels(Activity home) throws Exception {
        AppDriver.click(home.findViewById(R.id.iv_add_edit));
        // The button's debounce is global and static: let its second pass, or the next test's tap is swallowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent edit = AppDriver.nextStarted();
        assertEquals(EditHeaderTagActivity.class.getName(), edit.getComponent().getClassName());
        Activity editor = AppDriver.launch(edit);
        // The grids are filled after the editor loads the sections, so the helper waits until
        // rcv_more has an adapter.
        AppDriver.idleUntil(() -> ((RecyclerView) editor.findViewById(R.id.rcv_more)).getAdapter() != null);
        return editor;
    }

    private static List<String> grid(Activity editor, int id) {
        RecyclerView grid = editor.findViewById(id);
        List<String> names = new ArrayList<>();
        // Only attached children are read, so the names are the laid-out items in child order.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.item_list_text_textView)).getText().toString());
        }
        return names;
    }

    private static View item(Activity editor, int gridId, int position) {
        grid(editor, gridId);
        // This is a child index, which equals the adapter position only while no item is scrolled
        // off.
        return ((RecyclerView) editor.findViewById(gridId)).getChildAt(position);
    }

    /** Presses the item and drags it a little past the other one, as a finger does. */
    private static void drag(RecyclerView grid, View from, View to) {
        long t = SystemClock.uptimeMillis();
        // getLeft and getTop are layout positions within the grid, the frame that
        // dispatchTouchEvent expects.
        float x = from.getLeft() + from.getWidth() / 2f, y = from.getTop() + from.getHeight() / 2f;
        float tx = to.getLeft() + to.getWidth() / 2f, ty = to.getTop() + to.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // There is no pause for a long press here; twelve moves 10 ms apart at fraction i/10 carry
        // the finger 20% beyond the target: from x 0 to 100 the moves go 10, 20, ... 120.
        for (int i = 1; i <= 12; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + (tx - x) * i / 10, y + (ty - y) * i / 10, 0));
        }
        // The finger lifts at the overshoot point, 1.2 of the way, and the looper is drained so
        // the move takes effect.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + (tx - x) * 1.2f, y + (ty - y) * 1.2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Submits and follows the app's restart (home closed, splash 500 ms later) to the rebuilt home. */
    private static Activity submitAndFollowRestart(Activity home, Activity editor) throws Exception {
        // tv_right submits the new channels; home closing is the first sign that the submit went
        // through.
        AppDriver.click(editor.findViewById(R.id.tv_right));
        AppDriver.idleUntil(home::isFinishing);
        assertEquals("提交成功", AppDriver.lastToast());
        // The splash is started 500 ms after home closes, so the clock is moved on by that much
        // before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(editor.isFinishing());
        Intent splash = AppDriver.nextStarted();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        AppDriver.launch(splash);
        // The splash starts the rebuilt home, and the test waits for its section tabs to load.
        Activity rebuilt = AppDriver.launch(AppDriver.nextStarted());
        AppDriver.idleUntil(() -> ((TabLayout) rebuilt.findViewById(R.id.tab)).getTabCount() > 0);
        return rebuilt;
    }

    /** The sections the server stored for the signed-in user, in order. */
    private static List<String> storedSections() throws Exception {
        List<String> ids = new ArrayList<>();
        // The ids come from the server's stored selection, not from the app's screen, so the test
        // checks what was saved.
        for (SectionBean s : ServiceFactory.getService(SectionApi.class).selected().execute().body().getData()) {
            ids.add(s.getId());
        }
        return ids;
    }

    @Test
    public void editingChannelsSavesTheNewOrderAndRebuildsHome() throws Exception {
        Activity home = home("1269_10001", "Doctor@123");
        try {
            Activity editor = editChannels(home);
            assertEquals(Arrays.asList("院内工作站", "互联网医院"), grid(editor, R.id.rcv_edit));
            assertEquals(Arrays.asList("慢病管理", "急救中心"), grid(editor, R.id.rcv_more));

            // Dragging the second item onto the first swaps them, giving 互联网医院 before 院内工作站.
            drag(editor.findViewById(R.id.rcv_edit), item(editor, R.id.rcv_edit, 1), item(editor, R.id.rcv_edit, 0));
            // Tapping the first 更多 item, 慢病管理, moves it to the end of the edit grid.
            AppDriver.click(item(editor, R.id.rcv_more, 0).findViewById(R.id.rl_root));
            assertEquals(Arrays.asList("互联网医院", "院内工作站", "慢病管理"), grid(editor, R.id.rcv_edit));
            assertEquals(Arrays.asList("急救中心"), grid(editor, R.id.rcv_more));

            Activity rebuilt = submitAndFollowRestart(home, editor);
            // Ids follow the new tab order: 互联网医院 is 3, 院内工作站 is 1 and the added 慢病管理 is 4.
            assertEquals(Arrays.asList("3", "1", "4"), storedSections());
            assertEquals(Arrays.asList("互联网医院", "院内工作站", "慢病管理"), tabTitles(rebuilt.findViewById(R.id.tab)));
        } finally {
            AppDriver.saveSections("1", "3"); // the seed's choice, as the other tests expect
        }
    }

    @Test
    public void theHospitalWorkstationCannotBeRemovedOthersGoBackToTheMoreGrid() throws Exception {
        Activity home = home("1269_10001", "Doctor@123");
        try {
            Activity editor = editChannels(home);
            // The first channel, 院内工作站, has no remove corner, so it cannot be removed.
            assertEquals(View.GONE, item(editor, R.id.rcv_edit, 0).findViewById(R.id.iv_right_top_corner).getVisibility());

            // Removing 互联网医院 appends it to the end of the 更多 grid.
            AppDriver.click(item(editor, R.id.rcv_edit, 1).findViewById(R.id.iv_right_top_corner));
            assertEquals(Arrays.asList("院内工作站"), grid(editor, R.id.rcv_edit));
            assertEquals(Arrays.asList("慢病管理", "急救中心", "互联网医院"), grid(editor, R.id.rcv_more));

            Activity rebuilt = submitAndFollowRestart(home, editor);
            assertEquals(Arrays.asList("1"), storedSections());
            assertEquals(Arrays.asList("院内工作站"), tabTitles(rebuilt.findViewById(R.id.tab)));
        } finally {
            AppDriver.saveSections("1", "3"); // the seed's choice, as the other tests expect
        }
    }
}
