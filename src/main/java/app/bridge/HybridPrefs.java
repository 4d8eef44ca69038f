/*
 * Static helpers over one private SharedPreferences file, "hybrid_zz", for string writes, reads, a
 * full snapshot and clearing, plus a patient URL builder. Writes use apply, so they reach memory
 * at once and disk later.
 */
package app.bridge;

import android.content.Context;

import java.util.Map;

public class HybridPrefs {
    public static void putPref(Context context, String key, String value){
        context.getSharedPreferences("hybrid_zz", Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

    public static String getPref(Context context, String key){
        // A missing key yields an empty string, never null.
        return context.getSharedPreferences("hybrid_zz", Context.MODE_PRIVATE)
                .getString(key, "");
    }

    public static Map<String, ?> getAllPrefs(Context context){
        return context.getSharedPreferences("hybrid_zz", Context.MODE_PRIVATE).getAll();
    }

    public static void clearPrefs(Context context){
        context.getSharedPreferences("hybrid_zz", Context.MODE_PRIVATE)
                .edit().clear().apply();
    }

    public static String buildPatientUrl(String id){
        String url = "https://portal.example:19081/front/patientlist/#/patientHome?sn=%s";
        // id fills the %s placeholder; a null id is formatted as the text null.
        return String.format(url, id);
    }
}
