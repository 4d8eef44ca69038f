/*
 * Base for chat screens: subclasses supply the layout, toolbar, message fragment and whether the
 * proximity sensor is used. onCreate sets the layout, builds the toolbar, reads "account" and
 * "customization" from the intent and then installs the fragment; onNewIntent repeats the reading
 * and replaces the fragment for the new chat. The sensor listener is registered in onResume and
 * removed in onPause, and activity results and back presses go to the current fragment first.
 */
package com.alleno.prototype.module.session;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.business.session.audio.MessageAudioControl;
import com.netease.nim.uikit.common.activity.UI;

/**
 * 聊天界面基类: reads the chat (extra "account") and its customization, lays out the screen,
 * puts the message fragment in place and switches to the earpiece when the phone is held to the
 * ear. Results of the input-panel actions go to the fragment.
 */
public abstract class BaseMessageActivity extends UI {

    /**
     * Filled by parseIntent before fragment() is called, so subclasses can read it while building
     * the fragment.
     */
    protected String sessionId;
    private SessionCustomization customization;
    private MessageFragment messageFragment;
    private SensorManager sensorManager;
    private Sensor proximitySensor;

    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // A reading below the sensor's maximum range means something is near, which turns the
            // earpiece on; otherwise the user's earpiece preference decides, e.g. with range 5 a
            // reading 0 forces the earpiece and a reading 5 leaves it to the preference.
            MessageAudioControl.getInstance(BaseMessageActivity.this)
                    .setEarPhoneModeEnable(event.values[0] < event.sensor.getMaximumRange() || UserPreferences.isEarPhoneModeEnable());
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    protected abstract MessageFragment fragment();

    protected abstract int getContentViewId();

    protected abstract void initToolBar();

    protected abstract boolean enableSensor();

    public SessionCustomization getSessionCustomization() {
        return customization;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        // The toolbar is built before parseIntent, so on first creation sessionId and
        // customization are still null at this point.
        initToolBar();
        parseIntent(getIntent());
        // Must follow parseIntent, since fragment() may read sessionId.
        messageFragment = (MessageFragment) switchContent(fragment());
        if (enableSensor()) {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            // Both stay null when the sensor is disabled or missing, and onResume and onPause then
            // skip registration.
            proximitySensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
    }

    private void parseIntent(Intent intent) {
        sessionId = intent.getStringExtra("account");
        // Null when the intent has no customization extra.
        customization = (SessionCustomization) intent.getSerializableExtra("customization");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new chat, not the one the activity was
        // created with.
        setIntent(intent);
        parseIntent(intent);
        messageFragment = (MessageFragment) switchContent(fragment());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sensorManager != null && proximitySensor != null) {
            // Listening only while the screen is in front keeps the earpiece switch from reacting
            // in the background.
            sensorManager.registerListener(sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sensorManager != null && proximitySensor != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) {
            // Every result, whatever its request code, is passed to the current fragment.
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance; true from it consumes the back press and keeps the
        // screen open.
        if (messageFragment == null || !messageFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
