/*
 * Keeps a most-recent-first keyword history saved as JSON under "KEY_SEARCH_HISTORY", and searches
 * a session's messages for a keyword. Each search first records the keyword in that history, then
 * clears the shown results and asks the message service. When the service answers, the hits become
 * display beans on the IO dispatcher and are posted to messageResults on the main thread.
 */
package app.message

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.org.bjca.unifysdk.R
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.alleno.prototype.module.message.model.SearchMessageResultBean
import com.alleno.prototype.module.personal.model.MultiSearchInfo
import com.alleno.txutils.ktx.toJson2
import com.alleno.txutils.util.JsonHelper
import com.alleno.txutils.util.ShareDataUtils
import com.alleno.txutils.util.TextHelper
import com.google.gson.reflect.TypeToken
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.MsgSearchOption
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SearchViewModel : ViewModel() {

    val messageResults = MutableLiveData<List<SearchMessageResultBean>>()
    val searchHistory = MutableLiveData<List<MultiSearchInfo>>()

    /**
     * Loads the saved history once, at creation; a blank or empty stored list leaves searchHistory
     * unset rather than empty.
     */
    init {
        val history = ShareDataUtils.getValue("KEY_SEARCH_HISTORY", "") as String
        if (!history.isBlank()) {
            val historyList = JsonHelper.fromJson(history, SearchHistoryListType()) as List<MultiSearchInfo>?
            if (CollectionUtils.isNotEmpty(historyList)) {
                searchHistory.value = historyList
            }
        }
    }

    /**
     * Stores an empty string, which the init block treats as no history, and publishes an empty
     * list.
     */
    fun clearHistory() {
        ShareDataUtils.putValue("KEY_SEARCH_HISTORY", "")
        searchHistory.value = ArrayList()
    }

    fun searchMessages(keyword: String?, message: IMMessage) {
        val local = ShareDataUtils.getValue("KEY_SEARCH_HISTORY", "") as String
        val searchHistory: MutableList<MultiSearchInfo> =
            JsonHelper.fromJson(local, SearchHistoryType()) ?: ArrayList()

        // A keyword already present leaves the list unchanged and in place; a new one, null
        // included, goes to the front.
        searchHistory.firstOrNull { it.inputWord.equals(keyword) }?.also { info ->
            // existed
        } ?: searchHistory.add(0, MultiSearchInfo().also {
            it.inputWord = keyword
        })

        // Each call adds at most one entry, so one removal is enough here: 101 entries become 100.
        if (searchHistory.size > 100) {
            searchHistory.removeLast()
        }
        this.searchHistory.value = searchHistory
        ShareDataUtils.putValue("KEY_SEARCH_HISTORY", searchHistory.toJson2())

        // Clears old hits at once, so an earlier keyword's results are not shown while this query
        // runs.
        messageResults.value = ArrayList()
        NIMClient.getService(MsgService::class.java)
                .searchMessage(message.sessionType, message.sessionId, MsgSearchOption().also {
                    it.searchContent = keyword
                    it.limit = 0
                }).setCallback(object : RequestCallbackWrapper<List<IMMessage>>() {
                    override fun onResult(code: Int, result: List<IMMessage>?, exception: Throwable?) {
                        // Results arriving after the view model is cleared are not processed,
                        // because the scope is then cancelled.
                        viewModelScope.launch {
                            flow {
                                val userService = NIMClient.getService(UserService::class.java)
                                val list = ArrayList<SearchMessageResultBean>()
                                result?.forEach {
                                    // Runs on IO because of flowOn; a missing profile gives an
                                    // empty avatar and name.
                                    val profile = userService.getUserInfo(it.fromAccount)
                                    SearchMessageResultBean(it.uuid).also { result ->
                                        result.avatar = profile?.avatar ?: ""
                                        result.name = profile?.name ?: ""
                                        // Only a known female gender maps to 0; male, unknown and
                                        // missing profiles all give 1.
                                        result.sex = if (profile?.genderEnum == GenderEnum.FEMALE) {
                                            0
                                        } else {
                                            1
                                        }
                                        result.content =
                                                TextHelper.highlightText(it.content, keyword, ColorUtils.getColor(R.color.colorPrimary))
                                        result.time = it.time
                                        result.imMessage = it
                                        list.add(result)
                                    }
                                }
                                // Emits the whole list once, so results replace the empty list in
                                // one update; a null result gives an empty list.
                                emit(list)
                                LogUtils.json("im-search", list.size)
                            }.flowOn(Dispatchers.IO).collect {
                                messageResults.value = it
                                LogUtils.json("im-search", it.size)
                            }
                        }

                    }
                })
    }

    /**
     * Both tokens carry ArrayList<MultiSearchInfo>, so JSON parsing keeps the element type.
     */
    class SearchHistoryListType : TypeToken<ArrayList<MultiSearchInfo>>()

    class SearchHistoryType : TypeToken<ArrayList<MultiSearchInfo>>()
}
