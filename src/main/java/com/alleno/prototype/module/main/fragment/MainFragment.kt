/*
 * Builds the home tab bar for the section passed in the arguments, and connects tab clicks and
 * badges to RxBus and shared view models. createTabItems reads the SectionBean and returns five
 * tabs whose factories build each page from that bean; the nurse alias gets a job list first, and
 * any other alias gets a patient list instead. setOnTabClick posts every click on RxBus, initData
 * reacts to a repeated tap on the notification tab, and initView maps the unread count and the
 * loading flag onto red dots.
 */
package com.alleno.prototype.module.main.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.StringUtils
import app.home.sections.SectionViewModel
import app.viewmodel.AppViewModelHolder
import app.bus.RxBus
import com.alleno.prototype.R
import com.alleno.prototype.common.base.BaseIconTabFragment
import com.alleno.prototype.common.model.TabItemBean
import com.alleno.prototype.module.contacts.fragment.ContactFragment
import com.alleno.prototype.module.contacts.fragment.ContactTeamFragment
import com.alleno.prototype.module.contacts.fragment.PatientListWebFragment
import com.alleno.prototype.module.function.NewFunctionFragment
import com.alleno.prototype.module.message.fragment.NimConversationListFragment
import com.alleno.prototype.module.message.model.ActionEvent
import com.alleno.prototype.rxbus.model.EventAction
import com.netease.nim.uikit.business.model.SectionBean

class MainFragment : BaseIconTabFragment() {

    /**
     * Set by loadArguments and read later by the tab factory lambdas, so each page is built from
     * the bean in the arguments.
     */
    private var sectionBean: SectionBean? = null
    /**
     * The last tab accepted by setOnTabClick; it starts at 0 and is sent as currentPos with every
     * click event.
     */
    private var currentTabPos: Int = 0

    private fun loadArguments() {
        sectionBean = arguments?.getSerializable("param") as SectionBean?
    }

    override fun createTabItems(): ArrayList<TabItemBean> {
        // Loads the bean first, because the alias check below and every factory depend on it.
        loadArguments()
        val items = ArrayList<TabItemBean>()
        if (TextUtils.equals("nurse", sectionBean?.alias)) {

            // 护士界面
            items.add(TabItemBean(StringUtils.getString(R.string.job_list_title), R.drawable.fm_main_job_list_up, R.drawable.fm_main_job_list_down) { JobListWebFragment.newInstance(sectionBean) })
            // 通知页面
            items.add(TabItemBean(StringUtils.getString(R.string.notification_title), R.drawable.fm_main_notification_up,
                    R.drawable.fm_main_notification_down) { NimConversationListFragment.newInstance(sectionBean) })
            items.add(TabItemBean(StringUtils.getString(R.string.contact_list_title), R.drawable.fm_main_contact_up, R.drawable.fm_main_contact_down) { ContactTeamFragment.newInstance(sectionBean) })
            items.add(TabItemBean(StringUtils.getString(R.string.function_title), R.drawable.fm_main_function_up, R.drawable.fm_main_function_down) { NewFunctionFragment.newInstance(sectionBean) })
            items.add(TabItemBean(StringUtils.getString(R.string.personal_title), R.drawable.fm_main_personal_up, R.drawable.fm_main_personal_down) { PersonalFragment.newInstance(sectionBean) })
        } else {

            items.add(TabItemBean(StringUtils.getString(R.string.notification_title), R.drawable.fm_main_notification_up,
                    R.drawable.fm_main_notification_down) { NimConversationListFragment.newInstance(sectionBean) })
            items.add(TabItemBean(StringUtils.getString(R.string.contact_list_title), R.drawable.fm_main_contact_up, R.drawable.fm_main_contact_down) {
                // In the default branch only the contact tab varies: alias yhgzz gets
                // ContactFragment, and every other alias gets ContactTeamFragment.
                if (TextUtils.equals("yhgzz", sectionBean?.alias)) {
                    ContactFragment.newInstance(sectionBean)
                } else {
                    ContactTeamFragment.newInstance(sectionBean)
                }
            })
            items.add(TabItemBean(StringUtils.getString(R.string.patient_title), R.drawable.fm_main_patient_up, R.drawable.fm_main_patient_down) { PatientListWebFragment.newInstance(sectionBean) })
            items.add(TabItemBean(StringUtils.getString(R.string.function_title), R.drawable.fm_main_function_up, R.drawable.fm_main_function_down) { NewFunctionFragment.newInstance(sectionBean) })
            items.add(TabItemBean(StringUtils.getString(R.string.personal_title), R.drawable.fm_main_personal_up, R.drawable.fm_main_personal_down) { PersonalFragment.newInstance(sectionBean) })

        }
        return items
    }

    override fun initData() {

        // The index is looked up by title because the notification tab sits at index 1 in the
        // nurse list and at index 0 otherwise. The ActionEvent is posted only when the
        // notification tab is tapped while it is already current.
        val notificationPos = findTabIndex(R.string.notification_title)
        addSubscription(RxBus.getDefault().toObservable(EventAction::class.java).subscribe { eventAction ->
            if (TextUtils.equals("EventHomeTabPos", eventAction.id)) {
                if (eventAction.currentPos == notificationPos && eventAction.clickPos == eventAction.currentPos) {
                    RxBus.getDefault().post(ActionEvent("2h2y345k6k6j7h5"))
                }
            }
        })
    }

    override fun initView() {
        super.initView()
        val notificationPos = findTabIndex(R.string.notification_title)
        val personalPos = findTabIndex(R.string.personal_title)
        //显示通知栏未读数
        if (activity != null) {
            // The view model comes from the activity scope, so this fragment shares it with the
            // activity. A count of 3 shows a dot labelled 3, and a count of 0 hides the dot.
            ViewModelProvider(requireActivity()).get(SectionViewModel::class.java).tabCount.observe(this) {
                if (it != 0) {
                    showRedDot(notificationPos, it.toString())
                } else {
                    hideRedDot(notificationPos)
                }

            }
        }
        AppViewModelHolder.getViewModel()?.loading?.observe(this) {
            // A true loading value shows an unlabelled dot on the personal tab, and the index
            // check skips the dot when findTabIndex gives a negative position.
            if (personalPos >= 0) {
                if (it) {
                    showRedDot(personalPos, "")
                } else {
                    hideRedDot(personalPos)
                }
            }
        }
    }

    override fun setOnTabClick(pos: Int) {
        // isValid is keyed by tab position with a 1000 ms window. For example, starting on tab 0,
        // a tap on tab 1 posts EventHomeTabPos with clickPos 1 and currentPos 0, then sets
        // currentTabPos to 1. A second tap on tab 1 within a second posts EventHomeDoubleTabPos
        // with both values 1 and leaves currentTabPos unchanged. A later tap posts EventHomeTabPos
        // with both values 1.
        if (DebouncingUtils.isValid(pos.toString(), 1000)) {
            val action = EventAction("EventHomeTabPos")
            action.clickPos = pos
            action.currentPos = currentTabPos
            RxBus.getDefault().post(action)
            currentTabPos = pos
        } else {
            val action = EventAction("EventHomeDoubleTabPos")
            action.clickPos = pos
            action.currentPos = currentTabPos
            RxBus.getDefault().post(action)
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(tabType: SectionBean?): MainFragment {
            val args = Bundle()
            // Stored under the key that loadArguments reads back.
            args.putSerializable("param", tabType)
            val fragment = MainFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
