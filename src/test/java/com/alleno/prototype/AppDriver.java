package com.alleno.prototype;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alleno.prototype.module.login.SplashActivity;
import com.alleno.txutils.util.ShareDataUtils;
import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.utils.MessageDataEx;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.session.UserSession;
import hospital.HospitalServer;

/**
 * Drives the app under Robolectric as a user would: the hospital server stand-in (the system
 * property server.url points the app at it), the activities the app starts, clicks, and what a
 * screen shows.
 */
public final class AppDriver {
    private static HospitalServer server;
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    private AppDriver() {
    }

    /** Starts the stand-in once per test JVM, on a free port, and points the app at it. */
    public static synchronized HospitalServer server() throws IOException {
        if (server == null) {
            server = HospitalServer.start(0);
            System.setProperty("server.url", server.url());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void idleUntil(BooleanSupplier condition) {
        if (!waitFor(condition, 10_000)) {
            throw new AssertionError("timed out waiting");
        }
    }

    private static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** The next activity intent the app starts within a few seconds, or null. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 3_000);
        return next[0];
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        // As on a device, starting a screen the manifest doesn't declare fails; the system's permission screen is there.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        installApp(new ComponentName("org.robolectric.permissioncontroller", "org.robolectric.permissioncontroller.GrantPermissionsActivity"),
                "android.content.pm.action.REQUEST_PERMISSIONS", null);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Destroys the launched activities that have finished, as the system does, or all of them
     * (a test starting over), so that no earlier screen still listens for the app's events.
     * Screens of an earlier test belong to its application, whose teardown may fail here.
     */
    public static void close(boolean all) {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(opened)) {
            if (all || controller.get().isFinishing()) {
                opened.remove(controller);
                try {
                    controller.pause().stop().destroy();
                } catch (RuntimeException e) {
                    // left to the earlier test's application
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands a launched screen a new intent, as the system does when it is started again while on top. */
    public static void newIntent(Activity screen, Intent intent) {
        for (ActivityController<? extends Activity> controller : opened) {
            if (controller.get() == screen) {
                controller.newIntent(intent);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Activity launch(Class<? extends Activity> type) throws ClassNotFoundException {
        return launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Signs in as a user does (consent given, splash, login screen) and returns the home screen
     * it opens. Home then starts the gesture-lock setup when the user has no gesture yet.
     */
    public static Activity signIn(String account, String password) throws Exception {
        server();
        close(true);
        ShareDataUtils.putValue("sp1", true);
        UserSession.getInstance().clearSession(RuntimeEnvironment.getApplication());
        // The tab cache is static and outlives a test; a logout clears it the same way.
        MessageDataEx.clearTabInfoBeanList(RuntimeEnvironment.getApplication());
        launch(SplashActivity.class);
        Activity login = launch(nextStarted());
        ((TextView) login.findViewById(R.id.edit_account)).setText(account);
        ((TextView) login.findViewById(R.id.edit_pwd)).setText(password);
        click(login.findViewById(R.id.tv_activity_next));
        idleUntil(login::isFinishing);
        close(false);
        Activity home = launch(nextStarted());
        // Home has settled once its section tabs stand; the gesture setup it starts is queued by then.
        TabLayout tabs = home.findViewById(R.id.tab);
        idleUntil(() -> tabs == null || tabs.getTabCount() > 0);
        return home;
    }

    /** The text a TextView of the screen shows. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types into a text field of the screen. */
    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast; blankj's toasts show it in their own view. */
    public static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if ((text == null || text.isEmpty()) && toast.getView() != null) {
            List<String> texts = texts(toast.getView());
            text = texts.isEmpty() ? null : texts.get(0);
        }
        return text;
    }

    /** The texts of blankj's toasts shown in this test, oldest first (answers on other threads toast too). */
    public static List<String> toasts() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            List<String> texts = toast.getView() == null ? new ArrayList<>() : texts(toast.getView());
            out.add(texts.isEmpty() ? null : texts.get(0));
        }
        return out;
    }

    /** The visible text of a window, one line per text view, top to bottom. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Writes a PNG of the activity's window. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Like idleUntil, with the main looper's clock running too: for work the app puts off (the 消息 list gathers changes for 0.5 s). */
    public static void idleRunningUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Taps the section tab at this place on home, then its inner tab with this label; returns the page that shows. */
    public static Fragment innerTab(Activity home, int section, String label) {
        TabLayout sections = home.findViewById(R.id.tab);
        idleUntil(() -> sections.getTabCount() > section);
        click(sections.getTabAt(section).view);
        Fragment page = ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + section);
        TabLayout tabs = page.requireView().findViewById(R.id.tabs);
        ViewPager pager = page.requireView().findViewById(R.id.vp_main);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (texts(tabs.getTabAt(i).getCustomView()).contains(label)) {
                click(tabs.getTabAt(i).view);
                return (Fragment) pager.getAdapter().instantiateItem(pager, i);
            }
        }
        throw new AssertionError("no inner tab " + label);
    }

    /** The first view under root (depth first) that the test accepts, or null. */
    public static View find(View root, java.util.function.Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of a list's rows (headers too), in order, each brought into view and laid out first. */
    public static List<String> rowTexts(androidx.recyclerview.widget.RecyclerView list) {
        List<String> out = new ArrayList<>();
        View row;
        for (int i = 0; (row = row(list, i)) != null; i++) {
            out.addAll(texts(row));
        }
        return out;
    }

    /** Taps the first row of the list that shows this text. */
    public static void tapRow(androidx.recyclerview.widget.RecyclerView list, String text) {
        View row;
        for (int i = 0; (row = row(list, i)) != null; i++) {
            if (texts(row).contains(text)) {
                click(row);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The row at this place of the list as laid out (list headers count), or null past its end. */
    private static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The next screen the app starts, which must be of this type, started. */
    public static Activity openNext(Class<? extends Activity> type) throws ClassNotFoundException {
        Intent next = nextStarted();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " to start, got " + next);
        }
        return launch(next);
    }

    /** The list (R.id.xrv) of a list screen, once this text shows in it. */
    public static androidx.recyclerview.widget.RecyclerView listShowing(Activity screen, String text) {
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.xrv);
        idleUntil(() -> rowTexts(list).contains(text));
        return list;
    }

    /** Installs an app of the device that answers the action for the data: a scheme ("tel"), a type ("image/*") or none (null). */
    public static void installApp(ComponentName activity, String action, String data) {
        if (RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(
                new Intent(action).setComponent(activity), 0) != null) {
            return;
        }
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            if (data == null) {
                // no data
            } else if (data.contains("/")) {
                filter.addDataType(data);
            } else {
                filter.addDataScheme(data);
            }
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalArgumentException(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    /** The first text view under root that is shown and shows exactly this text, or null. */
    public static View shownWithText(View root, String text) {
        return find(root, view -> view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText()));
    }

    /** Taps the view and opens the screen it starts, which must be of this type. */
    public static Activity open(View view, Class<? extends Activity> type) throws ClassNotFoundException {
        click(view);
        return openNext(type);
    }

    /** Signs in and returns home; what home starts on its own (the gesture setup) is left aside. */
    public static Activity home(String account, String password) throws Exception {
        Activity home = signIn(account, password);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return home;
    }

    /** Stores this choice of home's sections, in order, for the signed-in user. */
    public static void saveSections(String... ids) throws Exception {
        List<com.alleno.prototype.module.main.model.ModifySectionParams> params = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) params.add(new com.alleno.prototype.module.main.model.ModifySectionParams(ids[i], i));
        com.alleno.txutils.ServiceFactory.getService(app.section.SectionApi.class).save(params).execute();
    }

    /**
     * Answers the host's last permission request, which must ask for these permissions, as the user
     * taps allow or deny.
     */
    public static void answerPermissions(Activity host, boolean allow, String... expected) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        if (!java.util.Arrays.asList(request.requestedPermissions).containsAll(java.util.Arrays.asList(expected))) {
            throw new AssertionError("asked for " + java.util.Arrays.toString(request.requestedPermissions));
        }
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, allow ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idleUntil(() -> true);
    }

    /** A picture of this size and colour in the app's cache, as a gallery or camera would give. */
    public static File picture(String name, int width, int height, int color) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
