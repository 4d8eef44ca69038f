// Stand-in for FingerprintIdentify (not served): this host has no fingerprint hardware, so fingerprints are never enabled and no identification starts.
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

public class FingerprintIdentify {
    public FingerprintIdentify(Context context) {
    }

    public void setSupportAndroidL(boolean support) {
    }

    public void init() {
    }

    public boolean isFingerprintEnable() {
        return false;
    }

    /** Without an enabled fingerprint nothing starts and the listener is not called. */
    public void startIdentify(int maxAvailableTimes, BaseFingerprint.IdentifyListener listener) {
    }

    public void cancelIdentify() {
    }
}
