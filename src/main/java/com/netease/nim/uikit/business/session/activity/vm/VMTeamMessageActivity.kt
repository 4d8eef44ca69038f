/*
 * Loads a team's members into selectable rows and exposes a visible list, the checked subset and a
 * selection mode as LiveData. A private full list sits beside the visible list: actionLoadList
 * fills both, actionSearch rebuilds the visible list from the full one, and actionClickItem
 * toggles rows in both. The selected list is always derived from the full list, so checks survive
 * searching. actionCleared nulls every list, after which clicks and searches change nothing until
 * the next load.
 */
package com.netease.nim.uikit.business.session.activity.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alleno.txutils.util.PinyinUtil
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.team.helper.TeamHelper
import com.netease.nimlib.sdk.team.model.TeamMember

class VMTeamMessageActivity : ViewModel() {

    private val _showMembers = MutableLiveData<List<ListBean>?>(mutableListOf())
    /**
     * Unobserved source list that searches and the selected subset are computed from.
     */
    private var _showMembersAll: List<ListBean>? = listOf()
    val showMembers: LiveData<List<ListBean>?> = _showMembers

    private val _showMembersSelected = MutableLiveData<List<ListBean>?>(mutableListOf())
    val showMembersSelected: LiveData<List<ListBean>?> = _showMembersSelected

    private val _singleSelectMode = MutableLiveData(true)
    var singleSelectMode: LiveData<Boolean> = _singleSelectMode

    // 改变选择模式
    fun actionChangeSelectMode() {
        // Safe to unwrap because the value starts as true and is only ever set to booleans.
        _singleSelectMode.value = !_singleSelectMode.value!!
    }

    /**
     * 清除
     */
    fun actionCleared() {
        _singleSelectMode.value = true
        _showMembersAll = null
        _showMembersSelected.value = null
        _showMembers.value = null
    }

    // 单击item
    fun actionClickItem(account: String) {
        // Builds a new list so observers see a change; every row with a matching account flips.
        _showMembers.value = _showMembers.value?.map {
            if (account == it.account) it.copy(checked = !it.checked) else it
        }
        _showMembersAll = _showMembersAll?.map {
            if (account == it.account) it.copy(checked = !it.checked) else it
        }
        // Taken from the full list, so rows hidden by the current search stay selected.
        _showMembersSelected.value = _showMembersAll?.filter { it.checked }
    }

    /**
     * 加载数据
     */
    fun actionLoadList(teamId: String?) {
        val result = mutableListOf<ListBean>()
        // Results arrive in the callback; on failure or an empty team both lists keep their old
        // values.
        NimUIKit.getTeamProvider().fetchTeamMemberList(teamId) { success, teamMembers, code ->
            if (success && !teamMembers.isNullOrEmpty()) {
                // drop the first member that is the current user or an admin account
                for (member: TeamMember in teamMembers) {
                    if ((member.account != NimUIKit.getAccount()) && !member.account.contains("admin")) {
                        continue
                    }
                    teamMembers.remove(member)
                    // Stopping right after the removal keeps the loop from advancing over the
                    // changed list.
                    break
                }
                if (teamMembers.isNotEmpty()) {
                    for (teamMember: TeamMember in teamMembers) {
                        val item = ListBean(teamMember.tid, teamMember.account, teamMember = teamMember)
                        item.apply {
                            account = teamMember.account
                            name = TeamHelper.getTeamMemberDisplayName(teamMember.tid, teamMember.account)
                            // A name whose pinyin is "wang" gives "W"; empty pinyin gives "#".
                            firstCharName = (PinyinUtil.getInstance().toPinyin(name).firstOrNull()?.uppercase() ?: "#")
                        }
                        result.add(item)
                    }
                }
                _showMembers.value = result
                _showMembersAll = result
            }
        }
    }

    fun actionSearch(input: String) {
        if (input.isBlank()) {
            // A blank input such as "  " restores every row with its current check state.
            _showMembers.value = _showMembersAll
        } else {
            // Filters the full list, so each search starts from all members.
            _showMembers.value = _showMembersAll?.filter {
                // Case-sensitive substring match, so "li" matches "Oliver" but not "Li"; null
                // names never match.
                it.name?.contains(input) == true
            }
        }

    }
}
