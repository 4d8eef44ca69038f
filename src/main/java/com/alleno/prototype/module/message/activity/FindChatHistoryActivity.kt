/*
 * Searches chat messages within one team or one-to-one session and opens the chosen hit in its
 * conversation. The session id and type arrive as intent extras and become an empty anchor
 * message, which every search, the calendar screen and the media screen receive. Search text goes
 * to the SearchViewModel. Its message-result and search-history LiveData are copied into the two
 * lists that back the recycler adapters. Choosing a result runs a message query on an IO
 * dispatcher, then starts the session at that message, finishes the team chat and team info
 * screens, and finishes this one shortly after.
 */
package com.alleno.prototype.module.message.activity

import adapter.SearchMessageAdapter
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.ThreadUtils
import com.alleno.prototype.common.base.BaseActivity
import com.alleno.prototype.databinding.ActivityFindChatHistoryBinding
import com.alleno.prototype.module.message.model.SearchMessageResultBean
import com.alleno.prototype.module.personal.model.MultiSearchInfo
import com.alleno.txutils.adapter.base.BaseQuickAdapter
import com.alleno.txutils.ktx.setOnDebouncedClickListener
import com.alleno.txutils.ktx.addDebouncedTextListener
import com.blankj.utilcode.util.KeyboardUtils
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.session.activity.WatchPicAndVideoMenuActivity
import com.netease.nim.uikit.business.team.activity.AdvancedTeamInfoActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import search.adapter.MultiSearchAdapter
import com.alleno.prototype.module.session.activity.TeamMessageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.message.SearchViewModel

/**
 * 聊天记录搜索
 */
class FindChatHistoryActivity : BaseActivity(), TextView.OnEditorActionListener {
    lateinit var binding: ActivityFindChatHistoryBinding
    lateinit var vm: SearchViewModel
    /**
     * Anchor carrying only the session id and type; it is assigned in initView, so search and the
     * key buttons must not run before that.
     */
    lateinit var message: IMMessage
    /**
     * Backing list for the results adapter; the messageResults observer refills it in place.
     */
    val searchResults = ArrayList<SearchMessageResultBean>()
    val searchHistory = ArrayList<MultiSearchInfo>()
    lateinit var multiSearchAdapter: MultiSearchAdapter

    /**
     * Assigns both binding and vm, so initClick and initView, which use them, depend on this
     * having run first.
     */
    override fun getViewByBinding(): ViewBinding? {
        binding = ActivityFindChatHistoryBinding.inflate(layoutInflater)
        vm = ViewModelProvider(this)[SearchViewModel::class.java]
        return binding
    }

    override fun initClick() {
        binding.ivLeftBack.setOnDebouncedClickListener {
            finish()
        }

        // Clearing goes through the view model; the history strip changes only when the
        // searchHistory observer receives new data.
        binding.tvTagHistoryClear.setOnDebouncedClickListener {
            vm.clearHistory()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        val sessionId = intent.getStringExtra("sessionId")
        val sessionType = intent.getStringExtra("sessionType")
        // A sessionType extra of "1" selects Team; any other value, null included, selects P2P.
        // The third argument is the message time, set to 0.
        message = MessageBuilder.createEmptyMessage(
            sessionId,
            if (sessionType.equals("1")) SessionTypeEnum.Team else SessionTypeEnum.P2P,
            0
        )

        binding.cetSearch.addDebouncedTextListener {
            // Only an emptied box calls search here, which hides the results and shows the
            // search-type buttons again. Non-empty text is searched on the keyboard's search
            // action or on a history tap instead.
            if (it.isEmpty()){
                search(it.toString())
            }
        }

        binding.cetSearch.setOnEditorActionListener(this)

        initKeyButtons()

        binding.rvSearchResult.layoutManager = LinearLayoutManager(this)
        val searchResultAdapter = SearchMessageAdapter(searchResults)
        searchResultAdapter.setOnItemClickListener(object :
            BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                val imMessage = searchResults[position].imMessage
                // The chat opens at the hit itself: the query leaves its anchor out, so its
                // entries are the messages after the hit.
                this@FindChatHistoryActivity.lifecycleScope.launch {
                    // The query runs on Dispatchers.IO through flowOn, while collect stays on the
                    // lifecycle scope's main dispatcher. The session is therefore started from the
                    // main thread, and only once the query returns.
                    flow {
                        emit(
                            NIMClient.getService(MsgService::class.java)
                                .queryMessageListExBlock(
                                    imMessage,
                                    QueryDirectionEnum.QUERY_NEW,
                                    2,
                                    true
                                )
                        )
                    }.flowOn(Dispatchers.IO)
                        .collect {
                            if (message.sessionType == SessionTypeEnum.Team) {
                                NimUIKit.startTeamSession(
                                    this@FindChatHistoryActivity,
                                    sessionId,
                                    imMessage
                                )
                            } else {
                                NimUIKit.startP2PSession(
                                    this@FindChatHistoryActivity,
                                    sessionId,
                                    imMessage
                                )
                            }
                            // Finishes any open TeamMessageActivity and AdvancedTeamInfoActivity,
                            // for P2P hits as well as team ones; this screen itself finishes 200
                            // ms later rather than immediately.
                            ActivityUtils.finishActivity(TeamMessageActivity::class.java)
                            ActivityUtils.finishActivity(AdvancedTeamInfoActivity::class.java)
                            ThreadUtils.runOnUiThreadDelayed({
                                finish()
                            }, 200L)
                        }
                }
            }
        })
        binding.rvSearchResult.adapter = searchResultAdapter

        // 获取观察数据
        vm.messageResults.observe(this) {
            // Refilled in place because the adapter was built with this same list object; a null
            // or empty result leaves it empty.
            searchResults.clear()
            if (!it.isNullOrEmpty()) {
                searchResults.addAll(it)
            }
            searchResultAdapter.notifyDataSetChanged()
        }

        // 搜索历史
        multiSearchAdapter = MultiSearchAdapter(searchHistory)
        binding.rcvSearchHistory.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rcvSearchHistory.adapter = multiSearchAdapter
        multiSearchAdapter.setOnItemClickListener(object :
            BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                val item = searchHistory[position]
                // Entries without a word are ignored; otherwise the word fills the box, the cursor
                // moves to its end, and the search runs as if typed.
                if (!TextUtils.isEmpty(item.inputWord)) {
                    binding.cetSearch.setText(item.inputWord)
                    binding.cetSearch.setSelection(item.inputWord!!.length)
                    search(item.inputWord!!)
                }
            }
        })
        vm.searchHistory.observe(this) {
            searchHistory.clear()
            if (!it.isNullOrEmpty()) {
                searchHistory.addAll(it)
            }
            multiSearchAdapter.notifyDataSetChanged()
        }
    }

    override fun onEditorAction(tv: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the search action starts a query; returning false leaves the editor's default
        // handling of every action in place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search(tv?.editableText.toString())
        }
        return false
    }

    /**
     * Visibility depends on the box's current text, not on the argument, but the argument is what
     * goes to the view model. A blank box shows the search-type buttons; otherwise the results
     * list appears and the search is limited to the anchor message's session.
     */
    private fun search(text: String) {
        // 隐藏键盘
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(binding.cetSearch)
        }
        val inputText = binding.cetSearch.text
        if (inputText == null || inputText.isBlank()) {
            binding.containerSearchType.visibility = View.VISIBLE
            binding.rvSearchResult.visibility = View.GONE
        } else {
            binding.containerSearchType.visibility = View.GONE
            binding.rvSearchResult.visibility = View.VISIBLE
            vm.searchMessages(text, message)
        }
    }

    /**
     * Both buttons pass the same anchor message, so the calendar and media screens stay within the
     * searched session.
     */
    fun initKeyButtons() {
        binding.btKey0.setOnDebouncedClickListener {
            // 日历
            FindChatHistoryCalendarActivity.launch(message)
        }
        binding.btKey1.setOnDebouncedClickListener {
            // 照片和视频
            WatchPicAndVideoMenuActivity.startActivity(this, message)
        }
    }
}
