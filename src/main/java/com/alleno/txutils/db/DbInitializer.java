/*
 * Keeps a static enabled flag and a one-time Application reference in a nested holder, and the
 * outer isEnabled reads that flag.
 */
package com.alleno.txutils.db;

import android.app.Application;
import android.content.Context;

public final class DbInitializer {
    public static boolean isEnabled() {
        return AppHolder.isEnabled();
    }

    private static class MockApplication extends Application {
        public MockApplication(Context base) {
            // Attaches the given context as the base context, so Application methods that delegate
            // to it work.
            attachBaseContext(base);
        }
    }

    public static class AppHolder {
        private static Application application;
        private static boolean enabled;

        static boolean isEnabled() {
            return enabled;
        }

        public static void initApplication(Application app) {
            // Only the first non-null app is kept. A later call cannot replace it, but a call with
            // null leaves the slot open for the next one.
            if (application == null) {
                application = app;
            }
        }

        public static void setEnabled(boolean enabled) {
            AppHolder.enabled = enabled;
        }
    }
}
