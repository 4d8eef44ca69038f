/*
 * Checks the first start with sp1 false: the splash starts StatementActivity, and only ticking the
 * agreement box before tapping start stores sp1 and leads back through the splash to login.
 * Without the tick, the statement stays open, shows a toast and starts nothing.
 */
package com.alleno.prototype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alleno.prototype.module.login.LoginActivity;
import com.alleno.prototype.module.login.SplashActivity;
import com.alleno.prototype.module.setting.activity.StatementActivity;
import com.alleno.txutils.util.ShareDataUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: privacy statement on first start, then login. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    @Before
    public void setUp() throws Exception {
        AppDriver.server();
        // Reset before every test, so the splash behaves as on a fresh install even if an earlier
        // test stored agreement.
        ShareDataUtils.putValue("sp1", false);
    }

    @Test
    public void freshInstallShowsStatementAndAgreeingLeadsToLogin() throws Exception {
        AppDriver.launch(SplashActivity.class);
        Intent statement = AppDriver.nextStarted();
        assertEquals(StatementActivity.class.getName(), statement.getComponent().getClassName());

        Activity screen = AppDriver.launch(statement);
        AppDriver.click(screen.findViewById(R.id.iv_statement_check));
        AppDriver.click(screen.findViewById(R.id.tv_start));
        // The agreement is stored by the tap itself, before the next intent is read.
        assertTrue(ShareDataUtils.getValue("sp1", false));

        // Agreeing starts the splash again; launched now with sp1 true, it starts LoginActivity.
        Intent splash = AppDriver.nextStarted();
        AppDriver.launch(splash);
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void startWithoutTickingStaysOnStatement() throws Exception {
        // Launched directly, with the box never ticked.
        Activity screen = AppDriver.launch(StatementActivity.class);
        AppDriver.click(screen.findViewById(R.id.tv_start));

        assertEquals("请先勾选【我同意】", AppDriver.lastToast());
        assertFalse(ShareDataUtils.getValue("sp1", false));
        assertFalse(screen.isFinishing());
        // Nothing was started, so an unticked start leads nowhere.
        assertNull(AppDriver.nextStarted());
    }
}
