/*
 * Shows a bottom sheet for picking team members to mention with @ and hands each choice back to
 * the caller as an Intent. It is built with Compose on top of a view model shared with the
 * activity. The start entry point hides the keyboard, waits 300 ms, stores the team id and robot
 * flag in companion fields, then shows the dialog. getLayout takes the view model from the top
 * activity and renders PageContent from its member and selection LiveData, and initView asks that
 * view model to load the list. Single-select confirms on tapping a row, multi-select toggles rows
 * and confirms through the bottom bar, and a letter sidebar scrolls to each group's header built
 * by groupContacts.
 */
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
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.alleno.txutils.ktx.roundedClip
import com.alleno.txutils.ktx.roundedShape
import widget.compose2.ComposeInput
import com.netease.nim.uikit.R
import com.netease.nim.uikit.business.session.activity.vm.ContactGroup
import com.netease.nim.uikit.business.session.activity.vm.ListBean
import com.netease.nim.uikit.common.ui.imageview.HeadImageView
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 选择@群成员对话框
 */
class AitContactSelectorDialog : BaseDialog(DialogPos.Bottom) {
    /**
     * Rebuilt by initData: robot accounts become type 1 items right away, and team members other
     * than the current account are appended later as type 2 items by the asynchronous member
     * fetch. It stays null until initData runs.
     */
    private var items: MutableList<AitContactItem<*>>? = null
    /**
     * Assigned in getLayout from the top activity's ViewModelProvider, so the dialog shares the
     * instance the activity holds. initView reads it, so getLayout must have run first or the
     * lateinit access throws.
     */
    lateinit var vm: VMTeamMessageActivity

    /**
     * Receives one Intent per chosen member and is set through setCallback by start; when null,
     * confirmations produce no result because the invoke calls are null-safe.
     */
    var resultSelect: ((Intent) -> Unit)? = null

    companion object {
        /**
         * Extra keys for the result Intent; both confirm paths put 2 under RESULT_TYPE and the
         * chosen TeamMember under RESULT_DATA.
         */
        const val RESULT_TYPE = "type"
        const val RESULT_DATA = "data"

        /**
         * Held in the companion, so every dialog instance sees the same values; start writes both
         * just before constructing the dialog and initView and initData read them afterwards, so a
         * later start call replaces what an open dialog would read next.
         */
        private var teamId: String? = null
        private var addRobot: Boolean = false

        @JvmStatic
        fun start(tid: String?, robot: Boolean, resultSelect: (Intent) -> Unit) {
            //先隐藏键盘
            KeyboardUtils.hideSoftInput(ActivityUtils.getTopActivity())
            // Runs on the UI thread 300 ms after the keyboard hide request; the companion fields
            // are written inside the runnable so they match the dialog created right after them.
            ThreadUtils.runOnUiThreadDelayed({
                teamId = tid
                addRobot = robot
                AitContactSelectorDialog().apply {
                    setCallback(resultSelect)
                }.showDialog()
            }, 300)

        }
    }

    /**
     * Starts a new list on every call, dropping earlier entries; robots land first because
     * initRobot runs synchronously, while team members arrive later through callbacks.
     */
    private fun initData() {
        items = ArrayList()
        if (addRobot) {
            initRobot()
        }
        // Without a team id no members are fetched, so items holds only robots, if any were added.
        if (null != teamId) {
            initTeamMemberAsync()
        }
    }

    /**
     * 添加机器人
     */
    private fun initRobot() {
        // A null or empty robot list adds nothing.
        val robots = NimUIKit.getRobotInfoProvider().allRobotAccounts
        robots?.let {
            if (it.isNotEmpty()) {
                for (item in it) {
                    items!!.add(AitContactItem(1, item))
                }
            }
        }
    }

    private fun initTeamMemberAsync() {
        // Uses the locally cached team when present; otherwise fetches it and continues only on
        // success with a non-null team, so a failed fetch leaves items without members.
        val team = NimUIKit.getTeamProvider().getTeamById(teamId)
        if (team != null) {
            updateTeamMember(team)
        } else {
            NimUIKit.getTeamProvider().fetchTeamById(teamId) { success, team1, code ->
                if (success && team1 != null) {
                    updateTeamMember(team1)
                }
            }
        }
    }


    override fun getLayout(): View {
        // The top activity must be an AppCompatActivity or this cast throws ClassCastException.
        val activity = ActivityUtils.getTopActivity() as AppCompatActivity
        vm = ViewModelProvider(activity).get(VMTeamMessageActivity::class.java)

        return ComposeView(context).apply {
            //设置组合的释放策略
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent {
                AppTheme {
                    // observeAsState turns each LiveData into Compose state, so a new member list
                    // or selection from the view model recomposes PageContent; both are null until
                    // their LiveData holds a value.
                    val showMembers by vm.showMembers.observeAsState()
                    val selectMembers by vm.showMembersSelected.observeAsState()
                    // onClose only dismisses, sending nothing to resultSelect.
                    PageContent(vm, showMembers, selectMembers, onClose = {
                        dismiss()
                    }, onConfirm = {
                        //全选

                        selectMembers?.forEachIndexed { index, bean ->
                            val resultIntent = Intent().apply {
                                // Each selected member yields its own Intent and callback; "ait"
                                // is false for the first and true for the rest, so three
                                // selections give false, true, true. dismiss is called inside the
                                // loop after every callback.
                                putExtra(RESULT_TYPE, 2)
                                putExtra(RESULT_DATA, bean.teamMember)
                                putExtra("ait", index > 0)
                            }

                            resultSelect?.invoke(resultIntent)
                            dismiss()
                        }
                    }, onConfirmSingle = {
                        //选择一个人
                        val resultIntent = Intent().apply {
                            // A single pick sends one Intent with "ait" false, the same as the
                            // first entry of the multi-select path.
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

    /**
     * Asks the view model to load the list for the current teamId, then builds items; the dismiss
     * listener calls actionCleared because the activity-scoped view model outlives this dialog.
     */
    override fun initView() {
        vm.actionLoadList(teamId)
        initData()
        setOnDismissListener {
            vm.actionCleared()
        }
    }

    fun setCallback(resultSelect: (Intent) -> Unit) {
        this.resultSelect = resultSelect
    }


    /**
     * Fetches the member list by the companion teamId; on success it removes the entry whose
     * account equals the logged-in account, so the user is never offered for mentioning, then
     * appends the rest as type 2 items. A failed, null or empty result adds nothing.
     */
    private fun updateTeamMember(t: Team): Unit {
        NimUIKit.getTeamProvider().fetchTeamMemberList(teamId) { success, members, code ->
            if (success && members != null && members.isNotEmpty()) {
                //除去自己
                var member: TeamMember? = null
                // The match is found before removal instead of removing during the loop, which
                // would modify the list while iterating; only the first matching account is
                // removed.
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

/**
 * One member row: a tap confirms at once in single-select mode and otherwise hands the item to
 * actionClickItem for toggling. A null state or null value counts as multi-select, since only an
 * explicit true takes the single path.
 */
@Composable
fun ComposeMemberItem(
    item: ListBean,
    singleSelectMode: State<Boolean?>? = mutableStateOf(true),
    onConfirmSingle: (v: ListBean) -> Unit = {},
    actionClickItem: (v: ListBean) -> Unit = {},
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 50.dp)
            .clickable {
                if (singleSelectMode?.value == true) {
                    onConfirmSingle.invoke(item)
                } else {
                    actionClickItem.invoke(item)
                }
            }
            .padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The check icon, chosen by item.checked, appears only outside single-select mode, and
        // always in Android Studio previews.
        AnimatedVisibility(visible = LocalInspectionMode.current || singleSelectMode?.value != true) {
            Image(
                painter = painterResource(if (item.checked) R.drawable.ic_select_1 else R.drawable.ic_select_0),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
        }
        // In inspection mode the avatar view comes from previewHeadImage instead of HeadImageView.
        if (LocalInspectionMode.current) {
            AndroidView(
                factory = { context ->
                    previewHeadImage(context)
                },
                modifier = Modifier
                    .padding(start = 15.dp)
                    .size(40.dp)
            )
        } else {
            // factory loads the avatar once when the view is created; update loads it again on
            // recomposition, so a reused row shows the current item's account.
            AndroidView(
                factory = { context ->
                    HeadImageView(context).apply {
                        loadBuddyAvatar(item.account)
                    }
                },
                update = { it.loadBuddyAvatar(item.account) },
                modifier = Modifier
                    .padding(start = 15.dp)
                    .size(40.dp)
            )
        }
        // A null name is shown as "--".
        Text(text = item.name ?: "--", modifier = Modifier.padding(start = 10.dp))
    }
}

@Preview(showBackground = true)
@Composable
fun ComposeMemberItemPre() {
    ComposeMemberItem(item = ListBean("1", "1"))
}

/**
 * Renders members as sticky letter sections with a side index; the lazy items run header then
 * contacts for each group, and letterToIndexList mirrors that order so a letter maps to a list
 * index.
 */
@Composable
fun ComposeMemberList(
    modifier: Modifier = Modifier,
    showMembers: List<ListBean>,
    singleSelectMode: State<Boolean?>? = mutableStateOf(true),
    onConfirmSingle: (v: ListBean) -> Unit,
    actionClickItem: (ListBean) -> Unit = {}
) {

    // Set by the sidebar and read by the popup; null until the first letter is chosen, which keeps
    // the popup hidden.
    var highlightedLetter by remember { mutableStateOf<String?>(null) }

    // Regrouping happens only when a different showMembers is passed, not on every recomposition.
    val groupedContacts = remember(showMembers) {
        groupContacts(showMembers)
    }

    val letters = remember(groupedContacts) {
        // A null group letter is shown as "#" in both the sidebar and the section header.
        groupedContacts.map { it.letter ?: "#" }
    }

    // Example: groups A with two contacts and B with one give [A, A, A, B, B]; indexOf("B") is 3,
    // exactly B's header in the LazyColumn, because each header precedes its own contacts and
    // earlier entries hold only earlier letters.
    val letterToIndexList = remember(groupedContacts) {
        buildList {
            groupedContacts.forEach { group ->
                add(group.letter ?: "#") // Header
                group.contacts.forEach { add(it.firstCharName) } // Contacts
            }
        }
    }

    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    Box {
        LazyColumn(
            modifier = modifier.padding(top = 10.dp),
            state = listState,
        ) {
            groupedContacts.forEach { group ->
                // 可以在这里添加 Header UI
                stickyHeader {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(50.dp)
                            .background(color = Color(0x99999900))
                    ) {
                        Text(text = group.letter ?: "#")
                    }
                }
                group.contacts.forEach { contact ->
                    item {
                        ComposeMemberItem(
                            item = contact,
                            singleSelectMode = singleSelectMode,
                            onConfirmSingle = onConfirmSingle,
                            actionClickItem = actionClickItem
                        )
                    }
                }
            }
        }

        // ---------------- 右侧字母索引 ----------------
        LetterSidebar(
            letters = letters,
            highlightedLetter = highlightedLetter,
            onLetterSelected = { letter ->
                highlightedLetter = letter
                // 找到对应的 index
                val index = letterToIndexList.indexOf(letter)

                // 协程滚动
                coroutineScope.launch {
                    // scrollToItem jumps without animation; the letter is found because the
                    // sidebar letters and the header entries are built from the same groups.
                    listState.scrollToItem(index = index)
                }
            },
            modifier = modifier.align(Alignment.CenterEnd)
        )
        // ---------------- 中间提示框 ----------------
        var showIndexPop by remember { mutableStateOf(false) }

        // Restarts whenever highlightedLetter changes and cancels a running delay, so picking C
        // then D within a second keeps the popup up for one second after D. Picking the same
        // letter again leaves the state unchanged, so the effect does not rerun and the popup is
        // not shown again.
        LaunchedEffect(highlightedLetter) {
            highlightedLetter?.let {
                if (it.isNotEmpty()) {
                    showIndexPop = true
                    delay(1000.milliseconds)
                    showIndexPop = false
                }
            }
        }

        // Shows the highlighted letter centered over the list while showIndexPop is true.
        AnimatedVisibility(
            visible = showIndexPop,
            enter = fadeIn(),
            exit = fadeOut(),
            modifier = Modifier.align(Alignment.Center)
        ) {
            Box(
                modifier = Modifier
                    .size(50.dp)
                    .roundedClip()
                    .background(Color(0x99000000)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = highlightedLetter ?: "",
                    fontSize = 20.sp,
                    color = Color.White
                )
            }
        }
    }
}

/**
 * Bottom bar for multi-select: the label shows the count, e.g. "已选择(3)：" for three items, and no
 * count when the list is null or empty. Confirm is enabled only with at least one selected member.
 */
@Composable
fun ComposeMemberListSelected(list: List<ListBean>?, onConfirm: () -> Unit = {}) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = "已选择" + (if (!list.isNullOrEmpty()) "(" + list.size + ")" else "") + "：")
        LazyRow(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            list?.forEach {
                // Items are keyed by account, so the accounts in the list must be unique, since a
                // lazy list rejects duplicate keys.
                item(key = it.account) {
                    selectedMemberItem(item = it)
                }
            }
        }
        val enable = list != null && list.size > 0
        Button(
            onClick = {
                onConfirm()
            },
            enabled = enable,
            shape = roundedShape(),
            colors = ButtonDefaults.buttonColors(disabledContainerColor = Color(0x29349ACB))
        ) {
            Text(text = "确定")
        }
    }
}

/**
 * Cancel calls onClose; the right button runs changeSelectMode first and then toggles the mode in
 * the view model. Its label reads "多选" while single-select is on and "取消多选" otherwise, including
 * when no view model is given.
 */
@Composable
fun ComposeTopBar(
    activity: VMTeamMessageActivity?,
    onClose: () -> Unit = {},
    changeSelectMode: () -> Unit = {}
) {
    val singleSelectMode = activity?.singleSelectMode?.observeAsState()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
    ) {
        TextButton(onClick = {
            onClose()
        }, modifier = Modifier.align(Alignment.CenterStart)) {
            Text(text = "取消")
        }
        Box(modifier = Modifier.align(Alignment.Center)) {
            Text(text = "选择要@的人")
        }
        TextButton(onClick = {
            changeSelectMode()
            activity?.actionChangeSelectMode()
        }, modifier = Modifier.align(Alignment.CenterEnd)) {
            Text(text = if (singleSelectMode?.value == true) "多选" else "取消多选", color = Color(
                0xFF333333
            ))
        }
    }
}

@Composable
fun LetterSidebar(
    letters: List<String>?,
    highlightedLetter: String?,
    onLetterSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Draws nothing for a null or empty list; otherwise taps select through each letter's
    // clickable box and drags through pointerInput.
    if (letters.isNullOrEmpty()) {
        return
    }
    Column(
        modifier = Modifier
            .pointerInput(Unit) {
                var slide = -1
                // slide holds the last index reported, so moving within one row fires
                // onLetterSelected once. It is declared outside detectDragGestures and is
                // reset when a new drag starts.
                detectDragGestures(onDragStart = { slide = -1 }) { change, dragAmount ->
                    val itemHeightPx = size.height.toFloat() / letters.size
                    val y = change.position.y
                    val index = (y / itemHeightPx).toInt()
                    if (slide != index && index >= 0 && index < letters.size) {
                        slide = index
                        val selectedLetter = letters[slide]
                        onLetterSelected(selectedLetter)
                    }
                }
            }
            .width(24.dp)
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A tap calls onLetterSelected directly without the repeat check used for drags, so
        // tapping the current letter reports it again.
        letters.forEach { letter ->
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .fillMaxWidth()
                    .clickable {
                        onLetterSelected(letter)
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = letter,
                    color = Color.Black,
                    fontSize = 12.sp,
                )
            }
        }
    }
}

/**
 * Lays out the 450 dp sheet: top bar, divider, search field, the member list filling the remaining
 * height, and the selected bar. The list is left out when showMembers is null or empty, and the
 * selected bar appears only outside single-select mode or in previews. With no view model, search
 * and item toggles do nothing.
 */
@Composable
fun PageContent(
    activity: VMTeamMessageActivity? = null,
    showMembers: List<ListBean>?,
    showMembersSelected: List<ListBean>? = null,
    onClose: () -> Unit = {},
    onConfirm: () -> Unit = {},
    onConfirmSingle: (v: ListBean) -> Unit = {}
) {
    val singleSelectMode = activity?.singleSelectMode?.observeAsState()
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(450.dp),
        shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White,
        )
    ) {
        ComposeTopBar(activity = activity, onClose = onClose)
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .background(Color(0xFFEEEEEE))
        )

        Spacer(modifier = Modifier.height(10.dp))

        // Tapping the search field only calls actionSearch on the view model.
        ComposeInput(
            modifier = Modifier.padding(horizontal = 10.dp),
            onClick = { activity?.actionSearch() }
        )

        Box(
            modifier = Modifier
                .weight(1f)
        ) {
            if (!showMembers.isNullOrEmpty()) {
                ComposeMemberList(
                    showMembers = showMembers,
                    singleSelectMode = singleSelectMode,
                    onConfirmSingle = onConfirmSingle,
                    actionClickItem = { activity?.actionClickItem(it) })
            }
        }
        val singleSelectMode = activity?.singleSelectMode?.observeAsState()
        AnimatedVisibility(visible = LocalInspectionMode.current || singleSelectMode?.value != true) {
            ComposeMemberListSelected(list = showMembersSelected, onConfirm = onConfirm)
        }
    }
}

@Preview(
    showBackground = true,
    backgroundColor = 0xFF000000,
    device = "spec:width=411dp,height=891dp"
)
@Composable
fun PageContentPre() {
    // Only prints a message in preview mode; nothing is drawn inside AppTheme.
    AppTheme {
        if (LocalInspectionMode.current) {
            println("预览模式")
        }
    }
}

/**
 * Groups by firstCharName, keeping input order within each group, then sorts groups by letter;
 * compareValues puts a null letter before any other, so that group, shown as "#", comes first.
 * Example: B1, A1, null, A2 give groups null, A [A1, A2], B [B1].
 */
fun groupContacts(contacts: List<ListBean>): List<ContactGroup> {
    return contacts.groupBy { it.firstCharName }.map { (letter, list) ->
        ContactGroup(letter, list)
    }.sortedWith { o1, o2 ->
        compareValues(o1.letter, o2.letter)
    }
}
