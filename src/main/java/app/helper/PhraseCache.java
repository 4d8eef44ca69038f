/*
 * Caches the template phrase list in memory, backed by a JSON string in shared preferences under
 * its own key. Reads prefer a non-empty in-memory list and otherwise parse the stored JSON. Saving
 * updates both places, and clearing empties both.
 */
package app.helper;

import android.content.Context;
import android.text.TextUtils;

import com.alleno.txutils.network.model.ResultPhraseBean;
import com.alleno.txutils.network.model.ResultPhraseBeanCache;
import com.alleno.txutils.util.JsonHelper;
import com.alleno.txutils.util.ShareDataUtils;

import java.util.ArrayList;
import java.util.List;

public class PhraseCache {

    /**
     * Holds the last saved list reference, or null after clear.
     */
    static List<ResultPhraseBean> cachedPhrases = new ArrayList<>();

    public static void clear(Context context) {
        cachedPhrases = null;
        ShareDataUtils.putValueWithContext(context, "phrase_list_mb", "");
    }

    public static List<ResultPhraseBean> getPhrases(Context context) {

        // An empty in-memory list also falls through to preferences.
        if (cachedPhrases != null && cachedPhrases.size() > 0) {
            return cachedPhrases;
        }

        String phrase_list_mb = ShareDataUtils.getValueWithContext(context, "phrase_list_mb", "");
        if (!TextUtils.isEmpty(phrase_list_mb)) {
            ResultPhraseBeanCache phrases = JsonHelper.fromJsonClass(phrase_list_mb, ResultPhraseBeanCache.class);
            // The parsed list is not put into cachedPhrases, so later calls parse the JSON again
            // until savePhrases runs.
            return phrases != null ? phrases.getResultPhraseBean() : null;
        }

        return null;
    }

    public static void savePhrases(Context context, List<ResultPhraseBean> resultPhraseBeans) {
        // Keeps the caller's own list, so the caller's later changes are visible here.
        cachedPhrases = resultPhraseBeans;
        ResultPhraseBeanCache cache = new ResultPhraseBeanCache();
        cache.setResultPhraseBean(resultPhraseBeans);
        ShareDataUtils.putValueWithContext(context, "phrase_list_mb", JsonHelper.toJson(cache));
    }
}
