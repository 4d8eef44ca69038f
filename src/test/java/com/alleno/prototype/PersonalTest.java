/*
 * Robolectric tests for the personal centre and the info, settings, password, privacy, schedule,
 * share, photo and profile screens it leads to, run against the HTTP server that
 * AppDriver.server() exposes. personal() walks home's outer section tabs and inner tabs to reach
 * the PersonalFragment view, and open() clicks a view, then drains the started intents until the
 * wanted screen appears and launches it; settings, passwordScreen and privacy chain those steps.
 * Several tests change account data on the server (password, hide-phone flag, profile, gender,
 * treat state) and check it by signing in again. The password and gender tests put the seed values
 * back, the password one at its end and the gender one in finally, so later sign-ins with the seed
 * account see the seed data.
 */
package com.alleno.prototype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alleno.prototype.module.login.LoginActivity;
import com.alleno.prototype.module.main.fragment.MainFragment;
import com.alleno.prototype.module.main.fragment.PersonalFragment;
import com.alleno.prototype.module.mdt.MDTWebActivity;
import com.alleno.prototype.module.personal.activity.CompleteIntroActivity;
import com.alleno.prototype.module.personal.activity.EditPhotoActivity;
import com.alleno.prototype.module.personal.activity.ModifyPasswdActivity;
import com.alleno.prototype.module.personal.activity.MyQRcodeActivity;
import com.alleno.prototype.module.personal.activity.PersonalInfoActivity;
import com.alleno.prototype.module.personal.activity.PrivateActivity;
import com.alleno.prototype.module.personal.activity.SharePatientClientActivity;
import com.alleno.prototype.module.personal.model.User;
import com.alleno.prototype.module.schedule.activity.ScheduleActivity;
import com.alleno.prototype.module.setting.activity.AccountDeviceSafeActivity;
import com.alleno.prototype.module.setting.activity.SettingActivity;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.prototype.widget.LoadingDialog;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SetTreatStateBean;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.netease.nim.uikit.business.model.SectionBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.account.AccountApi;
import app.session.UserSession;
import app.widget.CheckableItem;
import chat.service.PhraseRepository;

/** The 我的 tab and the screens it leads to, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    /** On home, picks the section's tab, taps 我的 and returns the personal centre's view. */
    private static View personal(FragmentActivity home, String sectionId) {
        // Home fills its pager after it loads, so fragments are only looked for once the pager has
        // an adapter.
        ViewPager pager = home.findViewById(R.id.viewPager);
        AppDriver.idleUntil(() -> pager.getAdapter() != null);
        TabLayout sections = home.findViewById(R.id.tab);
        // Only MainFragment instances carry a SectionBean under the param argument; every other
        // fragment yields null and is skipped, as are sections with another id.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            SectionBean section = f instanceof MainFragment ? (SectionBean) f.requireArguments().getSerializable("param") : null;
            if (section == null || !sectionId.equals(section.getId())) {
                continue;
            }
            // Clicks the outer tab whose text equals the section's name; if none matches, nothing
            // is clicked and the inner lookup below still runs.
            for (int i = 0; i < sections.getTabCount(); i++) {
                if (section.getName().equals(String.valueOf(sections.getTabAt(i).getText()))) {
                    AppDriver.click(sections.getTabAt(i).view);
                }
            }
            TabLayout tabs = f.requireView().findViewById(R.id.tabs);
            // The inner tabs use custom views, so the 我的 label is looked for among those views'
            // texts rather than in the tab's own text.
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if (AppDriver.texts(tabs.getTabAt(i).getCustomView()).contains("我的")) {
                    AppDriver.click(tabs.getTabAt(i).view);
                }
            }
            // Returns the first PersonalFragment child of the matching section; if the matching
            // section has none, or no section has the id, the loop ends and the error below is
            // thrown.
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof PersonalFragment) {
                    return child.requireView();
                }
            }
        }
        throw new AssertionError("no personal centre for section " + sectionId);
    }

    private static View personal(String account, String password) throws Exception {
        // Signs in and opens the personal centre of the section with id "1", the one most tests
        // use.
        return personal((FragmentActivity) AppDriver.signIn(account, password), "1");
    }

    /** Taps the view and opens the screen of that type the app starts (passing over the lock setup). */
    private static Activity open(View view, Class<? extends Activity> type) throws Exception {
        // A click can queue several starts, the lock setup among them; each is taken in turn,
        // intents without a component or of another class are dropped, and the first match is
        // launched.
        AppDriver.click(view);
        for (Intent next = AppDriver.nextStarted(); next != null; next = AppDriver.nextStarted()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return AppDriver.launch(next);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    private static Activity settings(String account, String password) throws Exception {
        // Opens settings from the personal centre of a fresh sign-in with the given account.
        return open(personal(account, password).findViewById(R.id.ll_personal_setting), SettingActivity.class);
    }

    @Test
    public void personalCentreShowsNameEmployeeIdAndAvatar() throws Exception {
        View personal = personal("1269_10001", "Doctor@123");

        // The name and employee number come from the signed-in user; the number is shown after the
        // 工号 label.
        assertEquals("张明", ((TextView) personal.findViewById(R.id.tv_fm_personal_name)).getText().toString());
        assertEquals("工号：10001", ((TextView) personal.findViewById(R.id.tv_fm_personal_employee_id)).getText().toString());
        assertNotNull(((ImageView) personal.findViewById(R.id.iv_avatar)).getDrawable());
    }

    @Test
    public void personalInfoShowsTheDoctorCopiesTheInsuranceCodeAndOpensMyQrCode() throws Exception {
        Activity info = open(personal("1269_10001", "Doctor@123").findViewById(R.id.ll_personal_info), PersonalInfoActivity.class);
        // The info screen fills its fields after opening, so the test waits for the insurance code
        // before reading the rest.
        AppDriver.idleUntil(() -> AppDriver.text(info, R.id.tv_yibao_no).equals("D110101000123"));
        assertEquals("10001", AppDriver.text(info, R.id.tv_per_info_employee_id));
        assertEquals("主治医师", AppDriver.text(info, R.id.tv_per_info_doc_level));
        assertEquals("心内科", AppDriver.text(info, R.id.tv_per_info_dept_name));
        assertNotNull(((ImageView) info.findViewById(R.id.iv_per_info_avatar)).getDrawable());

        // Tapping the insurance-code row copies the code to the system clipboard and toasts; both
        // are checked.
        AppDriver.click(info.findViewById(R.id.ll_personal_yibao_no));
        ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("D110101000123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(AppDriver.toasts().contains("已复制到剪贴板"));

        // The QR screen is opened from the info screen and shows the same user's name beside a
        // generated image.
        Activity qr = open(info.findViewById(R.id.ll_personal_qrcode), MyQRcodeActivity.class);
        assertEquals("张明", AppDriver.text(qr, R.id.tv_my_qrcode_name));
        assertNotNull(((ImageView) qr.findViewById(R.id.iv_my_qrcode)).getDrawable());
    }

    private static Activity passwordScreen(String account, String password) throws Exception {
        // Reaches the password screen through settings and account safety, as a user would,
        // starting with a fresh sign-in.
        Activity safety = open(settings(account, password).findViewById(R.id.ll_account_device_safe), AccountDeviceSafeActivity.class);
        return open(safety.findViewById(R.id.ll_modify_passwd), ModifyPasswdActivity.class);
    }

    private static void changePassword(Activity screen, String old, String password, String confirm) {
        // All three fields are typed before the right-hand title button is tapped, so the screen
        // validates and sends what was typed here.
        AppDriver.type(screen, R.id.et_old_passwd, old);
        AppDriver.type(screen, R.id.et_new_passwd, password);
        AppDriver.type(screen, R.id.et_new_passwd2, confirm);
        AppDriver.click(screen.findViewById(R.id.tv_right));
    }

    /** Catches the new password the app posts on EventBus. */
    public static class Posted {
        /**
         * Null until a CheckableItem is posted; onItem keeps only the latest one, so the test sees
         * the last post made while registered.
         */
        CheckableItem item;

        /**
         * EventBus calls this for each CheckableItem posted on the bus this object is registered
         * with.
         */
        @Subscribe
        public void onItem(CheckableItem item) {
            this.item = item;
        }
    }

    @Test
    public void changePasswordPostsItLogsOutAndTheNewOneSignsIn() throws Exception {
        Activity screen = passwordScreen("1269_10001", "Doctor@123");
        Posted posted = new Posted();
        // Registered before the submit so a post made during it is caught, and unregistered in
        // finally so a failure leaves no subscriber on the default bus for later tests.
        EventBus.getDefault().register(posted);
        try {
            changePassword(screen, "Doctor@123", "Zhang@2025-new", "Zhang@2025-new");
            // The server answer arrives after the tap, so the test waits for the success toast
            // before reading the post.
            AppDriver.idleUntil(() -> AppDriver.toasts().contains("密码修改成功，请重新登录"));
        } finally {
            EventBus.getDefault().unregister(posted);
        }
        // The posted item carries the new password as its label and is marked checked.
        assertEquals("Zhang@2025-new", posted.item.label);
        assertTrue(posted.item.isChecked());
        // A successful change ends the session and starts the login screen.
        assertFalse(UserSession.isLoggedIn());
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());

        // The server took it: the new password signs in. Then the seed password is put back.
        AppDriver.signIn("1269_10001", "Zhang@2025-new");
        // A one-element array lets the anonymous callback set a flag the waiting lambda reads,
        // since captured locals must be effectively final.
        boolean[] restored = {false};
        AccountApi.updatePassword("Zhang@2025-new", "Doctor@123", new MyResponseCallback<HttpResultNew<User>>() {
            @Override
            public void onSuccess(HttpResultNew<User> result) {
                // Only a result code of 0 sets the flag; any other code or an error leaves it
                // false, so the wait below does not end with a restored password.
                restored[0] = result.getCode() == 0;
            }

            @Override
            public void onError(TxException e) {
            }
        });
        AppDriver.idleUntil(() -> restored[0]);
    }

    @Test
    public void wrongOldPasswordShowsTheServersMessageAndTheOldOneStillSignsIn() throws Exception {
        Activity screen = passwordScreen("1269_10001", "Doctor@123");
        // The old password is wrong while both new entries match, so the request goes out and only
        // the server refuses it.
        changePassword(screen, "Doctor@000", "Zhang@2025-new", "Zhang@2025-new");

        // The toast text is the message the server returned for the refused change.
        AppDriver.idleUntil(() -> AppDriver.toasts().contains("原密码错误"));
        assertTrue(UserSession.isLoggedIn());
        // The session stays and the screen stays open after the refusal.
        assertFalse(screen.isFinishing());
        // Signing in again with the old password proves the server kept it.
        assertNotNull(AppDriver.signIn("1269_10001", "Doctor@123"));
    }

    @Test
    public void passwordRulesAreCheckedBeforeAnyRequest() throws Exception {
        Activity screen = passwordScreen("1269_10001", "Doctor@123");
        // The request count before any attempt is kept, so the final check shows that none of the
        // three attempts reached the server.
        int requests = AppDriver.server().requestCount("PATCH", "v2/user/password");

        // A new password equal to the old one is refused before any request.
        changePassword(screen, "Doctor@123", "Doctor@123", "Doctor@123");
        assertTrue(AppDriver.toasts().contains("新密码不能与原密码相同"));
        // Two different new entries are refused with the mismatch message.
        changePassword(screen, "Doctor@123", "Zhang@2025-new", "Zhang@2025-old");
        assertTrue(AppDriver.toasts().contains("两次输入的新密码不一致"));
        // Zhang@1 has 7 characters, below the 12 to 20 the rule asks for, so the format check
        // refuses it and the tip reports the length as 7.
        changePassword(screen, "Doctor@123", "Zhang@1", "Zhang@1");
        assertTrue(AppDriver.toasts().contains("密码格式不正确"));
        assertEquals("密码需为12-20位，包含字母、数字和特殊字符，当前为7位", AppDriver.text(screen, R.id.tv_pwd_tip));
        assertEquals(requests, AppDriver.server().requestCount("PATCH", "v2/user/password"));
    }

    private static Activity privacy() throws Exception {
        // Opens the privacy screen from settings after a fresh sign-in, so each call rereads the
        // user from the server.
        return open(settings("1269_10001", "Doctor@123").findViewById(R.id.ll_private), PrivateActivity.class);
    }

    @Test
    public void hidePhoneIsStoredOnTheServerAndInTheSession() throws Exception {
        Activity screen = privacy();
        Checkable hidden = screen.findViewById(R.id.sc_phone);
        // The seed user starts with the phone shown, so the switch is off.
        assertFalse(hidden.isChecked());
        // The tap goes to the row around the switch; the switch changes only after the server
        // answers, hence the wait.
        AppDriver.click(screen.findViewById(R.id.ll_private));
        AppDriver.idleUntil(hidden::isChecked);
        assertTrue(AppDriver.toasts().contains("设置成功"));
        // The session's user is updated too: is_hide becomes 1 while the phone is hidden.
        assertEquals(1, UserSession.getUserAs(User.class).getIs_hide());

        // A new sign-in reads the state back from the server; tapping again shows the phone.
        screen = privacy();
        Checkable again = screen.findViewById(R.id.sc_phone);
        // After the new sign-in the switch shows the stored hidden state.
        assertTrue(again.isChecked());
        AppDriver.click(screen.findViewById(R.id.ll_private));
        AppDriver.idleUntil(() -> !again.isChecked());
        // Showing the phone again stores is_hide 0 in the session, which also leaves the seed
        // state for later tests.
        assertEquals(0, UserSession.getUserAs(User.class).getIs_hide());
    }

    @Test
    public void scheduleShowsTheWeekFromToday() throws Exception {
        Activity schedule = open(personal("1269_10001", "Doctor@123").findViewById(R.id.ll_personal_schedule), ScheduleActivity.class);

        RecyclerView days = schedule.findViewById(R.id.rv_schedule);
        // The schedule lists seven days.
        assertEquals(7, days.getAdapter().getItemCount());
        // The first label is 今天 over today's month and day, formatted with the default locale at
        // test time, so the check holds on any day.
        String today = "今天\n" + new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date());
        assertTrue(AppDriver.texts(days).contains(today));
    }

    @Test
    public void sharingThePatientQrReachesTheShareStandInWhichIsNotAvailable() throws Exception {
        Activity share = open(personal("1269_10001", "Doctor@123").findViewById(R.id.ll_personal_share), SharePatientClientActivity.class);
        // The right-hand title button starts the share.
        AppDriver.click(share.findViewById(R.id.tv_right));

        // The share started (its loading dialog came up) and failed; the screen logs the error and closes the dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The failure is seen only in the log output Robolectric keeps, matched by the message the
        // share callback writes.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("UShare: onError:WEIXIN===throwable:Share to WEIXIN is not available")));
        // The failed share leaves the screen open.
        assertFalse(share.isFinishing());
    }

    /** A 200x100 picture in the app's cache, as a gallery or camera would give. */
    private static File photo() throws Exception {
        // The picture is wider than tall, 200 by 100, which the rotate check in crop relies on.
        return AppDriver.picture("photo.png", 200, 100, Color.BLUE);
    }

    /** The picture the crop screen shows. */
    private static Bitmap shown(Activity edit) {
        // Returns null while the crop view shows no bitmap drawable, which lets crop wait until
        // the picture is loaded.
        Drawable drawable = ((ImageView) edit.findViewById(com.edmodo.cropper.R.id.ImageView_image)).getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** Opens the crop screen the app started for a result, crops and returns its answer to the caller. */
    private static Intent crop(Activity caller, Intent start, boolean rotate) throws Exception {
        // The crop screen is launched from the intent the app queued, then the test waits for its
        // picture before touching it.
        Activity edit = AppDriver.launch(start);
        AppDriver.idleUntil(() -> shown(edit) != null);
        // With rotate, the 200 by 100 picture must show wider than tall, and one tap on rotate
        // must make it taller than wide.
        if (rotate) {
            assertTrue(shown(edit).getWidth() > shown(edit).getHeight());
            AppDriver.click(edit.findViewById(R.id.iv_edit_phone_rotate));
            assertTrue(shown(edit).getWidth() < shown(edit).getHeight());
        }
        AppDriver.click(edit.findViewById(R.id.tv_edit_photo_finish));
        // The crop screen finishes some time after the finish tap, so the test waits for that
        // before reading its result.
        AppDriver.idleUntil(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Intent result = shadowOf(edit).getResultIntent();
        // The result is handed to the caller under the same start intent with RESULT_OK, so the
        // caller's result handling runs with the crop's intent.
        shadowOf(caller).receiveResult(start, Activity.RESULT_OK, result);
        return result;
    }

    @Test
    public void cropPhotoRotatesReturnsTheFileAndTheAvatarIsUploaded() throws Exception {
        Activity info = open(personal("1269_10001", "Doctor@123").findViewById(R.id.ll_personal_info), PersonalInfoActivity.class);
        // A tap on the avatar shows the choices; a picked picture is cropped 1:1, as the popup starts it.
        AppDriver.click(info.findViewById(R.id.iv_per_info_avatar));
        // Tapping the avatar shows a popup window; the newest window is that popup, and its
        // gallery label shows the choices are on screen.
        List<View> windows = windows();
        assertEquals("从相册选择", ((TextView) windows.get(windows.size() - 1).findViewById(R.id.tvPickFromGallery)).getText().toString());
        // The crop is then started directly with the picture's path and the ratio "1-1", skipping
        // a gallery round trip.
        EditPhotoActivity.start(info, photo().getAbsolutePath(), "1-1");
        Intent result = crop(info, AppDriver.nextStarted(), true);

        // The crop's result names a file that exists and is not empty.
        assertTrue(new File(result.getStringExtra("fileName")).length() > 0);
        AppDriver.idleUntil(() -> AppDriver.toasts().contains("头像修改成功"));
        // After the upload the session's avatar points under the test server's files path.
        assertTrue(UserSession.getUserAs(User.class).getAvatar().startsWith(AppDriver.server().url() + "files/"));
    }

    /** The views of the windows on screen, popups included, newest last. */
    @SuppressWarnings("unchecked")
    private static List<View> windows() throws Exception {
        // Reads the private mViews list of WindowManagerGlobal by reflection to reach popup
        // windows, and copies it so later window changes do not alter the returned list.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
    }

    @Test
    public void completeProfileWithAPhotoIsStoredOnTheServer() throws Exception {
        AppDriver.signIn("1269_10001", "Doctor@123");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // home's gesture setup
        // Storage and camera permissions are granted up front, before the photo choices are used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Nothing in the app starts this screen.
        Activity screen = AppDriver.launch(CompleteIntroActivity.class);
        // The screen opens filled from the signed-in user's name, birthday and sex.
        assertEquals("张明", AppDriver.text(screen, R.id.et_name));
        assertEquals("1985-03-07", AppDriver.text(screen, R.id.tv_birthday));
        assertEquals("男", AppDriver.text(screen, R.id.tv_sex));

        // Committing without a photo is refused with a toast.
        AppDriver.click(screen.findViewById(R.id.tv_commit));
        assertTrue(AppDriver.toasts().contains("请选择照片"));
        AppDriver.click(screen.findViewById(R.id.ll_pick_face));
        List<View> windows = windows();
        // A gallery app answers the pick on a device.
        AppDriver.installApp(new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.GalleryActivity"), Intent.ACTION_PICK, "image/*");
        AppDriver.click(windows.get(windows.size() - 1).findViewById(R.id.tvPickFromGallery));
        Intent pick = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick is answered with a file URI to the test picture; the screen then starts the
        // crop screen, which crop handles without rotating.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        crop(screen, AppDriver.nextStarted(), false);
        AppDriver.click(screen.findViewById(R.id.tv_commit));

        AppDriver.idleUntil(screen::isFinishing);
        assertTrue(AppDriver.toasts().contains("保存成功"));
        // Once saved, the screen finishes, toasts, and starts the web screen.
        assertEquals(MDTWebActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        // A new sign-in reads the stored profile back.
        AppDriver.signIn("1269_10001", "Doctor@123");
        // The stored avatar and id card are read back from a fresh session.
        User user = UserSession.getUserAs(User.class);
        assertTrue(user.getAvatar().startsWith(AppDriver.server().url() + "files/"));
        assertEquals("110101198503071234", user.getId_card());
    }

    @Test
    public void completeProfileSendsTheGenderTheIdCardNumberShows() throws Exception {
        AppDriver.signIn("1269_10001", "Doctor@123");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // home's gesture setup
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity screen = AppDriver.launch(CompleteIntroActivity.class);
        try {
            // The 17th digit is even: a woman's number.
            AppDriver.type(screen, R.id.et_id_card, "110101198503071224");
            // Typing the id card number updates the sex field at once, before any commit.
            assertEquals("女", AppDriver.text(screen, R.id.tv_sex));
            AppDriver.click(screen.findViewById(R.id.ll_pick_face));
            List<View> windows = windows();
            AppDriver.installApp(new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.GalleryActivity"), Intent.ACTION_PICK, "image/*");
            AppDriver.click(windows.get(windows.size() - 1).findViewById(R.id.tvPickFromGallery));
            Intent pick = AppDriver.nextStarted();
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
            crop(screen, AppDriver.nextStarted(), false);
            AppDriver.click(screen.findViewById(R.id.tv_commit));
            AppDriver.idleUntil(screen::isFinishing);

            AppDriver.signIn("1269_10001", "Doctor@123");
            // The server stores the woman's gender as "0".
            assertEquals("0", UserSession.getUserAs(User.class).getGender());
        } finally {
            // The seed id card and gender are written straight into the server's data, so later
            // sign-ins see the seed values whether or not this test passed.
            for (JsonElement user : AppDriver.server().data().getAsJsonArray("users")) {
                if ("1269_10001".equals(user.getAsJsonObject().get("username").getAsString())) {
                    user.getAsJsonObject().addProperty("id_card", "110101198503071234");
                    user.getAsJsonObject().addProperty("gender", "1");
                }
            }
        }
    }

    /**
     * Fetches the signed-in user's treat state from the server.
     */
    private static int storedTreatState() {
        // Starts at -1 so the wait ends only once onSuccess stores a status of 0 or more; an error
        // leaves it at -1.
        int[] status = {-1};
        PhraseRepository.getTreatState("", new MyResponseCallback<HttpResultNew<SetTreatStateBean>>() {
            @Override
            public void onSuccess(HttpResultNew<SetTreatStateBean> result) {
                status[0] = result.getData().getStatus();
            }

            @Override
            public void onError(TxException e) {
            }
        });
        AppDriver.idleUntil(() -> status[0] >= 0);
        return status[0];
    }

    @Test
    public void treatStateIsOfferedInTheInternetSectionAndStoredPerUser() throws Exception {
        FragmentActivity home = (FragmentActivity) AppDriver.signIn("1269_10001", "Doctor@123");
        View hospital = personal(home, "1");
        // In section 1 the work state is hidden and tapping the avatar opens no dialog.
        assertFalse(hospital.findViewById(R.id.tv_work_state).isShown());
        AppDriver.click(hospital.findViewById(R.id.rl_avatar));
        assertNull(ShadowDialog.getLatestDialog());

        View internet = personal(home, "3");
        AppDriver.click(internet.findViewById(R.id.rl_avatar));
        // In section 3 the avatar tap opens a list dialog of treat states.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("咨询在线", dialog.getListView().getAdapter().getItem(1));
        // Picking item 1 sends the new state; the label updates after the server answers, hence
        // the wait.
        shadowOf(dialog.getListView()).performItemClick(1);
        TextView state = internet.findViewById(R.id.tv_work_state);
        AppDriver.idleUntil(() -> "咨询在线".equals(state.getText().toString()));
        // The dialog closes after the pick.
        assertFalse(dialog.isShowing());
        // The server now holds state 1 for this user.
        assertEquals(1, storedTreatState());

        AppDriver.signIn("1269_20001", "123456");
        // Another user's state is still 0, so the stored state belongs to each user separately.
        assertEquals(0, storedTreatState());
    }
}
