/*
 * Reports app-wide foreground and background changes by counting started activities across the
 * whole Application. startObserving stores the listener and registers one lifecycle-callbacks
 * object. Only onActivityStarted and onActivityStopped act, moving a counter held inside that
 * object. The listener hears about the activity that moved the count from 0 to 1 or from 1 to 0.
 */
package com.alleno.txutils.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ForegroundMonitor {
    public interface ForegroundListener {
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }

    private ForegroundListener listener;

    public void startObserving(Application application, ForegroundListener listener) {
        this.listener = listener;
        // The listener is stored before registering, so the first start after registration already
        // reaches it.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Counts activities that have started and not yet stopped. Example: A starts (1,
        // foreground), B starts (2), A stops (1), B stops (0, background reported with B). A
        // switch between activities never reaches 0 because the next one starts before the
        // previous one stops.
        private int activeCount = 0;

        @Override
        public void onActivityStarted(Activity activity) {
            activeCount++;
            if (activeCount == 1) {
                if (listener != null) {
                    listener.onForeground(activity);
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            activeCount--;
            if (activeCount == 0) {
                if (listener != null) {
                    listener.onBackground(activity);
                }
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }
    };


}
