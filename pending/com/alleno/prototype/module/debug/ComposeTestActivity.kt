/*
 * Opens a Compose screen showing ComposableSingletons.themedHome. start launches the activity with
 * an explicit Intent, and the BaseActivity hook afterOnCreate sets the content.
 */
package com.alleno.prototype.module.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.alleno.prototype.common.base.BaseActivity

class ComposeTestActivity : BaseActivity() {
    companion object {
        /**
         * Java 风格暴露启动入口
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ComposeTestActivity::class.java))
        }
    }

    override fun afterOnCreate(savedInstanceState: Bundle?) {
        // The whole screen is the shared themedHome lambda.
        setContent(content = ComposableSingletons.themedHome)
    }
}
