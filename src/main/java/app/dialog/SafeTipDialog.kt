/*
 * Shows a tip with a per-second countdown and calls SafeCheckUtils.exitApp once time milliseconds
 * have elapsed.
 */
package app.dialog

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View
import com.alleno.txutils.base.dialog.BaseDialog
import com.alleno.txutils.databinding.LayoutSafeTipDialogBinding
import com.alleno.txutils.util.SafeCheckUtils

class SafeTipDialog(
    private val tip: String,
    private val time: Long
) : BaseDialog() {
    private lateinit var binding: LayoutSafeTipDialogBinding

    override fun getLayout(): View {
        // binding is assigned only here, so initView relies on getLayout having run first.
        binding = LayoutSafeTipDialogBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        // time is in milliseconds with 1,000 ms ticks, and once started the timer is never
        // cancelled.
        object : CountDownTimer(time, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors, so 4,999 ms remaining shows 4 seconds.
                binding.tvTips.text = "$tip\n应用将在 ${millisUntilFinished / 1000} 秒后自动退出。"
            }

            override fun onFinish() {
                SafeCheckUtils.exitApp()
            }
        }.start()
    }
}
