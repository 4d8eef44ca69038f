package app.message

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.calendar.CalendarHelper
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.haibin.calendarview.Calendar
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CalendarViewModel : ViewModel() {
    val calendarData = MutableLiveData<Map<String, Calendar>>()
    val selectedDate = MutableLiveData<CusDate>()
    lateinit var message: IMMessage
    private var scan: Job? = null

    data class CusDate(var year: Int, var month: Int, var day: Int = 0)

    /**
     * Only year and month drive the scan. Day is stored but not used for the query. A new month
     * cancels the scan of the one before, so a late scan can't replace the shown month's marks.
     */
    fun selectDate(cusDate: CusDate) {
        val year = cusDate.year
        val month = cusDate.month
        selectedDate.value = cusDate
        scan?.cancel()
        scan = viewModelScope.launch {
            flow {
                val days = CalendarHelper.getMonthDays(year, month)
                val map = HashMap<String, Calendar>()
                // Each matching day emits a copy of the growing map, so marks appear as days are found.
                for (i in 1..days) {
                    findMessageOn(year, month, i)?.also {
                        LogUtils.json("calendar", "$year-$month-$i 有消息:${it.content}")
                        map[CalendarHelper.buildCalendar(year, month, i, true).toString()] =
                            CalendarHelper.buildCalendar(year, month, i, true)
                        emit(HashMap(map))
                    }
                }
            }.flowOn(Dispatchers.IO).collect {
                calendarData.value = it
            }
        }

    }

    fun findMessageOn(year: Int, month: Int, day: Int): IMMessage? {
        val msgService = NIMClient.getService(MsgService::class.java)
        // Month and day are not zero-padded and must parse as local midnight.
        val dateStr = "$year-$month-$day 00:00:00"
        val time = TimeUtils.date2Millis(TimeUtils.string2Date(dateStr))
        val anchor = MessageBuilder.createEmptyMessage(message.sessionId, message.sessionType, time)
        val list =
            msgService.queryMessageListExBlock(anchor, QueryDirectionEnum.QUERY_NEW, 2, true)

        // Only counts when the first newer message lies within one day of that midnight; it is
        // the day's first message (the empty anchor is not among the results)
        if (CollectionUtils.isNotEmpty(list) && (list[0].time - time) < 86400000L) {
            return list[0]
        }
        return null
    }
}
