package com.netease.nim.uikit.business.ait.selector

import android.content.Intent
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.alleno.txutils.base.dialog.BaseDialog
import com.alleno.txutils.base.dialog.DialogPos
import com.alleno.txutils.ui.theme.AppTheme
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.ait.selector.model.AitContactItem
import com.netease.nim.uikit.business.session.activity.vm.VMTeamMessageActivity
import com.netease.nimlib.sdk.team.model.Team
import com.netease.nimlib.sdk.team.model.TeamMember

import kotlin.jvm.JvmStatic

/**
 * 选择@群成员对话框
 */
class AitContactSelectorDialog : BaseDialog(DialogPos.Bottom) {
    private var items: MutableList<AitContactItem<*>>? = null
    lateinit var vm: VMTeamMessageActivity

    var resultSelect: ((Intent) -> Unit)? = null

    companion object {
        const val RESULT_TYPE = "type"
        const val RESULT_DATA = "data"

        /**
         * Kept in the companion, so these outlive any one dialog. Each start call overwrites them
         * before the new dialog is built, and initView and initData read them.
         */
        private var teamId: String? = null
        private var addRobot: Boolean = false

        @JvmStatic
        fun start(tid: String?, robot: Boolean, resultSelect: (Intent) -> Unit) {
            //先隐藏键盘
            KeyboardUtils.hideSoftInput(ActivityUtils.getTopActivity())
            ThreadUtils.runOnUiThreadDelayed({
                teamId = tid
                addRobot = robot
                AitContactSelectorDialog().apply {
                    setCallback(resultSelect)
                }.showDialog()
            }, 300)

        }
    }

    private fun initData() {
        // A fresh list on every call. Robots are added first, so they come before team members,
        // which arrive asynchronously.
        items = ArrayList()
        if (addRobot) {
            initRobot()
        }
        if (null != teamId) {
            initTeamMemberAsync()
        }
    }

    /**
     * 添加机器人
     */
    private fun initRobot() {
        val robots = NimUIKit.getRobotInfoProvider().allRobotAccounts
        robots?.let {
            if (it.isNotEmpty()) {
                for (item in it) {
                    // Type 1 marks robot entries; team members use type 2.
                    items!!.add(AitContactItem(1, item))
                }
            }
        }
    }

    private fun initTeamMemberAsync() {
        val team = NimUIKit.getTeamProvider().getTeamById(teamId)
        if (team != null) {
            updateTeamMember(team)
        } else {
            // If the fetch fails or returns no team, no members are added.
            NimUIKit.getTeamProvider().fetchTeamById(teamId) { success, team1, code ->
                if (success && team1 != null) {
                    updateTeamMember(team1)
                }
            }
        }
    }


    override fun getLayout(): View {
        val activity = ActivityUtils.getTopActivity() as AppCompatActivity
        // Scoped to the hosting activity, so the list state is shared with that activity. vm is
        // lateinit and assigned only here, so initView, which reads it, must run after this.
        vm = ViewModelProvider(activity).get(VMTeamMessageActivity::class.java)

        return ComposeView(context).apply {
            //设置组合的释放策略
            setViewCompositionStrategy(ViewCompositionStrategy.c_2.b)
            setContent {
                AppTheme {
                    val showMembers by vm.showMembers.observeAsState()
                    val selectMembers by vm.showMembersSelected.observeAsState()
                    PageContent(vm, showMembers, selectMembers, close = {
                        dismiss()
                    }, selectAllMember = {
                        //全选

                        selectMembers?.forEachIndexed { index, bean ->
                            val resultIntent = Intent().apply {
                                putExtra(RESULT_TYPE, 2)
                                putExtra(RESULT_DATA, bean.teamMember)
                                // The first selected member is sent with "ait" false and every
                                // later one with true, so three selections give false, true, true.
                                // The callback fires once per member.
                                putExtra("ait", index > 0)
                            }

                            resultSelect?.invoke(resultIntent)
                            dismiss()
                        }
                    }, selectMember = {
                        //选择一个人
                        val resultIntent = Intent().apply {
                            putExtra(RESULT_TYPE, 2)
                            putExtra(RESULT_DATA, it.teamMember)
                            putExtra("ait", false)
                        }

                        resultSelect?.invoke(resultIntent)
                        dismiss()
                    })
                }
            }
        }
    }

    override fun initView() {
        vm.actionLoadList(teamId)
        initData()
        setOnDismissListener {
            // Clears the shared activity ViewModel state when the dialog closes.
            vm.actionCleared()
        }
    }

    fun setCallback(resultSelect: (Intent) -> Unit) {
        this.resultSelect = resultSelect
    }


    private fun updateTeamMember(t: Team): Unit {
        NimUIKit.getTeamProvider().fetchTeamMemberList(teamId) { success, members, code ->
            if (success && members != null && members.isNotEmpty()) {
                //除去自己
                var member: TeamMember? = null
                // Only the first entry matching the current account is removed.
                for (temp in members) {
                    if (temp.account == NimUIKit.getAccount()) {
                        member = temp
                        break
                    }
                }
                if (member != null) members.remove(member)



                if (members.isNotEmpty()) {
                    for (item in members) {
                        items!!.add(AitContactItem(2, item))
                    }
                }
            }
        }
    }
}
