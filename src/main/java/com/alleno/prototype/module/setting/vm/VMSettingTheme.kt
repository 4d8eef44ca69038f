/*
 * Exposes the theme mode from the app's DataStore under the key "themeMode", defaulting to
 * getThemeModeValue(), and writes a newly chosen mode back under that same key from
 * viewModelScope.
 */
package com.alleno.prototype.module.setting.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.Utils
import com.alleno.txutils.ui.theme.ThemeMode
import com.alleno.txutils.ui.theme.getThemeModeValue
import com.alleno.txutils.util.getDataStore
import com.alleno.txutils.util.putPreference
import kotlinx.coroutines.launch

class VMSettingTheme : ViewModel() {

    var themeModeFlow = Utils.getApp().getDataStore("themeMode", getThemeModeValue())
        private set

    fun updateThemeMode(mode: ThemeMode) {
        viewModelScope.launch {
            Utils.getApp().putPreference("themeMode", mode.mode)
        }
    }

}
