/*
 * Measures the media cache directory's size off the main thread and publishes the result as text
 * through settings, starting as soon as the view model is created.
 */
package com.alleno.prototype.module.setting.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.FileUtils
import com.alleno.txutils.util.MediaFileHelper
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class SettingViewModel : ViewModel() {

    val settings = MutableLiveData<String>()

    fun loadSettings() {
        viewModelScope.launch {
            flow {
                val cacheSize = FileUtils.getSize(MediaFileHelper.getCacheDir())
                LogUtils.dTag("setting", cacheSize)
                emit(cacheSize)

            }.flowOn(Dispatchers.IO).collect {
                LogUtils.dTag("setting", it)
                // Collect runs on viewModelScope's main dispatcher because flowOn only moves the
                // upstream flow block to IO, so setValue is allowed here.
                settings.setValue(it)
            }
        }
    }

    init {
        loadSettings()
    }
}
