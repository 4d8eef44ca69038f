/*
 * A picker that walks the department tree one screen at a time and lets the user check departments
 * and individual doctors. Every instance reads and writes one shared selection through
 * DoctorSelection, so picks made on a child screen are still there when the user returns to its
 * parent. Checking a department adds or removes every doctor that collectDoctors returns for it.
 * The bottom bar shows the shared count, and tapping it finishes the screen. Only the root screen
 * (no parent department id) loads preselected ids, returns the chosen doctors and their usernames,
 * and clears the shared selection when destroyed. initView relies on fields that parseIntent sets,
 * and parseIntent is only called from setTitleName, so setTitleName has to run first.
 */
package com.alleno.prototype.module.contacts.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.alleno.prototype.common.base.BaseTitleActivity
import com.alleno.prototype.databinding.ActivityContactMultiSelectBinding
import com.alleno.prototype.module.contacts.model.ContactDept
import com.alleno.prototype.module.contacts.model.ContactDoctor
import com.alleno.prototype.room.RoomDbApp
import com.alleno.txutils.util.ToastUtils2
import com.alleno.txutils.util.JsonHelper
import com.netease.nim.uikit.utils.MessageDataEx

import app.helper.ContactPrefs

import java.util.ArrayList

import app.contact.ContactMixedAdapter
import app.contact.DoctorSelectAdapter
import app.contacts.ContactDeptDao
import app.contacts.ContactDoctorDao
import app.helper.ContactRepository
import contactpicker.DoctorSelection
import com.alleno.prototype.recyclerview.DebouncedItemClickListener
import androidx.viewbinding.ViewBinding
import com.alleno.txutils.ktx.tintPrimaryImage
import com.alleno.prototype.R
import app.adapter.BaseItemAdapter
import app.log.AppLog

@SuppressLint("NotifyDataSetChanged", "SetTextI18n")
class ContactMultiDeptChooseActivity : BaseTitleActivity() {

    companion object {

        /**
         * Opens the root-level chooser by passing a null department, so the new screen lists the
         * section's root departments.
         */
        fun launch(
            context: Activity,
            requestCode: Int,
            section: String?,
            users: ArrayList<String>?,
            disableUsers: ArrayList<String>?,
            maxNum: Int,
        ) {
            launchWithDept(context, requestCode, null, section, users, disableUsers, maxNum)
        }

        /**
         * Each extra written here is read back under the same key by parseIntent. The disableUsers
         * argument travels under "enable_user_ids" and becomes enableUserIds, which the DAO
         * queries and collectDoctors receive as an id list.
         */
        fun launchWithDept(
            activity: Activity,
            requestCode: Int,
            dept: ContactDept?,
            section: String?,
            users: ArrayList<String>?,
            disableUsers: ArrayList<String>?,
            maxNum: Int
        ) {
            val intent = Intent(activity, ContactMultiDeptChooseActivity::class.java)
            intent.putExtra("parent_dept", dept)
            // Always true from here, so any screen opened through these launchers is in select
            // mode.
            intent.putExtra("is_select", true)
            intent.putExtra("select_user_ids", users)
            intent.putExtra("enable_user_ids", disableUsers)
            intent.putExtra("section_id", section)
            intent.putExtra("max_number", maxNum)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Set by loadData when at least one department is listed; the search listener uses it to
     * decide whether the sidebar comes back.
     */
    private var hasDepts: Boolean = false
    /**
     * True only when maxNumber is 1; the select-all button is then never set up.
     */
    private var singleSelect: Boolean = false

    private lateinit var deptAdapter: ContactMixedAdapter

    private lateinit var binding: ActivityContactMultiSelectBinding
    private lateinit var mLayoutManager: LinearLayoutManager
    private lateinit var userAdapter: DoctorSelectAdapter

    private var parentDept: ContactDept? = null

    private var parentDeptId: String? = null
    private var parentDeptCode: String? = null
    private var selectUserIds: ArrayList<String>? = null
    private var enableUserIds: ArrayList<String>? = null

    /**
     * True when the intent carried no parent department id. That marks the root screen, which
     * alone owns the result and the shared selection's lifetime.
     */
    private var noParentDept = false

    /**
     * originalItems holds the full list built once by loadData. displayItems is the list the
     * adapter shows; search replaces its contents, and an empty query copies originalItems back.
     */
    private val originalItems: MutableList<Any> = ArrayList()
    private val displayItems: MutableList<Any> = ArrayList()
    private val deptList: MutableList<ContactDept> = ArrayList()
    private val doctorDao: ContactDoctorDao = RoomDbApp.getDatabase().contactDoctorDao()
    private val deptDao: ContactDeptDao = RoomDbApp.getDatabase().contactDeptDao()
    /**
     * The count label reads the size of this list, and the horizontal strip of chosen doctors is
     * built from it.
     */
    private val selectedDoctors: ArrayList<ContactDoctor> = DoctorSelection.getSelectedDoctors()
    private val activityContext: Activity = this
    /**
     * -2 means nothing is pending. A department tap stores its row here before opening the child
     * screen, and onResume refreshes only that row, then resets the value.
     */
    private var pendingPosition: Int = -2

    private var isSelectMode = true
    private var sectionId: String = ""

    /**
     * 最多可选人数（Int.MAX_VALUE 表示不限制）
     */
    private var maxNumber: Int = Int.MAX_VALUE

    /**
     * @return 本页所有可选人员：部门项下的人员与人员项本身
     */
    private fun collectCheckedDoctors(): ArrayList<ContactDoctor> {
        // Departments are expanded into their doctors, so the result is every doctor the page
        // covers. It is only used in a containsAll check, so a doctor appearing twice does not
        // change the outcome.
        val result = ArrayList<ContactDoctor>()
        for (item in displayItems) {
            when (item) {
                is ContactDept -> result.addAll(
                    DoctorSelection.collectDoctors(item.dept_code, item.dept_id, enableUserIds, sectionId)
                )
                is ContactDoctor -> result.add(item)
            }
        }
        return result
    }

    override fun setTitleName(titleName: TextView) {
        // The fields read below, and later by initView, are filled here.
        parseIntent()
        if (parentDept != null) {
            titleName.text = parentDept!!.dept_name
        } else {
            titleName.text = "通讯录选择"
        }
        // The root screen swaps the back arrow for a "取消" text that triggers the arrow's click
        // handler. onBackPressed is ignored on the root screen, so this button or the confirm bar
        // are the ways out.
        if (noParentDept) {
            ivLeft.visibility = View.GONE
            this.tvLeft.visibility = View.VISIBLE
            this.tvLeft.text = "取消"
            this.tvLeft.setOnClickListener { ivLeft.performClick() }
        } else {
            ivLeft.visibility = View.VISIBLE
        }
    }

    override fun getViewByBinding(): ViewBinding {
        binding = ActivityContactMultiSelectBinding.inflate(layoutInflater)
        return binding
    }

    override fun initView() {
        deptList.clear()

        // The adapter gets displayItems itself, so clearing or refilling that list followed by
        // notifyDataSetChanged is enough to redraw.
        deptAdapter = ContactMixedAdapter(displayItems, true, true)

        deptAdapter.setOnItemClickListener(object : DebouncedItemClickListener() {
            override fun onNoDoubleClick(adapter: BaseItemAdapter<*>?, view: View, position: Int) {
                val itemBean = displayItems[position]
                if (itemBean is ContactDept) {
                    // The child screen writes its picks straight into DoctorSelection; this screen
                    // re-syncs the tapped row through pendingPosition when it resumes.
                    launchWithDept(
                        activityContext,
                        23333,
                        itemBean,
                        sectionId,
                        selectUserIds,
                        enableUserIds,
                        maxNumber
                    )
                    pendingPosition = position
                }
            }
        })

        mLayoutManager = LinearLayoutManager(activityContext)
        binding.recyclerView.layoutManager = mLayoutManager
        binding.recyclerView.adapter = deptAdapter
        binding.recyclerView.setLoadingMoreEnabled(false)
        binding.recyclerView.setPullRefreshEnabled(false)
        // Only the root screen gets the union-directory header row.
        if (noParentDept){
            binding.recyclerView.addSingleHeaderView(createUnionHeader())
        }
        loadData()
        initSelectView()
        bindSearchListener()
        // Child screens sync every row's check mark with the shared selection right away. The root
        // screen gets no full pass here.
        if (!noParentDept){
            refreshSelectState(-1)
        }
        binding.rcSidebar.visibility = View.GONE
        binding.rcSidebar.setIndexCharColor(ColorUtils.getColor(R.color.colorPrimary))
        binding.rcSidebar.setTextView(binding.tvRcPopupBg)
        binding.rcSidebar.setOnTouchingLetterChangedListener(::onSideBarLetterChanged)
        initPlaceholder()
    }

    /**
     * "@" jumps to the top. Any other letter asks the adapter for the first position with that
     * character code; -1 means no match and nothing scrolls.
     */
    private fun onSideBarLetterChanged(s: String) {
        if (s == "@") {
            binding.recyclerView.scrollToPosition(0)
        } else {
            val index: Int = deptAdapter.getPositionForSection(s[0].code)
            if (index != -1) {
                mLayoutManager.scrollToPositionWithOffset(index + 2, 0)
            }
        }
    }

    private fun initPlaceholder() {
    }

    private fun initSelectView() {
        binding.rlSelectShow.visibility = if (isSelectMode) View.VISIBLE else View.GONE
        binding.rlSelectShow.setOnClickListener {
            val intent = Intent()
            if (noParentDept) {
                val selectedDoctors = DoctorSelection.getSelectedDoctors()
                // The limit applies only on the root screen at confirm time. With the default
                // Int.MAX_VALUE it never trips. With maxNumber 3 and four doctors selected, a
                // toast is shown and the screen stays open.
                if (maxNumber > 0 && selectedDoctors.size > maxNumber) {
                    ToastUtils2.showLong("最多可选${maxNumber}位成员")
                    return@setOnClickListener
                }
                intent.putParcelableArrayListExtra("select_contact", selectedDoctors)
                val userNames: ArrayList<String> = ArrayList()
                for (selectedDoctor in selectedDoctors) {
                    // Null entries and empty usernames are skipped, so the usernames list can be
                    // shorter than the "select_contact" list.
                    if (selectedDoctor != null && !TextUtils.isEmpty(selectedDoctor.username)){
                        userNames.add(selectedDoctor.username)
                    }
                }
                intent.putStringArrayListExtra("select_contact_usernames", userNames)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                // A child screen returns an empty OK result; the picks are already in
                // DoctorSelection.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        if (isSelectMode) {
            userAdapter = DoctorSelectAdapter(selectedDoctors)

            binding.recyclerSelectView.layoutManager = LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false
            )
            binding.recyclerSelectView.adapter = userAdapter

            //全选
            if (!singleSelect) {
                // The button's own text serves as the toggle state: "全选" means the next tap
                // selects everything on the page.
                tvRight!!.visibility = View.VISIBLE
                tvRight.text = "全选"
                tvRight.setOnClickListener {
                    if (tvRight.text == "全选") {
                        tvRight.text = "取消全选"
                        for (itemBean in displayItems) {
                            when (itemBean) {
                                is ContactDept -> {
                                    val doctors = DoctorSelection.collectDoctors(
                                        itemBean.dept_code, itemBean.dept_id, enableUserIds, sectionId
                                    )
                                    // A department shows as checked only if it yields at least one
                                    // doctor.
                                    itemBean.isChecked = doctors.isNotEmpty()
                                    DoctorSelection.addAllSelected(doctors)
                                }
                                is ContactDoctor -> {
                                    itemBean.isChecked = true
                                    DoctorSelection.addSelected(itemBean)
                                }
                            }
                        }
                    } else {
                        tvRight.text = "全选"
                        // deptList is reset too because during a search it can hold departments
                        // that displayItems no longer shows.
                        for (itemBean in deptList) {
                            itemBean.isChecked = false
                        }
                        for (itemBean in displayItems) {
                            when (itemBean) {
                                is ContactDept -> {
                                    itemBean.isChecked = false
                                    DoctorSelection.removeAllSelected(
                                        DoctorSelection.collectDoctors(
                                            itemBean.dept_code, itemBean.dept_id, enableUserIds, sectionId
                                        )
                                    )
                                }
                                is ContactDoctor -> {
                                    itemBean.isChecked = false
                                    DoctorSelection.removeSelected(itemBean)
                                }
                            }
                        }
                    }
                    binding.tvSelectCount.text = "确定(" + selectedDoctors.size + ")"

                    userAdapter.notifyDataSetChanged()
                    deptAdapter.notifyDataSetChanged()
                }
            }

            // b is the new checked state of the tapped item.
            deptAdapter.setCheckListener { itemBean: Any?, b: Boolean ->
                when (itemBean) {
                    is ContactDept -> {
                        val doctors = DoctorSelection.collectDoctors(
                            itemBean.dept_code, itemBean.dept_id, enableUserIds, sectionId
                        )
                        // users is filled lazily from the DAO, restricted to enableUserIds when
                        // that list is non-empty. It only decides whether the add or remove runs;
                        // the doctors moved are the ones collectDoctors returned above.
                        if (itemBean.users.isNullOrEmpty()) {
                            itemBean.users = if (!enableUserIds.isNullOrEmpty()) {
                                doctorDao.searchDoctorsByDept(
                                    enableUserIds!!, itemBean.dept_code
                                )
                            } else {
                                doctorDao.getDoctorsByDeptCode(itemBean.dept_code)
                            }
                        }
                        if (itemBean.users != null) {
                            if (b) {
                                DoctorSelection.addAllSelected(doctors)
                            } else {
                                DoctorSelection.removeAllSelected(doctors)
                            }
                        }
                    }
                    is ContactDoctor -> {
                        if (b) {
                            DoctorSelection.addSelected(itemBean)
                        } else {
                            DoctorSelection.removeSelected(itemBean)
                        }
                    }
                }
                userAdapter.notifyDataSetChanged()
                binding.tvSelectCount.setText("确定(" + selectedDoctors.size + ")")
                // If the item is not in displayItems, indexOf gives -1, and refreshSelectState
                // then recomputes every row instead of one.
                val index: Int = displayItems.indexOf(itemBean) - 0
                refreshSelectState(index)
            }

            // Preselected ids are resolved to doctors and added to the shared selection, on the
            // root screen only, so a department opened later keeps the user's changes. When
            // enableUserIds is given, only ids inside it resolve.
            if (noParentDept && selectUserIds != null && selectUserIds!!.isNotEmpty()) {
                var doctors: MutableList<ContactDoctor>? = null
                if (enableUserIds != null && enableUserIds!!.isNotEmpty()) {
                    // With an id list present, the preselected ids are matched against it;
                    // otherwise they are looked up by the section id.
                    doctors = doctorDao.searchDoctorsByTeamAndDept(enableUserIds!!, selectUserIds!!)
                } else {
                    doctors = doctorDao.searchDoctorsByTeam(selectUserIds!!, sectionId)
                }
                if (!doctors.isNullOrEmpty()) {
                    DoctorSelection.addAllSelected(doctors)
                }
            }
        }
    }

    /**
     * 医联体通讯录 header
     */
    private fun createUnionHeader(): View {
        // Builds the root screen's header row that opens the union-department list. Clicking it
        // resets pendingPosition so onResume refreshes no single row afterwards.
        val container = LinearLayout(this)
        container.orientation = LinearLayout.VERTICAL
        val headerView = View.inflate(this, R.layout.item_contact_dept, null)
        val tvDept = headerView.findViewById<TextView>(R.id.tv_contact_dept)!!
        val ivHeader = headerView.findViewById<ImageView>(R.id.iv_header)!!
        ivHeader.tintPrimaryImage()
        ivHeader.setImageResource(R.drawable.ic_group_tag)
        tvDept.text = "医联体通讯录"
        headerView.setOnClickListener {
            pendingPosition = -2
            ContactMultiUnionDeptListActivity.start(
                null, sectionId, true
            )
        }
        container.addView(headerView)
        return container
    }

    /**
     * 搜索监听：带输入时过滤显示，清空恢复完整列表
     */
    private fun bindSearchListener() {
        // Non-empty text is refused with a toast while ContactPrefs reports contacts still
        // loading. Clearing the text is always allowed, so the full list can still be restored.
        binding.svSimple.setOnTextChangeListener {
            if (!TextUtils.isEmpty(it) && ContactPrefs.isContactLoading(activityContext)) {
                toast("通讯录尚未加载完成，请稍后")
                return@setOnTextChangeListener
            }
            displayItems.clear()
            if (StringUtils.length(it) > 0) {
                if (hasDepts) {
                    binding.rcSidebar.visibility = View.GONE
                }
                val doctors: MutableList<ContactDoctor>?
                if (TextUtils.equals("yhgzz", sectionId)) {
                    doctors = if (!TextUtils.isEmpty(parentDeptCode)) {
                        ContactRepository.getInstance().searchDoctorsByTeamAndDept(
                            it as String, parentDeptCode!!, sectionId
                        )
                    } else {
                        null
                    }
                } else {
                    doctors = ContactRepository.getInstance().searchDoctorsInTeamFiltered(
                        it as String, sectionId, enableUserIds
                    )
                }
                // Search results contain doctors only; departments are not searched.
                if (doctors != null) displayItems.addAll(doctors)
            } else {
                if (hasDepts) {
                    binding.rcSidebar.visibility = View.VISIBLE
                }
                displayItems.addAll(originalItems)
            }
            deptAdapter.notifyDataSetChanged()
            // Check marks for the new rows are recomputed from the shared selection.
            refreshSelectState(-1)
        }
    }

    override fun initData() {
    }

    /**
     * Only the root screen clears the shared selection. Child screens keep it so their picks
     * survive the return to the parent. Check flags are reset only for items currently in
     * displayItems.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 重置选择状态
        if (noParentDept) {
            DoctorSelection.clearSelected()
        }
        for (item in displayItems) {
            when (item) {
                is ContactDept -> item.isChecked = false
                is ContactDoctor -> item.isChecked = false
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!noParentDept) {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Any recorded row, including 0, is refreshed once after returning from a child screen,
        // then the marker goes back to -2.
        if (pendingPosition > -2) {
            refreshSelectState(pendingPosition)
            pendingPosition = -2
        }
        refreshSelectCount()
    }

    /**
     * The section id falls back in order: intent extra, current tab id, then "1". For example,
     * with no extra and a null tab id, sectionId becomes "1".
     */
    private fun parseIntent() {
        parentDept = intent.getParcelableExtra("parent_dept")
        isSelectMode = intent.getBooleanExtra("is_select", true)
        selectUserIds = intent.getStringArrayListExtra("select_user_ids")
        enableUserIds = intent.getStringArrayListExtra("enable_user_ids")

        val sectionIdStr = intent.getStringExtra("section_id")
        if (sectionIdStr != null) {
            sectionId = sectionIdStr
        }
        // A missing extra means no limit.
        maxNumber = intent.getIntExtra("max_number", Int.MAX_VALUE)
        if (TextUtils.isEmpty(sectionId)) {
            MessageDataEx.getCurrentTabPos().id?.let {
                sectionId = it
            }
        }
        if (TextUtils.isEmpty(sectionId)) {
            sectionId = "1"
        }
        if (parentDept != null) {
            parentDeptId = parentDept!!.dept_id
            parentDeptCode = parentDept!!.dept_code
            AppLog.log(JsonHelper.toJson(parentDept))
        }
        // Root status follows the department id, not the department object, so a department passed
        // with an empty id also counts as root.
        noParentDept = TextUtils.isEmpty(parentDeptId)

        // 上限为 1 时视为单选，不显示全选
        singleSelect = maxNumber == 1
    }

    /**
     * Derives every check mark from the shared selection instead of trusting the adapter's flags.
     * This matters after a child screen changed the selection.
     */
    private fun refreshSelectState(changedPosition: Int) {
        val startTime = TimeUtils.getNowMills()
        if (!isSelectMode) return
        // changedPosition 为 -1 时刷新全部项的勾选状态，否则只刷新该位置的项
        val itemList = collectCheckedDoctors()
        val locally = DoctorSelection.getSelectedDoctors()

        // 若已选集合包含本页全部人员，标题显示“取消全选”；否则显示“全选”。
        if (locally.isNotEmpty() && itemList.isNotEmpty() && locally.containsAll(itemList)) {
            tvRight!!.text = "取消全选"
        } else {
            tvRight!!.text = "全选"
        }
        if (changedPosition == -1) {
            for (itemBean in displayItems) {
                when (itemBean) {
                    is ContactDept -> {
                        val items = DoctorSelection.collectDoctors(
                            itemBean.dept_code, itemBean.dept_id, enableUserIds, sectionId
                        )
                        // A department with no doctors is never shown as checked.
                        itemBean.isChecked = (locally.isNotEmpty()
                                && items.isNotEmpty() && locally.containsAll(items))
                    }
                    is ContactDoctor -> {
                        itemBean.isChecked = locally.contains(itemBean)
                    }
                }
            }
        } else if (changedPosition >= 0) {
            val changedItem = displayItems[changedPosition]
            if (changedItem is ContactDept) {
                val items = DoctorSelection.collectDoctors(
                    changedItem.dept_code, changedItem.dept_id, enableUserIds, sectionId
                )
                val checked = locally.isNotEmpty() && items.isNotEmpty() && locally.containsAll(items)
                changedItem.isChecked = checked
            } else if (changedItem is ContactDoctor) {
                changedItem.isChecked = locally.contains(changedItem)
            }
        }
        refreshSelectCount()
        deptAdapter.notifyDataSetChanged()
        LogUtils.dTag("contact", "refreshSelect() cost:${TimeUtils.getNowMills() - startTime}ms mode:$changedPosition")
    }

    /**
     * Writes the shared count into the confirm label and redraws the selected-doctor strip;
     * userAdapter exists only after initView ran in select mode.
     */
    private fun refreshSelectCount() {
        binding.tvSelectCount.text = "确定(${selectedDoctors.size})"
        userAdapter.notifyDataSetChanged()
    }

    /**
     * Departments are added before doctors, so they appear first. Doctors are loaded only when a
     * parent department code is present, which means the root screen shows departments only. Items
     * are appended without clearing displayItems or originalItems, so this expects to run once per
     * screen.
     */
    private fun loadData() {
        var sectionDepts: MutableList<ContactDept>? = null
        if (noParentDept) {
            sectionDepts = deptDao.getRootDepts(sectionId) // 某个区域下级的部门
        } else {
            sectionDepts = deptDao.getChildDepts(
                parentDeptId.toString(), sectionId
            ) // 某个部门下级的部门
        }
        val contacts = if (!TextUtils.isEmpty(parentDeptCode)) {
            if (!enableUserIds.isNullOrEmpty()) {
                doctorDao.searchDoctorsByCodeAndTeam(
                    enableUserIds!!, sectionId, parentDeptCode!!
                )
            } else {
                doctorDao.getDoctorsByCodeAndTeam(
                    sectionId, parentDeptCode!!
                )
            }
        } else {
            null
        }
        deptList.clear()
        if (sectionDepts != null) {
            deptList.addAll(sectionDepts)
            displayItems.addAll(deptList)
            originalItems.addAll(deptList)
        }

        // The sidebar shows only when the page has at least one department.
        hasDepts = deptList.size > 0
        if (hasDepts) {
            binding.rcSidebar.visibility = View.VISIBLE
        } else {
            binding.rcSidebar.visibility = View.GONE
        }
        if (contacts != null) {
            displayItems.addAll(contacts)
            originalItems.addAll(contacts)
        }
        // The error view appears when neither departments nor doctors were found.
        if (displayItems.size > 0) {
            deptAdapter.notifyDataSetChanged()
            binding.tvError.visibility = View.GONE
        } else {
            binding.tvError.visibility = View.VISIBLE
        }
    }
}
