/*
 * Stores SDK settings in one private SharedPreferences file. Most methods scope a key to the
 * current app by appending "||" and a small index that getAppIdIndex assigns to the app id from
 * CossApiCore. The raw getter and setter use the key unchanged, so their values are shared across
 * app ids. Every write uses commit, so the value is on disk when the call returns.
 */
package cn.org.bjca.signet.coss.impl.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.org.bjca.signet.coss.impl.CossApiCore;

public class ConfigPrefs {
    private static final String SIGNET_COSS_CONFIG = "SIGNET_COSS_CONFIG";
    /**
     * The first lookup for an app id stores the current APPID_COUNT as that id's index and bumps
     * the counter. For example, with a count of 2 a new id gets "2" and the count becomes 3. Later
     * lookups return the stored index.
     */
    private static String getAppIdIndex(SharedPreferences prefs){
        String app_id = CossApiCore.getInstance().getAppId();
        String count = prefs.getString(app_id,"");

        if(TextUtils.isEmpty(count)){
            int appId_count = prefs.getInt("APPID_COUNT",0);
            prefs.edit().putString(app_id,appId_count+"").putInt("APPID_COUNT",appId_count + 1).commit();
            count = ""+appId_count;
        }
        return count;
    }

    public static String getConfigValue(Context ctx,String key,String defaultValue){
        SharedPreferences prefs = ctx.getSharedPreferences(SIGNET_COSS_CONFIG,Context.MODE_PRIVATE);
        // Key "x" with index "2" is read as "x||2".
        return prefs.getString(key + "||" + getAppIdIndex(prefs),defaultValue);
    }

    public static void setRawString(Context ctx,String key,String value){

        SharedPreferences.Editor edit =  ctx.getSharedPreferences(SIGNET_COSS_CONFIG,Context.MODE_PRIVATE).edit();

        edit.putString(key, value);

        edit.commit();

    }

    public static String getRawString(Context ctx,String key,String defaultValue){
        SharedPreferences prefs = ctx.getSharedPreferences(SIGNET_COSS_CONFIG,Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);

    }

    /**
     * Removes only the current app's copy of the key.
     */
    public static void removeConfig(Context ctx,String key){
        SharedPreferences prefs = ctx.getSharedPreferences(SIGNET_COSS_CONFIG,Context.MODE_PRIVATE);
        prefs.edit().remove(key + "||" + getAppIdIndex(prefs)).commit();
    }
    public static void setConfigBoolean(Context ctx,String key,Boolean value){
        SharedPreferences prefs = ctx.getSharedPreferences(SIGNET_COSS_CONFIG,Context.MODE_PRIVATE);
        prefs.edit().putBoolean(key + "||" + getAppIdIndex(prefs),value).commit();
    }


    public static void setConfigString(Context ctx,String key,String value){
        SharedPreferences prefs = ctx.getSharedPreferences(SIGNET_COSS_CONFIG,Context.MODE_PRIVATE);
        prefs.edit().putString(key + "||" + getAppIdIndex(prefs),value).commit();
    }


    public static boolean getConfigBoolean(Context ctx,String key,boolean defaultValue){
        SharedPreferences prefs = ctx.getSharedPreferences(SIGNET_COSS_CONFIG,Context.MODE_PRIVATE);
        return prefs.getBoolean(key + "||" + getAppIdIndex(prefs),defaultValue);
    }

}
