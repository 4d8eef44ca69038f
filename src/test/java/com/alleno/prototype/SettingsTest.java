/*
 * Robolectric tests that sign in through AppDriver, go from the home screen to the settings
 * screen, and check what each row does. The checks cover started intents, stored preferences, the
 * DataStore theme mode, cache files, the IM notification flag, the gesture lock, device binding
 * and server-side logout. Most navigation is by clicking a view and then taking the next started
 * intent from AppDriver's queue. Each helper must therefore consume exactly the intents its own
 * clicks produce, or a later check reads the wrong intent. The helpers home, settings and
 * checkLock build the starting state that the tests share.
 */
package com.alleno.prototype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.ComponentName;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.AssertionsKt;
import androidx.compose.ui.test.FiltersKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.module.login.LoginActivity;
import com.alleno.prototype.module.personal.activity.ModifyPasswdActivity;
import com.alleno.prototype.module.personal.activity.PrivateActivity;
import com.alleno.prototype.module.security_verify.LockActivity;
import com.alleno.prototype.module.setting.activity.AccountDeviceSafeActivity;
import com.alleno.prototype.module.setting.activity.DeviceBindActivity;
import com.alleno.prototype.module.setting.activity.DeviceDetailInfoActivity;
import com.alleno.prototype.module.setting.activity.DeviceListActivity;
import com.alleno.prototype.module.setting.activity.SettingActivity;
import com.alleno.prototype.module.setting.activity.SettingThemeActivity;
import com.alleno.prototype.module.setting.activity.StatementActivity;
import com.alleno.prototype.module.setting.activity.StatementInfoActivity;
import com.alleno.txutils.util.DataStoreKtKt;
import com.alleno.txutils.util.DeviceInfo2;
import com.alleno.txutils.util.MediaFileHelper;
import com.alleno.txutils.util.ShareDataUtils;
import com.andrognito.patternlockview.PatternLockView;
import com.netease.nimlib.sdk.NIMClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.account.UserHelper;
import app.session.UserSession;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

/** The settings screen, reached from the home screen's 我的 tab, and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Under draw's row-by-row numbering, this pattern runs down the left column (0, 3, 6) and then
     * to the bottom middle (7). That is four dots, enough for the setup screen, which refuses the
     * three-dot "012".
     */
    private static final String PATTERN = "0367";

    /**
     * The rule launches no activity of its own. Compose nodes are found in whichever activity
     * AppDriver launches, so a screen must be launched before the rule is queried.
     */
    @Rule
    public ComposeTestRule compose = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    /** Signs in and returns home; home's gesture-setup screen (first sign-in) is left aside. */
    private static Activity home() throws Exception {
        Activity home = AppDriver.signIn("1269_10001", "Doctor@123");
        // Signing in queues a LockActivity start. Consuming it here means the next nextStarted
        // call in a test sees the intent its own click produced.
        assertEquals(LockActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        return home;
    }

    /** Taps a tab of the home screen by its title. */
    private static void tab(Activity home, String title) {
        View tab = withText(home.getWindow().getDecorView(), title);
        // The label is a descendant of the tab, so parents are climbed until the TabView itself is
        // reached, and that is the view clicked.
        while (!tab.getClass().getSimpleName().equals("TabView")) {
            tab = (View) tab.getParent();
        }
        AppDriver.click(tab);
    }

    /** Signs in, taps the 我的 tab and its 设置 row. */
    private static Activity settings() throws Exception {
        Activity home = home();
        tab(home, "我的");
        // The returned activity is the launched SettingActivity, and the home screen stays
        // underneath it.
        return open(home, R.id.ll_personal_setting, SettingActivity.class);
    }

    /** Taps a view of the screen and opens the screen it starts, which must be of the given type. */
    private static Activity open(Activity from, int id, Class<? extends Activity> type) throws Exception {
        // AppDriver both clicks the view and launches the started intent, failing unless its class
        // is the given type.
        return AppDriver.open(from.findViewById(id), type);
    }

    private static Intent started(Class<? extends Activity> type) {
        // This consumes one queued intent. It fails when the next start is a different screen, so
        // the order of clicks and checks matters.
        Intent next = AppDriver.nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static View withText(View root, String text) {
        return AppDriver.shownWithText(root, text);
    }

    private static View withText(Activity screen, String text) {
        return withText(screen.getWindow().getDecorView(), text);
    }

    /** The row of a list (the child of its RecyclerView) that shows this text. */
    private static View row(Activity screen, String text) {
        View view = withText(screen, text);
        // Parents are climbed until the next parent is the RecyclerView, so the returned view is
        // the list item itself, and its parent is the list (checkLock uses this).
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the button of the open dialog that shows this text. */
    private static void inDialog(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checking that the latest dialog is showing keeps a step from tapping a dialog left over
        // from an earlier step.
        assertTrue(dialog.isShowing());
        ChatActionsTest.tap(withText(dialog.getWindow().getDecorView(), button));
    }

    /** Draws a pattern on the lock screen with one finger; dots are numbered row by row from 0. */
    private static void draw(Activity lock, String dots) {
        PatternLockView view = lock.findViewById(R.id.pattern_lock_view);
        // Each dot is aimed at its cell centre. With a 300×300 view, cellW is 100 and dot 7 lands
        // at x = 100·(7%3 + 0.5) = 150, y = 100·(7/3 + 0.5) = 250.
        float cellW = view.getWidth() / 3f, cellH = view.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        // The loop runs length+1 times. For "0367" it sends DOWN at 0, MOVE to 3, 6 and 7, then UP
        // at 7 again, because the index is clamped to the last dot. Events are 1 ms apart.
        for (int i = 0; i <= dots.length(); i++) {
            int dot = dots.charAt(Math.min(i, dots.length() - 1)) - '0';
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, cellW * (dot % 3 + 0.5f), cellH * (dot / 3 + 0.5f), 0));
        }
        // The condition is true at once, so this only gives AppDriver's idle step one turn before
        // the caller reads the tips.
        AppDriver.idleUntil(() -> true);
    }

    private static void assertLoggedOutTo(Class<? extends Activity> next) {
        // After logout the session must be over, and the next queued start must be the given
        // screen.
        assertFalse(UserSession.isLoggedIn());
        started(next);
    }

    /** The app's lock screen in check mode, as a secure item of the 应用 tab opens it. */
    private static Activity checkLock() throws Exception {
        Activity home = home();
        // A stored lock password makes the secure item open the lock screen in check mode rather
        // than setup.
        UserHelper.setLockPassword(home, PATTERN);
        tab(home, "应用");
        // The list's first text shows the app grid has loaded, and its row's parent is the
        // RecyclerView scrolled below.
        AppDriver.idleUntil(() -> withText(home, "检验检查") != null);
        RecyclerView apps = (RecyclerView) row(home, "检验检查").getParent();
        // The list is scrolled one position further per pass until the wanted item has been bound
        // and shows its text.
        for (int i = 0; withText(apps, "电子病历") == null; i++) {
            apps.scrollToPosition(i);
            AppDriver.idleUntil(() -> true);
        }
        AppDriver.click(row(home, "电子病历"));
        // The item's own screen is launched first, and its start queues the LockActivity checked
        // on the next line.
        AppDriver.launch(AppDriver.nextStarted());
        Activity lock = AppDriver.launch(started(LockActivity.class));
        assertEquals("绘制您的图案", AppDriver.text(lock, R.id.tv_tips));
        return lock;
    }

    @Test
    public void settingRowsOpenTheirScreens() throws Exception {
        Activity settings = settings();
        assertEquals("关于医护助手", AppDriver.text(settings, R.id.tv_app_about));
        // Each pair gives a row id and the class name its click must start. Both about rows lead
        // to the same Compose screen, named here as a string.
        Object[][] rows = {
                {R.id.ll_about, "com.alleno.prototype.AboutActivityCompose"},
                {R.id.ll_setting_about_us, "com.alleno.prototype.AboutActivityCompose"},
                {R.id.ll_account_device_safe, AccountDeviceSafeActivity.class.getName()},
                {R.id.ll_device_list, DeviceListActivity.class.getName()},
                {R.id.ll_lock_view, LockActivity.class.getName()},
                {R.id.ll_private, PrivateActivity.class.getName()},
        };
        for (Object[] row : rows) {
            // Intents are only inspected, never launched, so the settings screen stays in front
            // for the next row.
            AppDriver.click(settings.findViewById((Integer) row[0]));
            assertEquals(row[1], AppDriver.nextStarted().getComponent().getClassName());
        }
        // The system settings app answers the app-details intent on a phone.
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + settings.getPackageName()));
        // A system component is registered for this action and the "package" scheme so the
        // app-details intent resolves in the test.
        AppDriver.installApp(new ComponentName("com.android.settings", "com.android.settings.AppDetails"), Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package");
        AppDriver.click(settings.findViewById(R.id.ll_app_setting));
        // Only the data is compared, which is "package:" followed by the app's package name.
        assertEquals(details.getData(), AppDriver.nextStarted().getData());
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() throws Exception {
        Activity settings = settings();
        AppDriver.click(settings.findViewById(R.id.ll_about));
        AppDriver.launch(AppDriver.nextStarted());
        // The three false flags mean exact, case-sensitive matching on the merged tree.
        FindersKt.onNodeWithText(compose, "医护助手 v1.0.0", false, false, false).assertExists(null);
    }

    @Test
    public void themeChoiceIsStored() throws Exception {
        settings();
        // start takes no context, so the resulting intent is checked through the queue like any
        // other.
        SettingThemeActivity.Companion.start();
        AppDriver.launch(started(SettingThemeActivity.class));
        // onNode fails unless exactly one toggleable node matches, so this also checks there is a
        // single switch, and that it starts on.
        AssertionsKt.assertIsOn(compose.onNode(FiltersKt.isToggleable(), false));

        ActionsKt.performClick(compose.onNode(FiltersKt.isToggleable(), false));
        // The manual choices appear once the stored mode comes back through the DataStore flow.
        AppDriver.idleUntil(() -> storedThemeMode() == 0 && !FindersKt.onAllNodesWithText(
                compose, "深色模式", false, false, false).fetchSemanticsNodes(false, null).isEmpty());
        ActionsKt.performClick(FindersKt.onNodeWithText(compose, "深色模式", false, false, false));
        // Picking 深色模式 stores 1, and toggling the switch again then stores 2.
        AppDriver.idleUntil(() -> storedThemeMode() == 1);
        ActionsKt.performClick(compose.onNode(FiltersKt.isToggleable(), false));
        AppDriver.idleUntil(() -> storedThemeMode() == 2);
    }

    private static int storedThemeMode() {
        try {
            // The first emission of the DataStore flow is read with runBlocking. An absent key
            // gives -1, which none of the waits accept.
            Preferences prefs = (Preferences) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> FlowKt.first(DataStoreKtKt.getDataStore(RuntimeEnvironment.getApplication()).getData(), cont));
            Integer mode = prefs.get(PreferencesKeys.intKey("themeMode"));
            return mode == null ? -1 : mode;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void accountAndDeviceSafetyRowsOpenLockDevicesAndPassword() throws Exception {
        Activity safe = open(settings(), R.id.ll_account_device_safe, AccountDeviceSafeActivity.class);
        AppDriver.click(safe.findViewById(R.id.ll_lock_view));
        // From this screen the lock row must pass is_setting as true, which the settings-row test
        // does not check.
        assertTrue(started(LockActivity.class).getBooleanExtra("is_setting", false));
        AppDriver.click(safe.findViewById(R.id.ll_device_list));
        started(DeviceListActivity.class);
        AppDriver.click(safe.findViewById(R.id.ll_modify_passwd));
        started(ModifyPasswdActivity.class);
    }

    /** Binds this phone (POST device) and opens the device list, which shows it. */
    private static Activity bindThisDeviceAndList(Activity settings) throws Exception {
        // This starts the bind screen directly from the settings activity, not through a row.
        DeviceBindActivity.start(settings, true, false);
        Activity bind = AppDriver.launch(started(DeviceBindActivity.class));
        AppDriver.click(bind.findViewById(R.id.tv_bind));
        // The bind tap sends the request, and the screen finishing marks its completion.
        AppDriver.idleUntil(bind::isFinishing);
        Activity list = open(settings, R.id.ll_device_list, DeviceListActivity.class);
        // The list fills asynchronously, so the wait lasts until this phone's name, as DeviceInfo2
        // reports it, appears.
        AppDriver.idleUntil(() -> withText(list, DeviceInfo2.getDeviceName()) != null);
        return list;
    }

    @Test
    public void bindThisDeviceThenUnbindAnotherOne() throws Exception {
        Activity list = bindThisDeviceAndList(settings());
        // This opens the detail screen of a different device, not this phone.
        Activity detail = AppDriver.open(row(list, "HUAWEI MatePad"), DeviceDetailInfoActivity.class);
        assertEquals("Android 12", AppDriver.text(detail, R.id.tv_device_version));

        AppDriver.click(detail.findViewById(R.id.tv_unbind));
        inDialog("确定");
        AppDriver.idleUntil(detail::isFinishing);
        assertEquals("设备解绑成功", AppDriver.lastToast());
        // Unbinding the other device removes only its row, while this phone's row and the session
        // remain.
        AppDriver.idleUntil(() -> withText(list, "HUAWEI MatePad") == null);
        assertTrue(withText(list, DeviceInfo2.getDeviceName()) != null);
        assertTrue(UserSession.isLoggedIn());
    }

    @Test
    public void unbindingThisDeviceLogsOut() throws Exception {
        Activity list = bindThisDeviceAndList(settings());
        Activity detail = AppDriver.open(row(list, DeviceInfo2.getDeviceName()), DeviceDetailInfoActivity.class);

        AppDriver.click(detail.findViewById(R.id.tv_unbind));
        inDialog("确定");
        // Unbinding the phone in use ends the session, unlike unbinding another device.
        AppDriver.idleUntil(() -> !UserSession.isLoggedIn());
        assertLoggedOutTo(LoginActivity.class);
    }

    @Test
    public void clearingTheCacheRecomputesItsSize() throws Exception {
        Activity home = home();
        File junk = new File(MediaFileHelper.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // 300 × 1024 = 307200 bytes are written before settings opens, so the computed size is
            // shown in KB.
            out.write(new byte[300 * 1024]);
        }
        tab(home, "我的");
        Activity settings = open(home, R.id.ll_personal_setting, SettingActivity.class);
        TextView size = settings.findViewById(R.id.tv_cache_size);
        // The size label is filled asynchronously, so the text is waited on before it is read.
        AppDriver.idleUntil(() -> size.getText().toString().endsWith("KB"));
        String before = size.getText().toString();

        AppDriver.click(settings.findViewById(R.id.ll_clear_cache));
        inDialog("确定");
        assertEquals("缓存清除成功", AppDriver.lastToast());
        // The label is only compared after it changes from the captured text, and it must then
        // read exactly "0.000B".
        AppDriver.idleUntil(() -> !size.getText().toString().equals(before));
        assertEquals("0.000B", size.getText().toString());
        assertFalse(junk.exists());
    }

    @Test
    public void doNotDisturbSwitchStoresThePrefAndSilencesIm() throws Exception {
        Activity settings = settings();
        CompoundButton quiet = settings.findViewById(R.id.switch_notification);
        // The switch starts unchecked after a fresh sign-in.
        assertFalse(quiet.isChecked());

        AppDriver.click(quiet);
        // The default is FALSE, so a true result can only come from a stored value; on the next
        // read the default is TRUE, so false proves a stored false.
        assertTrue(ShareDataUtils.getValueWithContext(settings, "IM_NO_DISTURB", Boolean.FALSE));
        assertFalse(imNotificationsOn());
        AppDriver.click(quiet);
        assertFalse(ShareDataUtils.getValueWithContext(settings, "IM_NO_DISTURB", Boolean.TRUE));
        assertTrue(imNotificationsOn());
    }

    private static boolean imNotificationsOn() throws ReflectiveOperationException {
        // The static field is read by reflection, with null as receiver, because the value is
        // private to NIMClient.
        Field on = NIMClient.class.getDeclaredField("notificationEnabled");
        on.setAccessible(true);
        return on.getBoolean(null);
    }

    @Test
    public void gestureDrawnTwiceIsStoredOnCommit() throws Exception {
        Activity lock = open(settings(), R.id.ll_lock_view, LockActivity.class);
        draw(lock, PATTERN);
        assertEquals("再次绘制图案进行确认", AppDriver.text(lock, R.id.tv_tips));
        draw(lock, PATTERN);
        // Only after the second matching drawing does the screen show the new-password tip, and
        // commit then stores the pattern.
        assertEquals("您的新手势密码：", AppDriver.text(lock, R.id.tv_tips));

        AppDriver.click(lock.findViewById(R.id.tv_commit));
        assertTrue(lock.isFinishing());
        assertEquals(PATTERN, UserHelper.getLockPassword(lock));
    }

    @Test
    public void gestureSetupRefusesShortAndMismatchedDrawings() throws Exception {
        Activity lock = open(settings(), R.id.ll_lock_view, LockActivity.class);
        draw(lock, "012");
        assertEquals("至少连接4个点，请重试", AppDriver.text(lock, R.id.tv_tips));
        draw(lock, PATTERN);
        // "0124" differs from the first "0367", so confirmation fails, commit stays disabled and
        // the stored password remains empty.
        draw(lock, "0124");
        assertEquals("与上次绘制不一致，请重试", AppDriver.text(lock, R.id.tv_tips));
        assertFalse(lock.findViewById(R.id.tv_commit).isEnabled());
        assertEquals("", UserHelper.getLockPassword(lock));
    }

    @Test
    public void checkModeAcceptsTheRightPattern() throws Exception {
        Activity lock = checkLock();
        draw(lock, PATTERN);
        assertTrue(lock.isFinishing());
        // A correct pattern in check mode finishes with RESULT_OK and keeps the session.
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        assertTrue(UserSession.isLoggedIn());
    }

    @Test
    public void fiveWrongPatternsLogOut() throws Exception {
        Activity lock = checkLock();
        // Four wrong drawings count the remaining tries down from 4 to 1 while the session stays
        // open. The fifth logs out and clears the stored password.
        for (int left = 4; left > 0; left--) {
            draw(lock, "2580");
            assertEquals("手势密码错误，还可尝试" + left + "次", AppDriver.text(lock, R.id.tv_tips));
        }
        assertTrue(UserSession.isLoggedIn());
        draw(lock, "2580");
        assertLoggedOutTo(LoginActivity.class);
        assertEquals("", UserHelper.getLockPassword(lock));
    }

    @Test
    public void forgotGestureLogsOut() throws Exception {
        Activity lock = checkLock();
        AppDriver.click(withText(lock, "忘记手势"));
        assertLoggedOutTo(LoginActivity.class);
    }

    @Test
    public void logoutRowEndsTheSessionOnTheServerAndReturnsToLogin() throws Exception {
        Activity settings = settings();
        // The token is read before logout, since afterwards the session no longer holds it.
        String token = UserSession.getInstance().getAccessToken(settings);
        AppDriver.click(settings.findViewById(R.id.tv_logout));
        inDialog("退出");

        assertLoggedOutTo(LoginActivity.class);
        // The server is polled with the old token until its answer contains "30006".
        AppDriver.idleUntil(() -> serverAnswer(token).contains("30006"));
    }

    /** What the server answers a device-list request made with this token. */
    private static String serverAnswer(String token) {
        try {
            // The "server.url" property and "device" are joined with no separator. The Bearer
            // header carries the token under test.
            HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("server.url") + "device").openConnection();
            http.setRequestProperty("Authorization", "Bearer " + token);
            // HttpURLConnection throws on an error status, so only a success answer's body can be
            // returned.
            try (InputStream in = http.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void revokingPrivacyConsentLogsOutAndReopensTheStatement() throws Exception {
        Activity privacy = open(settings(), R.id.ll_private, PrivateActivity.class);
        Activity info = open(privacy, R.id.ll_private_statement, StatementInfoActivity.class);
        AppDriver.click(withText(info, "撤销"));
        inDialog("撤销");

        // The default true means a false result shows a stored false under "sp1", after which the
        // statement screen must be started.
        assertFalse(ShareDataUtils.getValue("sp1", true));
        assertLoggedOutTo(StatementActivity.class);
    }
}
