/*
 * Builds the About screen in Compose. afterOnCreate composes a version label inside the app theme
 * and passes it to Content. Content lays out a column with the logo, the version text and a
 * tappable update-check row. A weighted spacer then pushes the filing-info view and the company
 * text to the bottom. The companion function opens this activity from elsewhere.
 */
package com.alleno.prototype

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.alleno.prototype.common.base.BaseActivity
import com.alleno.txutils.ktx.roundedClip
import com.alleno.txutils.ui.theme.AppTheme
import com.alleno.txutils.ui.theme.bgGray
import com.alleno.txutils.ui.theme.bgSettingItem
import com.alleno.txutils.ui.theme.text
import app.config.RouterUtils
import app.account.AppUpdater
import widget.compose.BeiAnViewCompose
import widget.compose.UpdateRedDot

class AboutActivityCompose : BaseActivity() {
    override fun afterOnCreate(savedInstanceState: Bundle?) {

        setContent {
            // Built inside setContent because stringResource must run during composition. For
            // example, an app named "X" with version name 1.2.0 gives "X v1.2.0".
            val version = stringResource(R.string.app_name) + " v" + com.blankj.utilcode.util.AppUtils.getAppVersionName()
            AppTheme {
                Surface {
                    Content(version)
                }
            }
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun Content(aboutText: String) {
        Scaffold(
            topBar = AboutActivityComposables.aboutTitleComposable,
            containerColor = bgGray,
        ) {
            Column(
                modifier = Modifier
                    .padding(top = it.calculateTopPadding())
                    .fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A long press on the logo opens the OEM info page; a plain tap does nothing.
                Image(
                    painterResource(id = R.mipmap.logo),
                    "", modifier = Modifier
                        .padding(top = 32.dp)
                        .size(64.dp)
                        .roundedClip()
                        .combinedClickable(onLongClick = { RouterUtils.oemInfoInputH5() }) {},
                )
                Text(
                    aboutText, modifier = Modifier.padding(top = 16.dp, bottom = 30.dp),
                    color = text,
                    fontSize = 16.sp,
                )
                // clickable is first in the modifier chain, so the tap area covers the background
                // and the 14dp padding.
                Row(
                    modifier = Modifier
                        .clickable {
                            // Passes this activity explicitly, because inside the lambda a bare
                            // this would not refer to the activity.
                            AppUpdater.checkAppUpdate(this@AboutActivityCompose, true)
                        }
                        .background(bgSettingItem)
                        .padding(14.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = "检查更新", color = text)
                    // The weighted spacer takes the free width, which pushes the red dot and the
                    // arrow icon to the right end of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    UpdateRedDot()
                    Icon(
                        painterResource(id = R.drawable.ic_right),
                        null,
                        modifier = Modifier.alpha(.5f)
                    )
                }
                // Inside the Column, weight(1f) takes all leftover height, so the views after it
                // sit at the bottom of the screen.
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                )

                BeiAnViewCompose()
                // The line height is relative to the 12sp font, so 1.5em gives 18sp per line of
                // the company text.
                Text(
                    color = text,
                    text = stringResource(R.string.about_app_company),
                    fontSize = 12.sp,
                    modifier = Modifier.padding(bottom = 10.dp),
                    textAlign = TextAlign.Center,
                    lineHeight = 1.5.em
                )
            }
        }
    }

    companion object {
        /**
         * Starts AboutActivityCompose through ActivityUtils. It writes no log.
         */
        fun logClassName() {
            com.blankj.utilcode.util.ActivityUtils.startActivity(AboutActivityCompose::class.java)
        }
    }
}
