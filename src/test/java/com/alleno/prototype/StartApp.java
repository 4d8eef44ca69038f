package com.alleno.prototype;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alleno.prototype.module.login.LoginActivity;
import com.alleno.prototype.module.login.SplashActivity;
import com.alleno.prototype.module.setting.activity.StatementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * README's start command (not a test; surefire runs it only when asked by name): launches the
 * launcher activity, follows every screen the app opens, prints each screen's text and writes a PNG
 * of it to target/screens/. On the statement it agrees, on login it signs in with the account of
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
            act(screen);
            intent = AppDriver.nextStarted();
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
