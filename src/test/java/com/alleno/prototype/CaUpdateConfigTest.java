/*
 * Drives the signed-in app under Robolectric through the CA certificate manager, the CA cleanup at
 * home start, the update check and APK download, and the remote config stored at start. The tests
 * assert on toasts, dialogs, notifications and the request counts and data of the test's
 * HospitalServer. personalCentre finds home's first pager page by its fragment tag and taps the
 * tab labelled 我的, and the tests open their screens from that page. dialogText and tapInDialog
 * read and press whichever dialog Robolectric saw last. Both update tests rewrite the server's
 * shared version entry through publishVersion and put back the returned copy in finally, so later
 * tests see the seeded version again.
 */
package com.alleno.prototype;

import static com.alleno.prototype.AppDriver.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.fragment.app.FragmentActivity;

import com.alleno.calibrary.db.model.CAUser;
import com.alleno.calibrary.ui.BJCAManagerActivity;
import com.alleno.prototype.module.setting.activity.SettingActivity;
import com.alleno.txutils.activity.NotificationInstallApkActivity;
import com.alleno.txutils.db.room.RoomDb;
import com.alleno.txutils.util.ShareDataUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import app.ca.bjca.BjcaSignHelper;
import app.config.AppConfigManager;
import cn.org.bjca.signet.coss.api.SignetCossApi;
import hospital.HospitalServer;
import user.CaUserRepository;

/** The CA certificate manager and the CA session at home start, the app update, and the remote config. */
@RunWith(RobolectricTestRunner.class)
public class CaUpdateConfigTest {

    /**
     * An empty rule starts no activity of its own; it finds Compose nodes in whatever activity the
     * test has opened, here the about screen reached through settings.
     */
    @Rule
    public ComposeTestRule compose = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    /** Signs in, taps 我的 in home's first section and returns the section's page. */
    private static View personalCentre() throws Exception {
        return personalCentre((FragmentActivity) AppDriver.signIn("1269_10001", "Doctor@123"));
    }

    private static View personalCentre(FragmentActivity home) {
        // Drops the starts recorded so far, so a later getNextStartedActivity check sees only what
        // the personal page itself starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so
        // position 0 names home's first section.
        String tag = "android:switcher:" + R.id.viewPager + ":0";
        // The pager adds its page after sign-in returns, so looking it up before this wait could
        // give null.
        AppDriver.idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag(tag) != null);
        View section = home.getSupportFragmentManager().findFragmentByTag(tag).requireView();
        TabLayout tabs = section.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The tab is found by its custom view's text rather than by position, so a change in
            // tab order does not break the helper.
            if (AppDriver.texts(tabs.getTabAt(i).getCustomView()).contains("我的")) {
                AppDriver.click(tabs.getTabAt(i).view);
            }
        }
        return section;
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns "" when no dialog was shown or the last one has been dismissed, so
        // assertEquals("", dialogText()) means that no dialog is on screen.
        return dialog == null || !dialog.isShowing() ? "" : String.join("\n", AppDriver.texts(dialog.getWindow().getDecorView()));
    }

    private static void tapInDialog(String text) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The match is on the whole text, so a button labelled "确定" matches and a longer text that
        // contains it does not.
        AppDriver.click(AppDriver.find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())));
    }

    @Test
    public void certificateDownloadAndScanToSignEndInTheCaServicesRefusal() throws Exception {
        HospitalServer server = AppDriver.server();
        View personal = personalCentre();
        assertEquals(View.VISIBLE, personal.findViewById(R.id.ll_personal_ca_manager).getVisibility());
        Activity manager = open(personal.findViewById(R.id.ll_personal_ca_manager), BJCAManagerActivity.class);
        assertTrue(AppDriver.texts(manager.getWindow().getDecorView()).contains("电子签名"));

        // Counts earlier registrations, because sign-in or other tests may already have posted to
        // this endpoint.
        int registered = server.requestCount("POST", "ca/manage/person/add");
        AppDriver.click(manager.findViewById(R.id.ll_cart_down));
        // The signing service answers MSG_NOT_AVAILABLE here, so the download ends in a toast
        // carrying that message and no certificate is stored.
        AppDriver.idleUntil(() -> SignetCossApi.MSG_NOT_AVAILABLE.equals(AppDriver.lastToast()));
        // The download tap registers the doctor with the server once before it calls the signing
        // service.
        assertEquals(registered + 1, server.requestCount("POST", "ca/manage/person/add"));

        AppDriver.click(manager.findViewById(R.id.ll_cart_scan_sign));
        AppDriver.idleUntil(() -> dialogText().contains("扫一扫签名失败，" + SignetCossApi.MSG_NOT_AVAILABLE));
        // The scan-to-sign tap registers again, giving two posts in all after the earlier count,
        // and reports the refusal in a dialog instead of a toast.
        assertEquals(registered + 2, server.requestCount("POST", "ca/manage/person/add"));
        assertTrue(CaUserRepository.INSTANCE.getAllUsers().isEmpty());
    }

    @Test
    public void sealAndNoPinSigningWantACertificateFirstAndClearEmptiesTheStore() throws Exception {
        Activity manager = open(personalCentre().findViewById(R.id.ll_personal_ca_manager), BJCAManagerActivity.class);

        // With no local certificate, the seal and no-PIN taps stop at the same toast and neither
        // opens a screen nor turns the switch on, as the next checks confirm.
        AppDriver.click(manager.findViewById(R.id.ll_cart_draw_sign));
        assertEquals("本地证书不存在，请先下载", AppDriver.lastToast());
        AppDriver.click(manager.findViewById(R.id.ll_cart_no_pin));
        assertEquals("本地证书不存在，请先下载", AppDriver.lastToast());
        assertFalse(((Checkable) manager.findViewById(R.id.switch_no_pin)).isChecked());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        AppDriver.click(manager.findViewById(R.id.ll_cart_clear_sign));
        assertTrue(dialogText().contains("确定清除本地证书？"));
        // Confirming the dialog also resets the stored PIN to "".
        tapInDialog("确定");
        assertEquals("本地证书已清除", AppDriver.lastToast());
        assertEquals("", BjcaSignHelper.getInstance().getPin());
    }

    @Test
    public void homeStartClearsTheCaCertificateAndPinOfAnotherUser() throws Exception {
        AppDriver.server();
        // What an earlier sign-in of another doctor (phone 13800000002) left on this device.
        CAUser earlier = new CAUser("1269_20001");
        // Saving a user with an mssp ID, together with a PIN and a last-user key of another
        // account, reproduces what an earlier session would leave behind.
        earlier.setMsspID("mssp-20001");
        CaUserRepository.INSTANCE.saveUser(earlier);
        ShareDataUtils.putValue("KEY_CA_PIN", "246810");
        ShareDataUtils.putValue("KEY_CA_LAST_USER", "13800000002");

        AppDriver.signIn("1269_10001", "Doctor@123");

        // Sign-in sees that the last CA user differs from the doctor now signing in, so it removes
        // the stored users, blanks the PIN and records the new account's phone.
        assertTrue(CaUserRepository.INSTANCE.getAllUsers().isEmpty());
        assertEquals("", BjcaSignHelper.getInstance().getPin());
        assertEquals("13800000001", ShareDataUtils.getValue("KEY_CA_LAST_USER", ""));
    }

    @Test
    public void noUpdateIsOfferedWhenTheServerHasTheAppsVersion() throws Exception {
        HospitalServer server = AppDriver.server();
        // The version check is counted from here, so exactly one more GET proves that home asked
        // once.
        int asked = server.requestCount("GET", "version");
        Activity home = AppDriver.signIn("1269_10001", "Doctor@123");
        // Advances the main looper's clock by a second so that main-thread work home schedules up
        // to that far ahead has run before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppDriver.idleUntil(() -> server.requestCount("GET", "version") == asked + 1);
        // The server's version equals the app's, so home's check opens no dialog.
        assertEquals("", dialogText());

        Activity about = open(personalCentre((FragmentActivity) home).findViewById(R.id.ll_personal_setting), SettingActivity.class);
        about = open(about.findViewById(R.id.ll_about), AboutActivityCompose.class);
        FindersKt.onNodeWithText(compose, "关于", false, false, false).assertExists(null); // its title bar
        ActionsKt.performClick(FindersKt.onNodeWithText(compose, "检查更新", false, false, false));
        AppDriver.idleUntil(() -> "已是最新版本".equals(AppDriver.lastToast()));
        // Keeps the two screens referenced until the end; the asserts check only that they were
        // opened.
        assertNotNull(home);
        assertNotNull(about);
    }

    /** Publishes a newer version on the server (as the hospital's staff do) for the test's run. */
    private static JsonObject publishVersion(HospitalServer server, String url) {
        // The copy is taken before the edits below, because the object returned by data() is
        // changed in place and shared by the rest of the run.
        JsonObject seeded = server.data().getAsJsonObject("version").deepCopy();
        JsonObject version = server.data().getAsJsonObject("version");
        // version_i is the number the update check compares, and version_name and intro are what
        // the dialog shows.
        version.addProperty("version_i", 2);
        version.addProperty("version_name", "1.1.0");
        version.addProperty("intro", "修复已知问题");
        version.addProperty("url", url);
        return seeded;
    }

    /** Signs in from the splash and waits for the update dialog home's update check opens. */
    private static Dialog updateDialog() throws Exception {
        AppDriver.signIn("1269_10001", "Doctor@123");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The dialog's text begins with the published version name, which is how the wait tells
        // this dialog apart from any other.
        AppDriver.idleUntil(() -> dialogText().startsWith("发现新版本 1.1.0"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialogText().contains("修复已知问题"));
        return dialog;
    }

    @Test
    public void aNewerVersionIsDownloadedFromTheServerAndOfferedForInstall() throws Exception {
        HospitalServer server = AppDriver.server();
        byte[] apk = "PK-apk-1.1.0".getBytes();
        // server.publish serves the bytes under the APK MIME type and returns the URL, which
        // becomes the version's download link.
        JsonObject seeded = publishVersion(server, server.publish("application/vnd.android.package-archive", apk));
        try {
            Dialog update = updateDialog();
            AppDriver.click(update.findViewById(R.id.bt_update));
            AppDriver.idleUntil(() -> dialogText().contains("更新已下载完成，点击安装"));
            // After the download the progress dialog closes and a second dialog offering install
            // replaces it, while the first still reads 100%.
            assertFalse(update.isShowing());
            assertEquals("100%", ((TextView) update.findViewById(R.id.tv_progress)).getText().toString());

            NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            // The finished download is posted as notification ID 10000 with no tag.
            Notification done = shadowOf(notifications).getNotification(null, 10000);
            assertEquals("更新已下载完成，点击安装", shadowOf(done).getContentTitle().toString());
            // Android 12+ refuses a PendingIntent that says neither mutable nor immutable.
            assertTrue(done.contentIntent.isImmutable());
            Intent tap = shadowOf(done.contentIntent).getSavedIntent();
            assertEquals(NotificationInstallApkActivity.class.getName(), tap.getComponent().getClassName());
            // The notification's intent carries the saved APK path, and comparing its bytes with
            // the published ones shows that the whole file was written.
            File file = new File(tap.getStringExtra("apk_path"));
            assertTrue(Arrays.equals(apk, Files.readAllBytes(file.toPath())));

            // The package installer answers the APK on a device.
            AppDriver.installApp(new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart"),
                    Intent.ACTION_VIEW, "application/vnd.android.package-archive");
            tapInDialog("安装");
            // Tapping 安装 starts a VIEW intent typed as an APK, which the installer registered just
            // above is able to answer.
            Intent install = AppDriver.nextStarted();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            // Puts the seeded version back even when an assertion fails, so tests that run later
            // do not get an update dialog.
            server.data().add("version", seeded);
        }
    }

    @Test
    public void aFailedDownloadIsReportedAndTheUpdateCancelled() throws Exception {
        HospitalServer server = AppDriver.server();
        // The URL points to a file the server does not have, so the app's direct download fails.
        JsonObject seeded = publishVersion(server, server.url() + "files/no-such-package");
        try {
            Dialog update = updateDialog();
            AppDriver.click(update.findViewById(R.id.bt_update));
            // The direct download fails (404); the system's download service takes over and fails too.
            DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
            // Exactly one request has reached DownloadManager once the app falls back to it.
            AppDriver.idleUntil(() -> shadowOf(downloads).getRequestCount() == 1);
            android.database.Cursor enqueued = downloads.query(new DownloadManager.Query());
            enqueued.moveToFirst();
            // The enqueued request is found through its ID in the query cursor, since the shadow
            // looks requests up by ID.
            DownloadManager.Request request = shadowOf(downloads).getRequest(enqueued.getLong(enqueued.getColumnIndex(DownloadManager.COLUMN_ID)));
            assertEquals(server.url() + "files/no-such-package", shadowOf(request).getUri().toString());
            // Marking the request failed is what the app's download handling reacts to, closing
            // the dialog and toasting 已取消更新.
            shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);

            AppDriver.idleUntil(() -> "已取消更新".equals(AppDriver.lastToast()));
            assertFalse(update.isShowing());
        } finally {
            server.data().add("version", seeded);
        }
    }

    @Test
    public void remoteConfigIsStoredAtTheStartAndTheSettingsNoticeShowsOnce() throws Exception {
        View personal = personalCentre();
        // By the time the personal page shows, the start-up config has been written to the Room
        // config table, and AppConfigManager parses the same stored string into the int 6.
        assertEquals("6", RoomDb.Companion.getDatabase().getConfigDao().getByName("caring.sms.size").getValue());
        assertEquals(6, AppConfigManager.getIntParam("caring.sms.size", 0));

        Activity settings = open(personal.findViewById(R.id.ll_personal_setting), SettingActivity.class);
        // The notice shows on the first opening of settings, and tapping 知道了 marks it as seen.
        assertTrue(dialogText().contains("温馨提示\n退出登录后需重新验证本机设备。"));
        tapInDialog("知道了");
        settings.finish();
        AppDriver.close(false);

        open(personal.findViewById(R.id.ll_personal_setting), SettingActivity.class);
        // On the second opening no dialog is showing, so the notice appears only once.
        assertEquals("", dialogText());
    }
}
