/*
 * Robolectric tests that drive the 应用 menu of a section page: openFunctions signs in, picks a top
 * section tab, finds the visible MainFragment and then the visible NewFunctionFragment, and
 * returns its view. The other helpers read that grid by adapter position, scrolling each cell into
 * view first: shown flattens it to text, common cuts out the 常用 group and cell finds an app by
 * name. drag and draw build raw touch streams for reordering and for the pattern lock. The tests
 * check saves by counting HospitalServer requests, read IM state through the SDK's services and
 * step the main looper by hand.
 */
package com.alleno.prototype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.module.contacts.activity.ContactInfoActivity;
import com.alleno.prototype.module.function.NewFunctionFragment;
import com.alleno.prototype.module.function.activity.MessageSetActivity;
import com.alleno.prototype.module.main.fragment.MainFragment;
import com.alleno.prototype.module.mdt.MDTWebActivity;
import com.alleno.prototype.module.security_verify.LockActivity;
import com.alleno.prototype.module.session.P2PMessageActivity;
import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.account.UserHelper;
import hospital.HospitalServer;

/** The 应用 tab's function menu: common apps, opening an item, the gesture check, and the IM system-app page. */
@RunWith(RobolectricTestRunner.class)
public class FunctionMenuTest {
    /**
     * The system account's chat is what 通知公告 opens, and its details page is what the last test
     * checks.
     */
    private static final String SYSTEM_ACCOUNT = "1269_sys_notice";

    /** Signs in as the doctor (sections 院内工作站 yhgzz, 互联网医院) and taps 应用 in the section at this top tab. */
    private static View openFunctions(int sectionTab) throws Exception {
        FragmentActivity home = (FragmentActivity) AppDriver.signIn("1269_10001", "Doctor@123");
        // Takes the queued gesture-setup intent out of the way, so later nextStarted calls return
        // what the test's taps start.
        AppDriver.nextStarted(); // the first sign-in's gesture setup
        TabLayout sections = home.findViewById(R.id.tab);
        // The tabs arrive after sign-in, so the test waits until index sectionTab exists; for
        // example, sectionTab 1 needs at least two tabs.
        AppDriver.idleUntil(() -> sections.getTabCount() > sectionTab);
        AppDriver.click(sections.getTabAt(sectionTab).view);
        // More than one MainFragment can be attached; only the one with a true user-visible hint
        // is the page the pager now shows.
        MainFragment main = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment && f.getUserVisibleHint()) main = (MainFragment) f;
        }
        TabLayout tabs = main.getView().findViewById(R.id.tabs);
        // There is no break, so every inner tab whose custom view contains 应用 is clicked.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (AppDriver.texts(tabs.getTabAt(i).getCustomView()).contains("应用")) AppDriver.click(tabs.getTabAt(i).view);
        }
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f instanceof NewFunctionFragment && f.getUserVisibleHint()) {
                RecyclerView grid = f.getView().findViewById(R.id.all_view);
                // The grid fills only after the menu loads, so the helper returns only once the
                // adapter has at least one item.
                AppDriver.idleUntil(() -> grid.getAdapter().getItemCount() > 0);
                return f.getView();
            }
        }
        // Reached when no visible NewFunctionFragment is attached after the tab clicks.
        throw new AssertionError("no 应用 tab");
    }

    private static RecyclerView grid(View tab) {
        return tab.findViewById(R.id.all_view);
    }

    /** The row or cell at this place of the grid, scrolled into view. */
    private static View item(RecyclerView grid, int position) {
        // Lets pending layout run first, so a holder that is already laid out is found.
        idle(50);
        // A position that is not laid out has no holder; scrolling to it and idling lays it out
        // before the second lookup.
        if (grid.findViewHolderForAdapterPosition(position) == null) {
            grid.scrollToPosition(position);
            idle(50);
        }
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** What the grid shows, in order. */
    private static List<String> shown(RecyclerView grid) {
        List<String> out = new ArrayList<>();
        // Headers count as items too, so the list interleaves group names and app names, e.g. [常用,
        // 检验检查, 医嘱查询, 医疗服务, ...].
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            out.addAll(AppDriver.texts(item(grid, i)));
        }
        return out;
    }

    /** The "常用" group: the names between its header and the first group's header. */
    private static List<String> common(RecyclerView grid, String firstGroup) {
        List<String> all = shown(grid);
        // With [常用, 检验检查, 医嘱查询, 医疗服务, ...] and firstGroup 医疗服务, the sublist runs from index 1 up
        // to index 3 and gives [检验检查, 医嘱查询]; with no 常用 header at the top the result is empty.
        return all.get(0).equals("常用") ? all.subList(1, all.indexOf(firstGroup)) : new ArrayList<>();
    }

    /** The cell of this app: the first one (in 常用 when it is there) or the last (in its group). */
    private static View cell(RecyclerView grid, String name, boolean first) {
        // Header rows have no tv_func_name, so the null check skips them.
        int found = -1;
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            TextView label = item(grid, i).findViewById(R.id.tv_func_name);
            if (label != null && name.contentEquals(label.getText())) {
                found = i;
                // The 常用 group comes first, so breaking gives its copy; without the break the scan
                // keeps overwriting found and ends on the copy in the app's own group.
                if (first) break;
            }
        }
        return item(grid, found);
    }

    private static void idle(long millis) {
        // Moves the paused main looper's clock forward and runs every task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Long-presses a cell and drags it a little past another, as a finger does. */
    private static void drag(RecyclerView grid, View from, View to) {
        long t = SystemClock.uptimeMillis();
        // getX and getY include any translation, so the centre follows a cell that is still
        // animating.
        float x = from.getX() + from.getWidth() / 2f, y = from.getY() + from.getHeight() / 2f;
        float tx = to.getX() + to.getWidth() / 2f, ty = to.getY() + to.getHeight() / 2f;
        // Pushes the target a third further along the line; from (100, 100) to (100, 400) gives ty
        // = 400 + 100 = 500, so the dragged cell clearly passes the other one.
        tx += (tx - x) / 3;
        ty += (ty - y) / 3;
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holds the finger still for a second, long enough for a long press, before any move.
        idle(1000);
        for (int i = 1; i <= 10; i++) {
            // Ten moves, the i-th at fraction i/10 of the way, with 20 ms of looper time between
            // them.
            grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + (tx - x) * i / 10, y + (ty - y) * i / 10, 0));
            idle(20);
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, tx, ty, 0));
        // Lets the drop settle before the caller reads the grid again.
        idle(1000);
    }

    /** Draws a pattern through the dots given by number (row by row from 0). */
    private static void draw(Activity lock, int... dots) {
        View view = lock.findViewById(R.id.pattern_lock_view);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // Dot n sits at column n % 3 and row n / 3, at the centre of that cell: dot 5 is at
            // width × 2.5 / 3 and height × 1.5 / 3.
            float x = view.getWidth() * (dots[i] % 3 + 0.5f) / 3, y = view.getHeight() * (dots[i] / 3 + 0.5f) / 3;
            // The first dot is the finger going down and each later dot is a move, all stamped
            // with the same time t.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertOpens(Class<?> screen, Intent started) {
        // Only the class name of the explicit component is compared, so the intent must name its
        // target.
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void editedCommonAppsAreSavedAndComeBackFromTheServer() throws Exception {
        HospitalServer server = AppDriver.server();
        // The server's count persists between sign-ins, so the check is against a count taken
        // before the test.
        int saves = server.requestCount("PUT", "app/common");
        View tab = openFunctions(0);
        RecyclerView grid = grid(tab);
        assertEquals(Arrays.asList("检验检查", "医嘱查询"), common(grid, "医疗服务"));

        TextView edit = tab.findViewById(R.id.tv_right);
        AppDriver.click(edit);
        // Both this app and 排班表 are found with first set: 医嘱查询's first copy is in 常用 and is
        // removed, while 排班表, not yet in 常用, is first found in its group and is added.
        AppDriver.click(cell(grid, "医嘱查询", true));  // "-" in 常用
        AppDriver.click(cell(grid, "排班表", true));   // "+" in 办公
        drag(grid, cell(grid, "排班表", true), cell(grid, "检验检查", true));
        assertEquals(Arrays.asList("排班表", "检验检查"), common(grid, "医疗服务"));
        // A second tap on the same button ends editing and sends the save.
        AppDriver.click(edit);
        AppDriver.idleUntil(() -> "更新成功".equals(AppDriver.lastToast()));
        assertEquals(saves + 1, server.requestCount("PUT", "app/common"));

        // Signing in again makes the menu load from the server, which proves the saved order came
        // back from it.
        assertEquals(Arrays.asList("排班表", "检验检查"), common(grid(openFunctions(0)), "医疗服务"));
    }

    /** 互联网医院 (alias hlwyy) has ten apps; its menu is read and saved under disease/app. */
    @Test
    public void commonGroupTakesAtMostNineAndOtherSectionsUseDiseaseApp() throws Exception {
        HospitalServer server = AppDriver.server();
        int generalSaves = server.requestCount("PUT", "app/common");
        int diseaseSaves = server.requestCount("PUT", "disease/app/common");
        View tab = openFunctions(1);
        RecyclerView grid = grid(tab);
        TextView edit = tab.findViewById(R.id.tv_right);
        AppDriver.click(edit);
        // Only names not already in 常用 are tapped, and on their group copy; the asserts below
        // require 常用 to be full before 检验检查, so that tap is the one refused.
        for (String name : Arrays.asList("处方审核", "会诊申请", "危急值", "医嘱查询", "电子病历", "排班表", "通知公告", "患者随访", "检验检查")) {
            if (!common(grid, "互联网医院").contains(name)) AppDriver.click(cell(grid, name, false));
        }
        assertEquals("常用最多可添加9个", AppDriver.lastToast());
        assertEquals(9, common(grid, "互联网医院").size());
        assertFalse(common(grid, "互联网医院").contains("检验检查"));

        AppDriver.click(edit);
        AppDriver.idleUntil(() -> "更新成功".equals(AppDriver.lastToast()));
        assertEquals(diseaseSaves + 1, server.requestCount("PUT", "disease/app/common"));
        // The other section's save must leave the general endpoint untouched.
        assertEquals(generalSaves, server.requestCount("PUT", "app/common"));
        assertEquals(9, common(grid(openFunctions(1)), "互联网医院").size());
    }

    @Test
    public void tappingAnItemOpensItsPageForTheSection() throws Exception {
        RecyclerView grid = grid(openFunctions(0));
        AppDriver.click(cell(grid, "医嘱查询", false));

        Intent page = AppDriver.nextStarted();
        assertOpens(MDTWebActivity.class, page);
        // The page address is the server's base URL plus the app's path, with section_id 1 taken
        // from the first section.
        String url = AppDriver.server().url() + "h5/app/102?section_id=1";
        Activity web = AppDriver.launch(page);
        WebView view = web.findViewById(R.id.bridge_view);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void anItemWithAPushIdOpensTheChat() throws Exception {
        AppDriver.click(cell(grid(openFunctions(0)), "通知公告", false));

        Intent chat = AppDriver.nextStarted();
        assertOpens(P2PMessageActivity.class, chat);
        assertEquals(SYSTEM_ACCOUNT, chat.getStringExtra("account"));
    }

    @Test
    public void secureItemWithoutAGestureOffersToSetOneOrOpensAnyway() throws Exception {
        RecyclerView grid = grid(openFunctions(0));
        AppDriver.click(cell(grid, "电子病历", false));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(offer.getWindow().getDecorView()).contains("是否需要设置手势密码?"));
        AppDriver.click(offer.findViewById(R.id.tv_custom_dialog_confirm)); // 去设置
        Intent set = AppDriver.nextStarted();
        assertOpens(LockActivity.class, set);
        // The lock screen is started in setting mode, not checking mode.
        assertTrue(set.getBooleanExtra("is_setting", false));

        // The gesture is still unset, so the same dialog comes up; cancelling it opens the page
        // without a gesture.
        AppDriver.click(cell(grid, "电子病历", false));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_custom_dialog_cancel)); // 暂不需要
        assertOpens(MDTWebActivity.class, AppDriver.nextStarted());
    }

    @Test
    public void secureItemWithAGestureOpensAfterTheRightPattern() throws Exception {
        RecyclerView grid = grid(openFunctions(0));
        // The pattern is stored as dot numbers, so "0125" is drawn as dots 0, 1, 2, 5.
        UserHelper.setLockPassword(grid.getContext(), "0125");
        AppDriver.click(cell(grid, "电子病历", false));

        Activity verifier = AppDriver.launch(AppDriver.nextStarted());
        shadowOf(Looper.getMainLooper()).idle();
        // The item first starts an intermediate activity, which launches the lock screen for a
        // result; the request code is checked too.
        ShadowActivity.IntentForResult check = shadowOf(verifier).getNextStartedActivityForResult();
        assertEquals(20000, check.requestCode);
        assertOpens(LockActivity.class, check.intent);
        Activity lock = AppDriver.launch(check.intent);
        // A pattern short of the stored one keeps the lock screen open.
        draw(lock, 0, 1, 2);
        assertFalse(lock.isFinishing());
        draw(lock, 0, 1, 2, 5);
        assertTrue(lock.isFinishing());

        // Hands the lock screen's result back to the waiting activity, which then starts the page.
        shadowOf(verifier).receiveResult(check.intent, shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());
        Intent page = AppDriver.nextStarted();
        assertOpens(MDTWebActivity.class, page);
        assertEquals(AppDriver.server().url() + "h5/app/103?section_id=1", page.getStringExtra("router_param"));
    }

    @Test
    public void systemAppDetailsShowTheAppAndItsSwitchesChangeTheImState() throws Exception {
        Activity home = AppDriver.signIn("1269_10001", "Doctor@123");
        AppDriver.nextStarted();
        ContactInfoActivity.start(home, SYSTEM_ACCOUNT);
        // The contact screen is chosen by a routing activity, which then starts the details
        // screen.
        AppDriver.launch(AppDriver.nextStarted()); // RouterContactInfoActivity picks the screen by role
        Intent details = AppDriver.nextStarted();
        assertOpens(MessageSetActivity.class, details);
        Activity page = AppDriver.launch(details);
        TextView name = page.findViewById(R.id.tv_message_set_name);
        // The app's name and introduction load after the page opens, so the test waits for a
        // non-empty name.
        AppDriver.idleUntil(() -> name.getText().length() > 0);
        assertEquals("通知公告", name.getText().toString());
        assertEquals("医院通知与公告推送", ((TextView) page.findViewById(R.id.tv_message_set_introduction)).getText().toString());

        AppDriver.click(page.findViewById(R.id.sc_message_set_top));
        AppDriver.click(page.findViewById(R.id.sc_message_set_notice));
        assertEquals("免打扰设置成功", AppDriver.lastToast());
        MsgService messages = NIMClient.getService(MsgService.class);
        // Tag bit 1 on the recent contact is what the pin switch sets; the unpin at the end clears
        // it.
        assertTrue(CommonUtil.isTagSet(messages.queryRecentContact(SYSTEM_ACCOUNT, SessionTypeEnum.P2P), 1L));
        // The mute switch shows up as the friend service no longer wanting notifications for this
        // account.
        assertFalse(NIMClient.getService(FriendService.class).isNeedMessageNotify(SYSTEM_ACCOUNT));

        AppDriver.click(page.findViewById(R.id.sc_message_set_top));
        assertEquals("已取消置顶", AppDriver.lastToast());
        assertFalse(CommonUtil.isTagSet(messages.queryRecentContact(SYSTEM_ACCOUNT, SessionTypeEnum.P2P), 1L));
    }
}
