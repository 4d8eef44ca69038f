/*
 * Drives the sign-in screens through AppDriver against the HospitalServer from AppDriver.server(),
 * then checks which screen opens next, the toasts, the server's request counts and UserSession.
 * Each test reaches login through loginScreen, which launches the splash and follows the intent it
 * starts. setUp must mark the statement as agreed and clear the session first, so the splash goes
 * to login and no earlier sign-in lingers. The helpers type and tap, then wait with idleUntil for
 * a visible outcome such as the activity finishing or a toast appearing.
 */
package com.alleno.prototype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alleno.prototype.module.login.LoginActivity;
import com.alleno.prototype.module.login.RegisterActivity;
import com.alleno.prototype.module.login.ResetPwdActivity;
import com.alleno.prototype.module.login.SplashActivity;
import com.alleno.prototype.module.main.activity.HomeActivity;
import com.alleno.txutils.util.ShareDataUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.account.AccountApi;
import app.session.UserSession;
import hospital.HospitalServer;

/** Signing in, SMS codes, registering, resetting the password and signing out, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Read by the tests for request counts and for the last SMS code sent to a phone; setUp
     * assigns it before each test.
     */
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.server();
        // sp1 true means the statement was agreed, so the splash starts login rather than
        // StatementActivity; StartPathTest covers the false case.
        ShareDataUtils.putValue("sp1", true);
        // Clearing the stored session makes isLoggedIn start false in every test, so a pass cannot
        // come from an earlier test's sign-in.
        UserSession.getInstance().clearSession(RuntimeEnvironment.getApplication());
    }

    /** The login screen as a user reaches it: from the splash, which loads the app's settings. */
    private Activity loginScreen() throws Exception {
        // Robolectric only records the intent the splash starts, so nextStarted fetches it, its
        // target is checked, and it is launched by hand to get the real login activity.
        AppDriver.launch(SplashActivity.class);
        Intent login = AppDriver.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        return AppDriver.launch(login);
    }

    /** Taps "get code" and waits until the screen has the answer (its countdown runs); the code the stand-in sent. */
    private String requestCode(Activity screen, String phone) {
        TextView resend = screen.findViewById(R.id.tv_resend);
        // The resend label's text before the tap is the baseline; a change in it shows the
        // countdown started, meaning the request was answered, so reading the code afterwards
        // cannot race it.
        String before = resend.getText().toString();
        AppDriver.click(resend);
        AppDriver.idleUntil(() -> !before.equals(resend.getText().toString()));
        // The code comes from the server's record for this phone, not from the screen, so the test
        // types exactly what was issued.
        return server.lastSmsCode(phone);
    }

    /**
     * Only fills the fields and taps next, without waiting, so each caller waits for the outcome
     * it expects: home, a toast, or no request at all.
     */
    private static void signIn(Activity login, String account, String password) {
        AppDriver.type(login, R.id.edit_account, account);
        AppDriver.type(login, R.id.edit_pwd, password);
        AppDriver.click(login.findViewById(R.id.tv_activity_next));
    }

    private static void assertHomeOpened(Activity login) {
        // Waiting for login to finish first ensures the home intent has already been started
        // before nextStarted reads it.
        AppDriver.idleUntil(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertTrue(UserSession.isLoggedIn());
    }

    @Test
    public void passwordLoginStoresTheSessionAndOpensHome() throws Exception {
        Activity login = loginScreen();
        signIn(login, "1269_10001", "Doctor@123");

        assertHomeOpened(login);
        assertEquals("1269_10001", UserSession.getInstance().getNimAccount(login));
        // The token is only checked for being non-empty; its value is whatever the server
        // returned.
        assertFalse(UserSession.getInstance().getAccessToken(login).isEmpty());
    }

    @Test
    public void wrongPasswordStaysOnLoginWithTheServersMessage() throws Exception {
        Activity login = loginScreen();
        signIn(login, "1269_10001", "wrong");

        // The failure message arrives from the server, so the test waits for a toast before
        // checking that login stays open and no session was stored.
        AppDriver.idleUntil(() -> AppDriver.lastToast() != null);
        assertEquals("账号或密码错误", AppDriver.lastToast());
        assertFalse(login.isFinishing());
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void emptyAccountSendsNoRequest() throws Exception {
        Activity login = loginScreen();
        // Counts POST v3/session before the tap; an unchanged count afterwards shows the empty
        // account was rejected before any request.
        int requests = server.requestCount("POST", "v3/session");
        signIn(login, "", "Doctor@123");

        // Read at once without waiting, because this check happens before any request is sent.
        assertEquals("请输入账号", AppDriver.lastToast());
        assertEquals(requests, server.requestCount("POST", "v3/session"));
    }

    @Test
    public void smsLoginWithTheIssuedCode() throws Exception {
        Activity login = loginScreen();
        // Switches login to SMS mode, which uses the code field instead of the password field.
        AppDriver.click(login.findViewById(R.id.tv_switch_login_way));
        AppDriver.type(login, R.id.edit_account, "13800000001");
        // The phone is typed before requestCode runs, so the resend tap already has a number to
        // send the code to.
        AppDriver.type(login, R.id.edit_code, requestCode(login, "13800000001"));
        AppDriver.click(login.findViewById(R.id.tv_activity_next));
        assertHomeOpened(login);
    }

    @Test
    public void registerThenSignInWithTheNewAccount() throws Exception {
        Activity login = loginScreen();
        AppDriver.click(login.findViewById(R.id.tv_register));
        // The register intent started by the tap is launched by hand, as with every screen here.
        Activity register = AppDriver.launch(AppDriver.nextStarted());
        assertTrue(register instanceof RegisterActivity);
        AppDriver.type(register, R.id.et_account, "10003");
        AppDriver.type(register, R.id.et_phone, "13800000009");
        AppDriver.type(register, R.id.edit_code, requestCode(register, "13800000009"));
        AppDriver.type(register, R.id.et_pwd, "Zhao@2024-new");
        AppDriver.click(register.findViewById(R.id.tv_activity_done));

        // The new account and password come back to login, which signs in with them.
        AppDriver.idleUntil(register::isFinishing);
        // The check runs on the login activity, not on register: login is the one that finishes
        // and starts home.
        assertHomeOpened(login);
    }

    @Test
    public void resetPasswordBySmsThenSignInWithIt() throws Exception {
        Activity login = loginScreen();
        AppDriver.click(login.findViewById(R.id.tv_forget_passwd));
        Activity reset = AppDriver.launch(AppDriver.nextStarted());
        assertTrue(reset instanceof ResetPwdActivity);
        AppDriver.type(reset, R.id.et_phone, "13800000003");
        AppDriver.type(reset, R.id.edit_code, requestCode(reset, "13800000003"));
        AppDriver.type(reset, R.id.edit_pwd, "Wang@2025-new");
        AppDriver.type(reset, R.id.edit_re_pwd, "Wang@2025-new");
        AppDriver.click(reset.findViewById(R.id.tv_activity_done));
        AppDriver.idleUntil(reset::isFinishing);

        // Signs in on the same login activity with the new password, which succeeds only if the
        // reset reached the server.
        signIn(login, "1269_10002", "Wang@2025-new");
        assertHomeOpened(login);
    }

    @Test
    public void logoutClearsTheSessionAndReturnsToLogin() throws Exception {
        // AppDriver.signIn reaches home directly instead of going through loginScreen.
        Activity home = AppDriver.signIn("1269_10001", "Doctor@123");
        assertTrue(home instanceof HomeActivity);

        // Logout is called directly; afterwards the session must be gone, the NIM account must
        // read empty, and LoginActivity must be the next screen started.
        AccountApi.logout2(RuntimeEnvironment.getApplication());
        assertFalse(UserSession.isLoggedIn());
        assertEquals("", UserSession.getInstance().getNimAccount(home));
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }
}
