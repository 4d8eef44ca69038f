/*
 * Shows a Compose screen where the user sets the app's theme mode: follow the system, or pick
 * light or dark by hand. The activity gets VMSettingTheme, collects its themeModeFlow as state and
 * passes the integer mode into Content. Each choice made in Content goes back through
 * vm.updateThemeMode, and the screen shows the new selection once the flow emits it. Content holds
 * no state of its own. The switch, the visibility of the manual section and both radio buttons all
 * come from comparing the incoming integer with each ThemeMode's mode.
 */
package com.alleno.prototype.module.setting.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.blankj.utilcode.util.ActivityUtils
import com.alleno.prototype.common.base.BaseActivity
import com.alleno.prototype.module.setting.vm.VMSettingTheme
import com.alleno.txutils.ktx.isNightMode as isSystemDarkMode
import com.alleno.txutils.ui.theme.AppTheme as ThemeExt
import com.alleno.txutils.ui.theme.ThemeMode
import com.alleno.txutils.ui.theme.currentThemeMode
import com.alleno.txutils.ui.theme.itemBackgroundColor
import com.alleno.txutils.ui.theme.pageBackgroundColor
import widget.compose.CusTopAppBar as CommonTopBar

class SettingThemeActivity : BaseActivity() {

    companion object {
        /**
         * Takes no arguments and passes no extras, because the screen reads everything it shows
         * from the view model.
         */
        fun start(){
            ActivityUtils.startActivity(SettingThemeActivity::class.java)
        }
    }

    /**
     * Wraps the page in ThemeExt and a Surface, then connects the view model's state and update
     * method to Content.
     */
    override fun afterOnCreate(savedInstanceState: Bundle?) {
        setContent {
            ThemeExt {
                Surface {
                    // viewModel() scopes VMSettingTheme to this activity, so recomposition and
                    // configuration changes reuse the same instance.
                    val vm = viewModel<VMSettingTheme>()
                    // currentThemeMode() is only the value used before the flow emits. For
                    // example, if it returns WithSystem's mode and the first emission is Dark's
                    // mode, the switch starts on and then turns off.
                    val themeMode: Int by vm.themeModeFlow.collectAsState(currentThemeMode())
                    Content(themeMode) {
                        // Each ThemeMode picked in Content is forwarded unchanged, so the callback
                        // is never null here.
                        vm.updateThemeMode(it)
                    }
                }
            }
        }
    }

    /**
     * Stateless: onThemeModeCheckChange defaults to null, and because every call to it uses a safe
     * call, taps then do nothing.
     */
    @Composable
    fun Content(
        themeMode: Int,
        onThemeModeCheckChange: ((ThemeMode) -> Unit)? = null,
    ) {
        Scaffold(containerColor = pageBackgroundColor(), topBar = {
            CommonTopBar(
                title = "主题设置"
            )
        }) {
            // Only the top inner padding from Scaffold is applied, which keeps the column below
            // the top bar.
            Column(modifier = Modifier
                .padding(top = it.calculateTopPadding())
                .fillMaxSize()) {
                Row(modifier = Modifier
                    .background(itemBackgroundColor())
                    .sizeIn(minHeight = 50.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "跟随系统",
                        modifier = Modifier.padding(start = 10.dp),
                        fontSize = 14.sp
                    )
                    // The weighted spacer takes the leftover width and pushes the switch to the
                    // right edge.
                    Spacer(modifier = Modifier.weight(1f))
                    Switch(
                        checked = themeMode == ThemeMode.WithSystem.mode,
                        onCheckedChange = { check ->
                            // Leaving "follow system" keeps the appearance the system currently uses
                            onThemeModeCheckChange?.invoke(
                                if (check) {
                                    ThemeMode.WithSystem
                                } else {
                                    // The system setting is read at the moment the switch is
                                    // turned off. For example, if the system is dark,
                                    // ThemeMode.Dark is sent and the Dark radio button ends up
                                    // selected.
                                    if (this@SettingThemeActivity.isSystemDarkMode()) {
                                        ThemeMode.Dark
                                    } else {
                                        ThemeMode.Light
                                    }
                                }
                            )
                        },
                        modifier = Modifier.padding(end = 10.dp)
                    )
                }
                // The manual section shows for any value other than WithSystem.mode. That includes
                // an integer that matches neither Light nor Dark, in which case neither radio
                // button is selected.
                AnimatedVisibility(
                    themeMode != ThemeMode.WithSystem.mode
                ) {
                    Column {
                        Row(modifier = Modifier.fillMaxWidth()) {
                            Text(
                                text = "手动选择",
                                modifier = Modifier.padding(start = 10.dp),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                fontSize = 14.sp
                            )
                        }
                        // The whole row handles the tap, because the RadioButton has onClick =
                        // null and is not clickable itself. The row reports Light even when Light
                        // is already selected.
                        Row(
                            modifier = Modifier
                                .background(itemBackgroundColor())
                                .sizeIn(minHeight = 50.dp)
                                .clickable {
                                    onThemeModeCheckChange?.invoke(ThemeMode.Light)
                                },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = "普通模式",
                                modifier = Modifier.padding(10.dp),
                                fontSize = 14.sp
                            )
                            Spacer(modifier = Modifier.weight(1f))
                            RadioButton(
                                selected = themeMode == ThemeMode.Light.mode,
                                onClick = null,
                                modifier = Modifier.padding(end = 10.dp)
                            )
                        }
                        // padding comes before background, so a 1dp strip of the page background
                        // stays visible between the two rows.
                        Row(
                            modifier = Modifier
                                .padding(top = 1.dp)
                                .background(itemBackgroundColor())
                                .sizeIn(minHeight = 50.dp)
                                .clickable {
                                    // Reports Dark; the switch stays off because the mode is no
                                    // longer WithSystem.
                                    onThemeModeCheckChange?.invoke(ThemeMode.Dark)
                                },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = "深色模式",
                                modifier = Modifier.padding(10.dp),
                                fontSize = 14.sp
                            )
                            Spacer(modifier = Modifier.weight(1f))
                            RadioButton(
                                selected = themeMode == ThemeMode.Dark.mode,
                                onClick = null,
                                modifier = Modifier.padding(end = 10.dp)
                            )
                        }
                    }
                }
            }
        }
    }
}
