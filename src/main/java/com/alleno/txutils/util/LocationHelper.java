/*
 * Gets one device location and turns it into a LocationInfoBean with address text, or builds a URL
 * for a local asset map page. requestAddress asks for location permission, then startLocating
 * registers a listener on each enabled provider and starts a 20-second timer. Whichever listener
 * or timer fires first claims the shared callback through takeCallback, and stopLocating removes
 * the listeners and cancels the timer. A non-null fix is reverse-geocoded on a new thread and the
 * result is delivered on the UI thread, while a null fix is delivered as null. getInstance shares
 * one object, so starting a new run drops the previous one.
 */
package com.alleno.txutils.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.alleno.txutils.network.model.LocationInfoBean;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.log.AppLog;

public class LocationHelper {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static LocationHelper instance;

    public static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    /**
     * 加载地图的url
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @param title     标题
     * @return 地图页面url
     */
    public String buildMapUrl(Double latitude, Double longitude, @Nullable String title) {
        // Key and coordinates go into the query as they are, and a given title is URL-encoded. An
        // empty or null title becomes "地图". For example, 39.9, 116.4 and a null title give
        // "...&lat=39.9&lng=116.4&title=地图".
        return String.format(
                //加载天地图html需要的key
                "file:///android_asset/map_tdt.html?tk=%s&lat=%s&lng=%s&title=%s",
                "YOUR_TIANDITU_TK", latitude, longitude, TextUtils.isEmpty(title) ? "地图" : Uri.encode(title));
    }


    /** 字符串地址信息回调 */
    public interface LocationInfoCallback {
        void onLocation(@Nullable LocationInfoBean info);
    }

    /** 请求定位权限后获取地址信息 */
    public void requestAddress(Context appContext, LocationInfoCallback callback) {
        // Either permission counts as granted. onDenied only shows a toast, so the callback is
        // never called when permission is refused.
        PermissionRequest2.with(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).setGrantListener(new PermissionRequest2.PermissionListener() {
            @Override
            public void onGranted() {
                startLocating(appContext, location -> {
                    // A null location comes from startLocating when no provider is enabled, or from
                    // the timeout task when no enabled provider had a last known location.
                    if (location == null) {
                        ThreadUtils.runOnUiThread(() -> {
                            callback.onLocation(null);
                            // takeCallback has normally cleared the raw callback already, so
                            // stopLocating runs to remove the listeners. If a newer startLocating
                            // has set a callback by this point, that run is left alone.
                            if (LocationHelper.this.callback == null) {
                                stopLocating();
                            }
                        });
                        return;
                    }
                    // Geocoder.getFromLocation blocks, so it runs on a new thread and not on the
                    // UI thread.
                    new Thread(() -> {
                    Address address = null;
                    StringBuilder block = new StringBuilder();
                    try {
                        // Asks for at most one address. Any exception, such as an IOException when
                        // the network is unavailable, leaves address null and the location text
                        // empty.
                        List<Address> addressList = new Geocoder(appContext).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (CollectionUtils.isNotEmpty(addressList)) {
                            address = addressList.get(0);
                            AppLog.log("LocationUtils系统定位：" + address.toString());
                            for (int i = 0, indexMax = address.getMaxAddressLineIndex(); i <= indexMax; i++) {
                                block.append(address.getAddressLine(i));
                            }
                        }
                    } catch (Exception ignored) {

                    }
                    String locationText = block.toString();
                    // Lambdas can capture only effectively final locals, hence this copy.
                    final Address finalAddress = address;
                    ThreadUtils.runOnUiThread(() -> {
                        // Country, province, city and district start empty and are filled only
                        // when geocoding returned an Address. The coordinates always come from the
                        // raw fix.
                        LocationInfoBean info = new LocationInfoBean("", "", "", "", locationText, location.getLatitude(), location.getLongitude());

                        if (finalAddress != null) {
                            info.setCountry(finalAddress.getCountryName());
                            info.setProvince(finalAddress.getAdminArea());
                            info.setCity(finalAddress.getLocality());
                            info.setDistrict(finalAddress.getSubLocality());
                        }
                        callback.onLocation(info);
                        if (LocationHelper.this.callback == null) {
                            stopLocating();
                        }
                    });
                    }).start();
                });
            }

            @Override
            public void onDenied() {
                ToastUtils2.showShort("请先打开定位权限");
            }
        }).request();
    }

    /** 原始的系统经纬度数据回调 */
    public interface RawLocationCallback {
        void onRawLocation(Location location);
    }
    /**
     * The callback is non-null only from startLocating until a result takes it or stopLocating
     * runs. Listeners ignore updates while it is null, so the first fix wins.
     */
    private volatile RawLocationCallback callback;
    /**
     * The three flags are set by startLocating and read by the timeout task to choose which last
     * known locations to query. A check that throws leaves the value from the previous run.
     */
    private boolean gpsEnabled = false;
    private boolean networkEnabled = false;
    private boolean passiveEnabled = false;
    /**
     * Obtained once from the first context passed in, then reused.
     */
    private LocationManager locationManager;
    /**
     * Non-null only while a timeout is pending. stopLocating cancels it and clears it.
     */
    private Timer timer;

    //感应位置变化
    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
        }

        // All three listeners act the same way: the first update claims the callback, delivers the
        // fix and stops locating. Updates that arrive after the callback is cleared are ignored.
        @Override
        public void onLocationChanged(@NonNull Location location) {
            //更新经纬度
            RawLocationCallback current = takeCallback();
            if (current != null) {
                current.onRawLocation(location);
                stopLocating();
            }
        }
    };

    /**
     * Same rule as gpsListener, for the network provider.
     */
    private final LocationListener networkListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
        }

        @Override
        public void onLocationChanged(@NonNull Location location) {
            //更新经纬度
            RawLocationCallback current = takeCallback();
            if (current != null) {
                current.onRawLocation(location);
                stopLocating();
            }
        }
    };

    /**
     * Same rule as gpsListener, for the passive provider.
     */
    private final LocationListener passiveListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
        }

        @Override
        public void onLocationChanged(@NonNull Location location) {
            //更新经纬度
            RawLocationCallback current = takeCallback();
            if (current != null) {
                current.onRawLocation(location);
                stopLocating();
            }
        }
    };

    private class LocationTimeoutTask extends TimerTask {

        Context context;

        public LocationTimeoutTask(Context context) {
            this.context = context;
        }

        /**
         * Runs on the Timer's own thread after 20 seconds without a fix, so the callback it calls
         * also runs off the UI thread.
         */
        @Override
        public void run() {
            // Permission can be revoked during the wait. With neither fine nor coarse permission
            // granted, this stops without calling back.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //未授权定位权限
                stopLocating();
                return;
            }
            Location gpsLocation = null;
            Location networkLocation = null;
            Location passiveLocation = null;

            // Only providers that were enabled at start are queried. If none had a last known fix,
            // loc stays null and that null is still delivered.
            if (gpsEnabled) {
                gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (networkEnabled) {
                networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (passiveEnabled) {
                passiveLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }
            Location loc = null;
            // The newest fix is chosen only when all three exist. Ties go to gps first, then
            // passive: gps 100, network 100, passive 50 picks gps.
            if (gpsLocation != null && networkLocation != null && passiveLocation != null) {
                if (gpsLocation.getTime() >= networkLocation.getTime() && gpsLocation.getTime() >= passiveLocation.getTime()) {
                    loc = gpsLocation;
                } else {
                    if (networkLocation.getTime() > gpsLocation.getTime() && networkLocation.getTime() > passiveLocation.getTime()) {
                        loc = networkLocation;
                    } else {
                        loc = passiveLocation;
                    }
                }
            } else {
                // With one or more fixes missing, time is ignored and the order is gps, network,
                // passive. For example, network at 200 and passive at 300 picks network.
                if (gpsLocation != null) {
                    loc = gpsLocation;
                } else if (networkLocation != null) {
                    loc = networkLocation;
                } else if (passiveLocation != null) {
                    loc = passiveLocation;
                }
            }
            // takeCallback returns null if a listener already delivered, so a late timer never
            // reports a second time.
            RawLocationCallback current = takeCallback();
            if (current != null) {
                current.onRawLocation(loc);
            }
            stopLocating();
        }
    }

    /** 开始定位 */
    private boolean startLocating(Context context, RawLocationCallback rawLocationCallback) {
        // Clears the listeners, timer and callback of any earlier run first, so a previous caller
        // is dropped without a result.
        stopLocating();

        callback = rawLocationCallback;

        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        try {
            // Each provider check has its own try, so one failure still leaves the other providers
            // tested.
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {

        }
        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {

        }
        try {
            passiveEnabled = locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);
        } catch (Exception e) {

        }

        // No provider is enabled. No listener or timer is set up, so the callback gets a null
        // location at once.
        if (!gpsEnabled && !networkEnabled && !passiveEnabled) {
            callback = null;
            rawLocationCallback.onRawLocation(null);
            return false;
        }

        // Without either permission this returns true with the callback still set but no listener
        // or timer running, so nothing is delivered until a later start or stop clears it.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //未授权定位权限
            return true;
        }

        if (gpsEnabled) {
            // A minimum time of 0 and a minimum distance of 0 take the first update as soon as the
            // provider offers one, and that update ends the run.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
        }
        if (networkEnabled) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener);
        }
        if (passiveEnabled) {
            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0, passiveListener);
        }

        timer = new Timer();
        // The delay is in milliseconds: 20 * 1000 is 20 seconds.
        timer.schedule(new LocationTimeoutTask(context), 20 * 1000);
        return true;
    }

    /** Returns the pending callback and clears it, so only one result is delivered. */
    private synchronized RawLocationCallback takeCallback() {
        RawLocationCallback current = callback;
        callback = null;
        return current;
    }

    /** 停止定位 */
    public void stopLocating() {
        // Each step checks for null first, so this can run repeatedly or before any start.
        // Clearing callback last makes any listener or timer that still fires find nothing to
        // deliver.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (locationManager != null) {
            locationManager.removeUpdates(gpsListener);
            locationManager.removeUpdates(networkListener);
            locationManager.removeUpdates(passiveListener);
        }
        callback = null;
    }
}
