package com.alleno.prototype;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alleno.prototype.module.login.LoginActivity;
import com.alleno.prototype.module.login.SplashActivity;
import com.alleno.prototype.module.main.activity.HomeActivity;
import com.alleno.prototype.module.setting.activity.StatementActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * README's start command (not a test; surefire runs it only when asked by name): launches the
 * launcher activity, follows every screen the app opens, prints each screen's text and writes a PNG
 * of it to target/screens/, and on home each tab of the first section. On the statement it agrees, on login it signs in with the account of
 * -Dstart.account / -Dstart.password (a seeded doctor by default), as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {
    @Test
    public void run() throws Exception {
        AppDriver.server();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        for (int step = 1; intent != null && step <= 12; step++) {
            Activity screen = AppDriver.launch(intent);
            String name = screen.getClass().getSimpleName();
            File png = new File("target/screens/" + String.format("%02d-%s.png", step, name));
            AppDriver.screenshot(screen, png);
            System.out.println("== " + name + " (" + png + ")");
            for (String line : AppDriver.texts(screen.getWindow().getDecorView())) {
                System.out.println("   " + line);
            }
            if (screen instanceof HomeActivity) {
                showInnerTabs((HomeActivity) screen, png.getPath().replace(".png", ""));
            }
            act(screen);
            intent = AppDriver.nextStarted();
        }
    }

    /** Taps each inner tab of home's first section and shows it (its text, and a PNG named after home's) once it has loaded. */
    private static void showInnerTabs(HomeActivity home, String prefix) throws Exception {
        Fragment section = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        TabLayout tabs = section.requireView().findViewById(R.id.tabs);
        for (int i = 1; i < tabs.getTabCount(); i++) {
            AppDriver.click(tabs.getTabAt(i).view);
            List<String> texts = null;
            // Loaded when the window's text stays the same for a second (answers arrive on other threads).
            for (int same = 0, polls = 0; same < 5 && polls < 50; polls++) {
                Thread.sleep(200);
                shadowOf(Looper.getMainLooper()).idle();
                List<String> now = AppDriver.texts(home.getWindow().getDecorView());
                same = now.equals(texts) ? same + 1 : 0;
                texts = now;
            }
            String title = ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_text)).getText().toString();
            File png = new File(prefix + "-" + title + ".png");
            AppDriver.screenshot(home, png);
            System.out.println("== " + home.getClass().getSimpleName() + ", tab " + title + " (" + png + ")");
            for (String line : texts) {
                System.out.println("   " + line);
            }
        }
    }

    /** What a user does on the screens the start path passes through. */
    private static void act(Activity screen) {
        if (screen instanceof StatementActivity) {
            AppDriver.click(screen.findViewById(R.id.iv_statement_check));
            AppDriver.click(screen.findViewById(R.id.tv_start));
        } else if (screen instanceof LoginActivity) {
            ((EditText) screen.findViewById(R.id.edit_account)).setText(System.getProperty("start.account", "1269_10001"));
            ((EditText) screen.findViewById(R.id.edit_pwd)).setText(System.getProperty("start.password", "Doctor@123"));
            AppDriver.click(screen.findViewById(R.id.tv_activity_next));
            AppDriver.idleUntil(() -> screen.isFinishing() || AppDriver.lastToast() != null);
            if (AppDriver.lastToast() != null) {
                System.out.println("   [toast] " + AppDriver.lastToast());
            }
        }
    }
}
