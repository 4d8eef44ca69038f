/*
 * Caches the user's custom phrase list in memory, backed by a JSON string in shared preferences.
 * Reads return the in-memory list when it is non-empty and otherwise parse the stored JSON. Saving
 * updates both places, and clearing empties both.
 */
package app.helper;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alleno.txutils.network.model.ResultPhraseBean;
import com.alleno.txutils.network.model.ResultPhraseBeanCache;
import com.alleno.txutils.util.JsonHelper;
import com.alleno.txutils.util.ShareDataUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomPhraseCache {

    /**
     * Holds whatever list reference was last saved, or null after clear.
     */
    static List<ResultPhraseBean> cachedPhrases = new ArrayList<>();

    public static void clear(Context context) {
        cachedPhrases = null;
        ShareDataUtils.putValueWithContext(context, "phrase_list_zdy", "");
    }

    @Nullable
    public static List<ResultPhraseBean> getPhrases(Context context) {

        // An empty in-memory list also falls through to preferences.
        if (cachedPhrases != null && cachedPhrases.size() > 0) {
            return cachedPhrases;
        }

        String phrase_list_zdy = ShareDataUtils.getValueWithContext(context, "phrase_list_zdy", "");
        if (!TextUtils.isEmpty(phrase_list_zdy)) {
            ResultPhraseBeanCache phrases = JsonHelper.fromJsonClass(phrase_list_zdy, ResultPhraseBeanCache.class);
            // The parsed list is returned but not put into cachedPhrases, so each call made while
            // the field is null or empty parses the JSON again.
            return phrases != null ? phrases.getResultPhraseBean() : null;
        }

        return null;
    }

    public static void savePhrases(Context context, List<ResultPhraseBean> resultPhraseBeans) {
        // The caller's list itself is kept, so later changes the caller makes to it are seen by
        // getPhrases.
        cachedPhrases = resultPhraseBeans;
        ResultPhraseBeanCache cache = new ResultPhraseBeanCache();
        cache.setResultPhraseBean(resultPhraseBeans);
        ShareDataUtils.putValueWithContext(context, "phrase_list_zdy", JsonHelper.toJson(cache));
    }
}
