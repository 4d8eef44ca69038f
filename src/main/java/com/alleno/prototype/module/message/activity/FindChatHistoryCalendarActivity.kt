/*
 * Shows a month calendar for one chat session and, when a day is tapped, reopens that session at
 * the message the view model returns for that day. launch packs the session id and a "1"/"0" team
 * flag into the intent. initView rebuilds an empty IMMessage from them and hands it to
 * CalendarViewModel, then drives the view model with the displayed month and queries it by day.
 * The view model's calendarData and selectedDate feed back into the calendar's scheme marks and
 * the header text, so selectDate has to run on every page change for them to keep up.
 */
package com.alleno.prototype.module.message.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.alleno.prototype.common.base.BaseTitleActivity
import com.alleno.prototype.databinding.ActivityFindChatHistoryCalendarBinding
import com.alleno.prototype.module.session.activity.TeamMessageActivity
import com.alleno.txutils.ktx.showToast
import com.alleno.txutils.widget.calendar.SimpleMonthView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.team.activity.AdvancedTeamInfoActivity
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

import app.message.CalendarViewModel

/**
 * 按照日期查找聊天记录
 */
class FindChatHistoryCalendarActivity : BaseTitleActivity() {

    lateinit var binding: ActivityFindChatHistoryCalendarBinding
    lateinit var message: IMMessage
    lateinit var vm: CalendarViewModel


     /**
      * The view model is created here together with the binding; initView reads both.
      */
     override fun getViewByBinding(): ViewBinding? {
        binding = ActivityFindChatHistoryCalendarBinding.inflate(layoutInflater)
        vm = ViewModelProvider(this).get(CalendarViewModel::class.java)
        return binding
    }

    override fun initClick() {

    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // These extras are written by launch; only "1" means a team, and any other value,
        // including a missing extra, is treated as P2P.
        val sessionId = intent.getStringExtra("sessionId")
        val sessionType = intent.getStringExtra("sessionType")

        // An empty message carries only the session id and type, which is how the view model
        // learns which session to search.
        message = MessageBuilder.createEmptyMessage(
            sessionId,
            if (sessionType == "1") SessionTypeEnum.Team else SessionTypeEnum.P2P,
            0
        )
        vm.message = message

        val curYear = binding.calendarView.curYear
        val curMonth = binding.calendarView.curMonth
        val curDay = binding.calendarView.curDay
        // Seeds the view model with today's month, so the header and the marks are filled before
        // any month-change callback fires.
        vm.selectDate(CalendarViewModel.CusDate(curYear, curMonth))

        binding.calendarView.apply {
            // The selectable range runs from 1 Jan 2000 to today; tapping a later day goes to
            // onCalendarOutOfRange and shows a toast instead of searching.
            setRange(2000, 1, 1, curYear, curMonth, curDay)
            scrollToCurrent()
            setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
                override fun onCalendarOutOfRange(calendar: Calendar?) {
                    "当前日期超出选择范围".showToast()
                }

                @SuppressLint("SetTextI18n")
                override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                    // Selections reported with isClick false are ignored, so only user taps
                    // trigger a search.
                    if (calendar != null && isClick) {
                        // A null result falls through to the "no chat records" toast; otherwise
                        // the open chat screens are closed and the session is restarted at msg.
                        vm.findMessageOn(
                            calendar.year,
                            calendar.month,
                            calendar.day
                        )?.let { msg ->
                            ActivityUtils.finishActivity(TeamMessageActivity::class.java)
                            ActivityUtils.finishActivity(AdvancedTeamInfoActivity::class.java)
                            ActivityUtils.finishActivity(FindChatHistoryActivity::class.java)

                            // finish is deferred 200 ms, so this activity is still alive when it
                            // is used as the context for starting the session below.
                            ThreadUtils.runOnUiThreadDelayed({ finish() }, 200L)
                            if (sessionType == "1") {
                                NimUIKit.startTeamSession(this@FindChatHistoryCalendarActivity, sessionId, msg)
                            } else {
                                NimUIKit.startP2PSession(this@FindChatHistoryCalendarActivity, sessionId, msg)
                            }
                        } ?: "所选日期无聊天记录".showToast()
                    }
                }
            })

            setOnCalendarInterceptListener(object : CalendarView.OnCalendarInterceptListener {
                // Returning false intercepts no date, so every in-range day stays selectable.
                override fun onCalendarIntercept(calendar: Calendar?): Boolean {
                    return false
                }

                override fun onCalendarInterceptClick(calendar: Calendar?, isClick: Boolean) {
                    calendar?.day.toString().showToast()
                }
            })

            this.setMonthView(SimpleMonthView::class.java)
            // Each page change pushes the new year and month to the view model, which then updates
            // both the header and the marked days.
            setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener{
                override fun onMonthChange(year: Int, month: Int) {
                    vm.selectDate(CalendarViewModel.CusDate(year, month))
                }
            })
            setOnYearChangeListener(object : CalendarView.OnYearChangeListener {
                override fun onYearChange(year: Int) {
                    // In year view the header holds only the year followed by 年.
                    binding.tvCurrentPageDate.text = "$year" + "年"
                }
            })
        }

        binding.tvCurrentPageDate.setOnClickListener {
            // Opens the year picker at today's year, not at the year currently shown.
            binding.calendarView.showYearSelectLayout(curYear)
        }

        binding.tvNowDay.setOnClickListener {
            binding.calendarView.scrollToCalendar(curYear, curMonth, curDay, true, false)
        }

        vm.calendarData.observe(this, Observer {
            // Days delivered by the view model are set as scheme dates on the calendar.
            binding.calendarView.setSchemeDate(it)
        })

        vm.selectedDate.observe(this, Observer {
            binding.tvCurrentPageDate.text = it.year.toString() + "年" + it.month + "月"
        })
    }

    override fun setTitleName(tvTitleName: TextView?) {
        tvTitleName?.text = "按日期查找"
    }

    companion object Launcher {
        fun launch(message: IMMessage) {
            val bundle = Bundle()
            bundle.putString("sessionId", message.sessionId)
            // Team sessions are encoded as "1" and every other session type as "0", matching the
            // check in initView.
            bundle.putString("sessionType", if(message.sessionType == SessionTypeEnum.Team) "1" else "0")
            ActivityUtils.startActivity(bundle, FindChatHistoryCalendarActivity::class.java)
        }
    }
}
