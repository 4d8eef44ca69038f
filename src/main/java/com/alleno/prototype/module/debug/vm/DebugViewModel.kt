/*
 * Feeds debug screens from three coroutines in viewModelScope. Two loops on the Default dispatcher
 * publish the current time string once a second, one through LiveData and one through a StateFlow.
 * The third replaces configFlow with the Room config DAO's observeAll flow. The loops run until
 * viewModelScope is cancelled when the view model is cleared.
 */
package com.alleno.prototype.module.debug.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alleno.txutils.db.room.RoomDb
import com.alleno.txutils.network.model.APPConfigParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils

class DebugViewModel : ViewModel() {
    val counter = MutableLiveData(0)
    var liveData = MutableLiveData<String>()
        private set
    var flow = MutableStateFlow("")
        private set

    var configFlow = flowOf<List<APPConfigParam>>()


    init {
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                // The time is read before the delay, so each published string is about one second
                // old when it arrives.
                var data = TimeUtils.getNowString()

                while (true) {
                    delay(1000L)
                    LogUtils.dTag("vm", "产生数据-livedata:$data")
                    // postValue is required because this loop runs off the main thread, where
                    // setValue would throw.
                    liveData.postValue(data)
                    data = TimeUtils.getNowString()
                }

            }
        }

        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                var data = TimeUtils.getNowString()

                while (true) {
                    delay(1000L)
                    LogUtils.dTag("vm", "产生数据-flow:$data")
                    // A StateFlow drops a value equal to its current one, so collectors only see
                    // changed strings.
                    flow.value = data!!
                    data = TimeUtils.getNowString()
                }

            }
        }

        viewModelScope.launch {
            val appConfigParamDao = RoomDb.getDatabase().getConfigDao()
            // Assigning swaps the reference, so code that captured the earlier empty flowOf()
            // keeps that empty flow.
            configFlow = appConfigParamDao.observeAll()
        }
    }
}
