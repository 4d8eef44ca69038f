/*
 * Small static helpers for the SDK: they convert dp and sp to pixels, probe fingerprint support,
 * read the screen size, hex-encode bytes, check input strings and keep a per-app list of
 * certificate state codes. The state list is read and written through ConfigPrefs and serialized
 * with PrefsListCodec, so it is also scoped by ConfigPrefs' app index.
 */
package cn.org.bjca.signet.coss.impl.utils;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import java.util.List;

public class CommonUtils {
    public static float dipToPx(Context context,float dp){
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Scales by the display density; for example, 10 dp at density 2.0 gives 20.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,displayMetrics);
    }

    public static float spToPx(Context context,float sp){
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Works like dipToPx but uses the scaled density, so the user's font size setting also
        // applies.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,sp,displayMetrics);
    }

    //判断设备是否支持指纹
    public static boolean hasFingerprintHardware(Context context){
        FingerprintManager fm = (FingerprintManager)context.getSystemService(Context.FINGERPRINT_SERVICE);
        // Checks only that the system service exists, not that any finger is enrolled.
        return fm!=null;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean hasEnrolledFingerprints2(Context context){
        FingerprintManager fm = (FingerprintManager)context.getSystemService(Context.FINGERPRINT_SERVICE);
        return fm.hasEnrolledFingerprints();
    }

    /**
     * 得到手机屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        return metrics.widthPixels;
    }

    /**
     * 得到手机屏幕的高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        return metrics.heightPixels;
    }

    private static final char[] DIGITS = {
            '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'};

    public static String toHexString(byte[] bytes){
        char[] arr = new char[bytes.length*2];
        int i=0;
        for (byte aByte : bytes) {
            // The byte is sign-extended to int before the shift, so the mask is needed: for 0xAB
            // (-85), 0xFFFFFFAB >>> 4 & 0xf is 0xA, then the low nibble is 0xB, giving "ab".
            arr[i++] = DIGITS[aByte>>>4 & 0xf];
            arr[i++] = DIGITS[aByte & 0xf];
            
        }

        return new String(arr);
    }

    public static boolean isAlphanumeric(String str){
        if(TextUtils.isEmpty(str))return false;

        // The whole string must be 6 to 12 ASCII letters or digits; null and empty strings were
        // rejected above.
        return str.matches("[0-9a-zA-Z]{6,12}");

    }

    public static void addCertState(Context context, String appId, String certState){


        String certStateListPrefKey = "certStateList_" + appId;
        String certStateListPrefValue = ConfigPrefs.getConfigValue(context,certStateListPrefKey,"");

        List<String> certStateList = PrefsListCodec.decode(certStateListPrefValue,String.class);

        // Duplicates are ignored and nothing is written.
        if(!certStateList.contains(certState)) {
            // Adding this code first drops the other listed code, if it is present.
            if( "89004042".equals(certState) ){
                if( certStateList.contains("0x82400001") ){
                    certStateList.remove("0x82400001");
                }
            }
            certStateList.add(certState);
            ConfigPrefs.setConfigString(context,certStateListPrefKey, PrefsListCodec.encode(certStateList));
        }
    }

    public static boolean isWithinLengthLimit(String orgData) {
        int maxLength = 1024;
        // Counts UTF-16 chars, so a length of 1024 passes and 1025 does not; a null argument
        // throws NullPointerException.
        return orgData.length() <= maxLength;
    }

}
