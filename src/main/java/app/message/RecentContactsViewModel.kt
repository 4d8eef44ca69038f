/*
 * Keeps the chat SDK's list of recent sessions and publishes it to the UI through recentContacts,
 * with pinned sessions first and the rest newest first. init registers every observer and starts a
 * load. A load fetches the sessions through a callback turned into a suspend call, stores them in
 * recentList, looks up team names that are missing, and then starts a sort. The sort copies the
 * list, orders it, marks team sessions that hold unread @ messages, and posts the copy. SDK events
 * and the public actions change the SDK and recentList and then trigger a reload or a re-sort, and
 * onCleared unregisters the observers.
 */
package app.message

import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.TimeUtils
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver
import com.netease.nim.uikit.api.model.user.UserInfoObserver
import com.netease.nim.uikit.business.recent.TeamMemberAitHelper
import com.netease.nim.uikit.common.CommonUtil
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nim.uikit.utils.ImHelper
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.team.model.Team
import com.netease.nimlib.sdk.team.model.TeamMember

import java.util.concurrent.CopyOnWriteArrayList

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class RecentContactsViewModel : ViewModel() {

    /**
     * Each holds the latest job of its kind, so a new request cancels the one still pending.
     * Together with the 500 ms delay this merges bursts of events into a single run.
     */
    private var sortJob: Job? = null
    private var loadJob: Job? = null
    private val TAG = "VmRecentContacts"

    private val _recentContacts = MutableLiveData<List<RecentContact>>()
    val recentContacts: LiveData<List<RecentContact>> = _recentContacts

    /**
     * Written with value, so every writer runs on the main thread: either from viewModelScope or
     * from a public call.
     */
    private val _loading = MutableLiveData<Boolean>()
    private val loading: LiveData<Boolean> = _loading

    // 存储当前列表
    private val recentList = CopyOnWriteArrayList<RecentContact>()

    // The observers are kept here, so that registerObservers(false) in onCleared removes the very
    // ones that init added. They come before init, which registers them.
    private val recentContactObserver = Observer<List<RecentContact>> { launchLoad(false) }
    private val receiveMessageObserver = Observer<List<IMMessage>> { }
    private val recentContactDeletedObserver = Observer<RecentContact> { launchLoad(false) }

    private val teamDataChangedObserver = object : TeamDataChangedObserver {
        override fun onUpdateTeams(teams: MutableList<Team?>?) {
        }

        override fun onRemoveTeam(team: Team?) {
            team?.let {
                NIMClient.getService(MsgService::class.java)
                    .deleteRecentContact2(it.id, SessionTypeEnum.Team)
                NIMClient.getService(MsgService::class.java)
                    .clearChattingHistory(it.id, SessionTypeEnum.Team)
            }
        }
    }

    private val teamMemberDataChangedObserver = object : TeamMemberDataChangedObserver {
        override fun onUpdateTeamMember(p0: MutableList<TeamMember?>?) {}
        override fun onRemoveTeamMember(p0: MutableList<TeamMember?>?) {}
    }

    private val contactChangedObserver = object : ContactChangedObserver {
        override fun onAddedOrUpdatedFriends(p0: MutableList<String?>?) {}
        override fun onAddUserToBlackList(p0: MutableList<String?>?) {}
        override fun onRemoveUserFromBlackList(p0: MutableList<String?>?) {}
        override fun onDeletedFriends(p0: MutableList<String?>?) {}
    }

    private val userInfoObserver = UserInfoObserver { }
    /**
     * Registered only when online state is enabled, as the check in registerObservers shows; a
     * change schedules a delayed reload.
     */
    private val onlineStateChangeObserver = OnlineStateChangeObserver { launchLoad(false) }
    private val msgStatusObserver = Observer<IMMessage> { onMsgStatusChanged(it) }
    private val loginSyncStatusObserver = Observer<LoginSyncStatus> { onLoginSyncStatus(it) }
    private val dataReadyObserver = Observer<Void> { onDataReady(it) }
    private val teamMembersSyncedObserver = Observer<Boolean> { onTeamMembersSynced(it) }

    /**
     * Observers are registered before the first load, so changes that arrive while that fetch is
     * running still schedule a reload.
     */
    init {
        registerObservers(true)
        loadRecent()
    }

    private fun loadRecent() {
        launchLoad(reset = true)
    }

    /**
     * reset = true loads at once; false waits 500 ms first. Each call cancels the previous job
     * during its wait, so three events 100 ms apart lead to one load, 500 ms after the last.
     */
    private fun launchLoad(reset: Boolean) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            if (!reset) {
                delay(500)
            }
            _loading.value = true
            val start = TimeUtils.getNowMills()
            // A null result from the callback becomes an empty list, so the shown list is cleared
            // instead of kept.
            val list = fetchRecentContacts() ?: emptyList()


            LogUtils.dTag(
                TAG,
                String.format("vm loadRecentList: %s个 cost：%s ms", list.size, TimeUtils.getNowMills() - start)
            )

            // The contents are replaced in place because the field is a val that the sort and the
            // clear actions also read.
            recentList.clear()
            recentList.addAll(list)
            // This suspends before sorting, so a newer load that cancels this job here also
            // prevents its sort.
            searchUnnamedTeams(list)
            // The same flag is passed on, so an event-driven load also waits 500 ms inside the
            // sort.
            launchSort(reset)
            _loading.value = false
        }
    }

    // 补充群名称
    private suspend fun searchUnnamedTeams(recentList: List<RecentContact>) {
        // Any exception is swallowed, so a failing name lookup never stops the load that follows.
        try {
            recentList.toList()
                .filter { it.sessionType == SessionTypeEnum.Team }
                .mapNotNull {
                    val team = NimUIKit.getTeamProvider().getTeamById(it.contactId)
                    // isEmpty is true for a null name too, so a team missing from the provider is
                    // queued for lookup as well.
                    if (TextUtils.isEmpty(team?.getName())) {
                        it.contactId
                    } else null
                }
                .let { if (it.isNotEmpty()) ImHelper.searchTeams(it) }
        } catch (e: Exception) {
        }
    }


    /**
     * Runs on Dispatchers.Default because applyAit makes blocking queries, and that is why the
     * result is posted with postValue.
     */
    private fun launchSort(reset: Boolean) {
        sortJob?.cancel()
        sortJob = viewModelScope.launch {
            withContext(Dispatchers.Default) {
                if (!reset) {
                    delay(500)
                }
                try {
                    // The sort works on a copy, so recentList keeps its fetched order and every
                    // post hands LiveData a new list instance.
                    val copiedList = recentList.toMutableList()
                    applySort(copiedList)

                    // 应用@信息
                    copiedList.forEach {
                        if (it.sessionType == SessionTypeEnum.Team) applyAit(it)
                    }
                    _recentContacts.postValue(copiedList)
                } catch (e: Exception) {
                    LogUtils.dTag("im-filter", e.message)
                }
            }
        }
    }

    /**
     * Resumes with the result whatever the code is, so a failed query yields whatever list the SDK
     * passes, possibly null.
     */
    private suspend fun fetchRecentContacts(): List<RecentContact>? {
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { cont ->
                NIMClient.getService(MsgService::class.java).queryRecentContacts()
                    .setCallback(object : RequestCallbackWrapper<List<RecentContact>>() {
                        override fun onResult(code: Int, result: List<RecentContact>?, e: Throwable?) {
                            cont.resume(result)
                        }
                    })
            }
        }
    }

    /**
     * Passes the same stored instances both times, with register true from init and false from
     * onCleared, so each unregister matches its register.
     */
    private fun registerObservers(register: Boolean) {
        val service = NIMClient.getService(MsgServiceObserve::class.java)
        service.observeRecentContact(recentContactObserver, register)
        service.observeReceiveMessage(receiveMessageObserver, register)
        service.observeRecentContactDeleted(recentContactDeletedObserver, register)

        NimUIKit.getTeamChangedObservable()
            .registerTeamDataChangedObserver(teamDataChangedObserver, register)

        NimUIKit.getTeamChangedObservable()
            .registerTeamMemberDataChangedObserver(teamMemberDataChangedObserver, register)

        NimUIKit.getContactChangedObservable()
            .registerObserver(contactChangedObserver, register)

        NimUIKit.getUserInfoObservable()
            .registerObserver(userInfoObserver, register)

        if (NimUIKitImpl.enableOnlineState()) {
            NimUIKitImpl.getOnlineStateChangeObservable()
                .registerOnlineStateChangeListeners(
                    onlineStateChangeObserver,
                    register
                )
        }

        service.observeMsgStatus(msgStatusObserver, register)
        val serviceObservers = NIMClient.getService(AuthServiceObserver::class.java)
        serviceObservers.observeLoginSyncDataStatus(loginSyncStatusObserver, register)
        serviceObservers.observeDataReady(dataReadyObserver, register)
        serviceObservers.observeLoginSyncTeamMembersCompleteResult(
            teamMembersSyncedObserver,
            register
        )
    }

    /**
     * Only a message that is the latest of some session changes anything. Its status is copied
     * onto that session object in place, and a delayed re-sort republishes the list.
     */
    private fun onMsgStatusChanged(message: IMMessage) {
        try {
            recentList.find { TextUtils.equals(it.recentMessageId, message.uuid) }?.let {
                it.msgStatus = message.status
                launchSort(reset = false)
            }
        } catch (e: Exception) {
            LogUtils.dTag("im-filter", e.message)
        }
    }

    private fun onLoginSyncStatus(loginSyncStatus: LoginSyncStatus) {
        when (loginSyncStatus) {
            LoginSyncStatus.NO_BEGIN -> LogUtils.iTag("im-sdk", "监听数据同步状态-未开始同步")
            LoginSyncStatus.BEGIN_SYNC -> LogUtils.iTag("im-sdk", "监听数据同步状态-开始同步（正在同步）")
            LoginSyncStatus.SYNC_COMPLETED -> LogUtils.iTag(
                "im-sdk",
                "监听数据同步状态-同步完成。SDK 数据库已完成更新"
            )

            else -> {}
        }
    }

    private fun onDataReady(data: Void?) {
        LogUtils.iTag("im-sdk", "监听数据同步状态-数据准备完成的通知")
    }

    private fun onTeamMembersSynced(syncTeamMemberCompleteInfo: Boolean?) {
        LogUtils.iTag(
            "im-sdk",
            "监听数据同步状态-登录后的群组成员数据同步回调，监听登录后的数据同步状态。${syncTeamMemberCompleteInfo}"
        )
    }

    /**
     * An exception from the comparator is logged, and the list is then left in whatever order it
     * reached.
     */
    private fun applySort(list: MutableList<RecentContact>) {
        try {
            if (list.isEmpty()) return

            list.sortWith { lhs, rhs -> compareRecentContacts(lhs, rhs) }
        } catch (e: Exception) {
            LogUtils.dTag("im-filter", e.message)
        }
    }

    // 置顶的排在前面，其余按时间倒序
    private fun compareRecentContacts(lhs: RecentContact, rhs: RecentContact): Int {
        // Masking gives 0 or 1 per side. If lhs is pinned and rhs is not, 1 − 0 = 1 > 0 returns
        // −1, so lhs goes first. If both are pinned or both are not, the difference is 0 and the
        // order falls to time.
        val stickyDiff = (lhs.tag and StickyTopMask) - (StickyTopMask and rhs.tag)
        if (stickyDiff != 0L) {
            if (stickyDiff > 0) return -1
            return 1
        }
        val a = lhs.getTime()
        val b = rhs.getTime()
        // The comparison is done explicitly instead of subtracting the longs into an Int, which
        // could overflow. For times 200 and 100 it gives −1, so the newer session comes first.
        val result = if (a == b) 0 else if (a > b) -1 else 1
        return result
    }

    /**
     * Only team sessions with unread messages are checked. The latest message is the anchor, and
     * unreadCount − 1 older ones are fetched, so unread 3 checks the anchor plus 2 older messages.
     * The @ flag is set only when at least one of them is an @ message.
     */
    private fun applyAit(recent: RecentContact?) {
        if (recent != null && recent.sessionType === SessionTypeEnum.Team && recent.unreadCount > 0) {
            val uuid = ArrayList<String>(1)
            uuid.add(recent.recentMessageId)
            val messages =
                NIMClient.getService(MsgService::class.java).queryMessageListByUuidBlock(uuid)
            if (CollectionUtils.isEmpty(messages)) {
                return
            }
            val anchor = messages[0]
            val unreadMessages =
                NIMClient.getService(MsgService::class.java).queryMessageListExBlock(
                    anchor,
                    QueryDirectionEnum.QUERY_OLD,
                    recent.unreadCount - 1,
                    false
                )
            if (unreadMessages != null) {
                // The anchor is put at the front so it is checked together with the older
                // messages.
                unreadMessages.add(0, anchor)
                var aitMsgs: HashSet<IMMessage?>? = null
                for (msg in unreadMessages) {
                    if (TeamMemberAitHelper.isAitMessage(msg)) {
                        if (aitMsgs == null) {
                            aitMsgs = HashSet()
                        }
                        aitMsgs.add(msg)
                    }
                }
                if (aitMsgs != null) {
                    TeamMemberAitHelper.setRecentContactAited(recent, aitMsgs)
                }
            }
        }
    }

    /**
     * Dropping the observers keeps the SDK's observables from holding references to this cleared
     * ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        registerObservers(false)
    }

    // 清除指定天数前的最近会话
    fun clearContactsBefore(days: Int) {
        _loading.value = true
        // The cutoff is days × 86,400,000 ms before now; for 7 days that is now − 604,800,000. The
        // 1000L keeps the math in Long, so a large day count does not overflow Int.
        val endTime = TimeUtils.getNowMills() - 1000L * days * 3600 * 24

        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                try {
                    // Works on a snapshot, so deleting from the SDK does not change the list being
                    // filtered. Sessions whose last time lies before the cutoff are removed.
                    val recent = recentList.toList()
                        .filter { it.time < endTime }

                    if (recent.isNotEmpty()) {
                        recent.forEach {
                            NIMClient.getService(MsgService::class.java).deleteRecentContact(it)
                        }
                        recentList.removeAll(recent.toSet())
                    }
                } catch (e: Exception) {
                    LogUtils.iTag(TAG, "actionClearRecentList error: ${e.message}")
                }
            }
            // Runs after withContext has returned to the main thread, so the list is re-sorted
            // without delay and the loading flag is reset there.
            launchSort(reset = true)
            _loading.value = false
        }
    }

    // 清空最近会话
    fun clearAllContacts() {
        _loading.value = true
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                try {
                    // Every session in a snapshot is deleted from the SDK before the local list is
                    // emptied; the posted result is then an empty list.
                    recentList.toList().forEach {
                        NIMClient.getService(MsgService::class.java).deleteRecentContact(it)
                    }
                    recentList.clear()
                } catch (e: Exception) {
                }
            }
            launchSort(reset = true)
            _loading.value = false
        }
    }

    /**
     * Only clears the unread counts in the SDK; recentList is not touched here.
     */
    fun clearUnreadCount() {
        _loading.value = true
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                NIMClient.getService(MsgService::class.java).clearAllUnreadCount()
            }
            _loading.value = false
        }
    }

    /**
     * Removes the session from the SDK and deletes its chat history. It then drops the matching
     * object from recentList and re-sorts at once with no delay.
     */
    fun deleteRecent(recent: RecentContact) {
        NIMClient.getService(MsgService::class.java)
            .deleteRecentContact(recent)
        NIMClient.getService(MsgService::class.java)
            .clearChattingHistory(recent.contactId, recent.sessionType)

        recentList.remove(recent)
        launchSort(reset = true)
    }

    /**
     * Flips the pin bit in the tag, saves it with updateRecent, and re-sorts at once.
     * compareRecentContacts reads that same bit, so the session moves to or out of the pinned
     * group.
     */
    fun toggleTop(recent: RecentContact) {
        if (CommonUtil.isTagSet(recent, StickyTopMask)) {
            CommonUtil.removeTag(recent, StickyTopMask)
        } else {
            CommonUtil.addTag(recent, StickyTopMask)
        }
        NIMClient.getService(MsgService::class.java).updateRecent(recent)
        launchSort(reset = true)
    }

    /**
     * StickyTopMask is the lowest bit of a session's tag, and it marks a pinned session.
     */
    companion object {
        // 置顶标记位
        private const val StickyTopMask = 1L
    }
}
