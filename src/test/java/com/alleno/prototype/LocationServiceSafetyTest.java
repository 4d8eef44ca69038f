/*
 * Robolectric tests that sign the doctor's account in against the in-process HospitalServer
 * through AppDriver and check what home sets off: a simulated GPS fix reaching the server, the
 * emergency call button dialling and reporting a location, the services home starts, the token
 * answer over IPC, and the safety tip when the signing certificate differs. The location tests add
 * section 9 to the server's saved sections and put back sections 1 and 3 in a finally block, so
 * later tests in the JVM see the usual home. Two JVM-wide singletons carry state between tests:
 * LocationHelper's location manager and NotifyServiceHelper's started flag. Both are reached by
 * reflection.
 */
package com.alleno.prototype;

import static com.alleno.prototype.AppDriver.saveSections;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alleno.prototype.android_service.RefreshContactOnlineStateService;
import com.alleno.prototype.module.hybrid.ipc.MainMessengerService;
import com.alleno.prototype.module.main.activity.EmergencyCallActivity;
import com.alleno.txutils.service.KeepAliveService;
import com.alleno.txutils.util.LocationHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.imuxuan.floatingview.FloatingMagnetView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSigningInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.dialog.SafeTipDialog;
import app.ipc.IpcHandler;
import app.session.UserSession;
import hospital.HospitalServer;
import location.NotifyServiceHelper;

/** Location reporting from the emergency centre, the services home starts, and the safety check. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceSafetyTest {

    /** The doctor adds 急救中心 to home's sections (location allowed) and signs in again. */
    private static Activity emergencyHome() throws Exception {
        // Location permissions are granted before the first sign-in, so the home screen's location
        // request is not refused.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppDriver.signIn("1269_10001", "Doctor@123");
        // The sections are saved only after a first sign-in, and the second sign-in returns a home
        // built from them.
        saveSections("1", "3", "9");
        return AppDriver.signIn("1269_10001", "Doctor@123");
    }

    /** The location manager the app's location helper holds: the one of the first screen that asked (in this JVM maybe an earlier test's). */
    private static LocationManager appsLocationManager() {
        try {
            // The field is private, so it is read by reflection from the helper singleton.
            Field field = LocationHelper.class.getDeclaredField("locationManager");
            field.setAccessible(true);
            return (LocationManager) field.get(LocationHelper.getInstance());
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field becomes an AssertionError, so the caller needs no
            // checked exception and the test fails outright.
            throw new AssertionError(e);
        }
    }

    /** The location the server stored for the doctor, or null. */
    private static JsonElement storedLocation(HospitalServer server) {
        // Scans the server's users array for the doctor's username and returns that entry's
        // location member, which is itself null when the entry has none.
        for (JsonElement user : server.data().getAsJsonArray("users")) {
            if ("1269_10001".equals(user.getAsJsonObject().get("username").getAsString())) {
                return user.getAsJsonObject().get("location");
            }
        }
        return null;
    }

    @Test
    public void theEmergencyCentreReportsTheDevicesLocationFix() throws Exception {
        HospitalServer server = AppDriver.server();
        // The baseline is taken before sign-in, so the wait below expects exactly one more
        // location post, caused by the simulated fix.
        int reported = server.requestCount("POST", "custom/doctor/location");
        emergencyHome();
        try {
            // Waits until the helper holds a manager, because the fix must be simulated on the
            // same manager the helper listens to.
            AppDriver.idleUntil(() -> appsLocationManager() != null);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(32.0584);
            fix.setLongitude(118.7965);
            // Both the wall-clock time and the elapsed-realtime stamp are set, so the fix carries
            // a current timestamp on both clocks.
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            // The shadow delivers the fix to the listeners registered on that manager, which start
            // the report to the server.
            shadowOf(appsLocationManager()).simulateLocation(fix);

            AppDriver.idleUntil(() -> server.requestCount("POST", "custom/doctor/location") == reported + 1);
            // The server stores the coordinates as strings, so they are compared as the exact
            // decimals given to the fix.
            JsonObject stored = storedLocation(server).getAsJsonObject();
            assertEquals("118.7965", stored.get("longitude").getAsString());
            assertEquals("32.0584", stored.get("latitude").getAsString());
        } finally {
            // Sections go back to 1 and 3 even when an assertion fails, so later tests get the
            // usual home.
            saveSections("1", "3");
        }
    }

    @Test
    public void anEmergencyCallWithoutALocationFixDialsAndSendsEmptyCoordinatesTheServerRefuses() throws Exception {
        HospitalServer server = AppDriver.server();
        Activity home = emergencyHome();
        try {
            // The emergency button is found by its type, a FloatingMagnetView anywhere in home's
            // view tree.
            View button = AppDriver.find(home.getWindow().getDecorView(), v -> v instanceof FloatingMagnetView);
            assertNotNull(button);
            long t = SystemClock.uptimeMillis();
            // The tap is sent as raw touch events: a down and an up at the same point, 50 ms
            // apart.
            button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
            button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
            Intent next;
            // Other screens may be started first, so started intents are skipped until the
            // emergency call screen's.
            do {
                next = AppDriver.nextStarted();
            } while (!EmergencyCallActivity.class.getName().equals(next.getComponent().getClassName()));
            Activity emergency = AppDriver.launch(next);

            // The stored location and the post count are read before the call, to show that the
            // call posts a report but changes nothing stored.
            JsonElement before = storedLocation(server);
            int reported = server.requestCount("POST", "custom/doctor/location");
            // A phone app answers tel: on a device.
            AppDriver.installApp(new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity"), Intent.ACTION_VIEW, "tel");
            AppDriver.click(emergency.findViewById(R.id.tv_call));
            Intent dial = AppDriver.nextStarted();
            // The call dials 110 through the installed phone app.
            assertEquals("tel:110", dial.getDataString());
            AppDriver.idleUntil(() -> server.requestCount("POST", "custom/doctor/location") == reported + 1);
            // No fix was ever simulated in this test, so the report carries empty coordinates and
            // the stored value is unchanged.
            assertEquals(before, storedLocation(server));
        } finally {
            saveSections("1", "3");
        }
    }

    @Test
    public void homeStartsTheOnlineStateRefreshAndTheKeepAliveForegroundService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The helper starts the refresh once per process, and this JVM has run earlier tests' homes.
        Field once = NotifyServiceHelper.class.getDeclaredField("started");
        once.setAccessible(true);
        // Resetting the flag lets this sign-in start the refresh service again.
        once.set(NotifyServiceHelper.getInstance(), false);
        AppDriver.signIn("1269_10001", "Doctor@123");
        List<String> started = new ArrayList<>();
        // Drains every service the application started, so the check does not depend on the order
        // in which they were started.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.contains(RefreshContactOnlineStateService.class.getName()));
        assertTrue(started.contains(KeepAliveService.class.getName()));

        // At the manifest's target SDK, startForeground needs the type the manifest declares.
        ServiceInfo info = app.getPackageManager().getServiceInfo(new ComponentName(app, KeepAliveService.class), 0);
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE, info.getForegroundServiceType());
        // Creating the service runs its onCreate, and a last foreground notification only exists
        // if that call reached startForeground.
        KeepAliveService service = Robolectric.buildService(KeepAliveService.class).create().get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void aMiniProgramGetsTheUsersTokenFromTheMainProcessService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = AppDriver.signIn("1269_10001", "Doctor@123");
        // Android binds the service: its binder is handed in as the system would.
        MainMessengerService service = Robolectric.buildService(MainMessengerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MainMessengerService.class), service.onBind(null));

        // A one-element array lets the callback lambda hand its result back to the test.
        JSONObject[] answer = new JSONObject[1];
        IpcHandler.invokeApi(home, "getToken", "{}", data -> answer[0] = data);
        AppDriver.idleUntil(() -> answer[0] != null);
        String token = UserSession.getInstance().getAccessToken(app);
        // The non-empty check keeps the equality below from passing on two empty tokens.
        assertFalse(token.isEmpty());
        assertEquals(token, answer[0].getString("access_token"));
    }

    @Test
    public void aBuildSignedWithAnotherCertificateGetsTheSafetyTipThatClosesTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Android reports the certificate this build is signed with (not the release one).
        SigningInfo signing = Shadow.newInstanceOf(SigningInfo.class);
        ((ShadowSigningInfo) Shadow.extract(signing)).setSignatures(new Signature[]{new Signature("debug-certificate".getBytes())});
        // The shadow's mutable package info is what the app reads when it checks its own
        // signature.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = signing;

        AppDriver.signIn("1269_10001", "Doctor@123");
        // The tip appears asynchronously after sign-in, so the test idles until the latest dialog
        // is a SafeTipDialog.
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SafeTipDialog);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // The dialog's texts are joined with newlines, and the joined text doubles as the failure
        // message.
        String text = String.join("\n", AppDriver.texts(tip.getWindow().getDecorView()));
        // The countdown may already have ticked once by the time the text is read, so the pattern
        // accepts either 5 or 4 seconds.
        assertTrue(text, text.matches("应用签名校验失败\n应用将在 [45] 秒后自动退出。"));
    }
}
