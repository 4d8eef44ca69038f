/*
 * Runs a timer that, after a first five-minute delay and then every five minutes, asks the
 * contacts repository to fetch online states. It only asks while a user is logged in and the app
 * is in the background.
 */
package com.alleno.prototype.android_service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import app.session.UserSession;
import com.alleno.txutils.util.ActivityStack;
import contacts.ContactsRepository;

import java.util.Timer;
import java.util.TimerTask;

public class RefreshContactOnlineStateService extends IntentService {

    /**
     * 1000 ms × 60 × 5 = 300,000 ms, which is used both as the first delay and as the repeat
     * period.
     */
    private final int refreshIntervalMs = 1000 * 60 * 5;

    public RefreshContactOnlineStateService() {
        super("RefreshContactOnlineStateService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Timer timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (UserSession.isLoggedIn() && ActivityStack.isAppInBackground(getApplicationContext())) {
                    ContactsRepository.fetchOnlineStates();
                }
            }
        }, refreshIntervalMs, refreshIntervalMs);
    }

}
