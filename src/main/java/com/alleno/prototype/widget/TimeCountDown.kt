/*
 * Text view running a fixed 60-second countdown in one-second steps. Each tick shows the remaining
 * whole seconds, and the end shows the resend text. An optional listener hears about start, each
 * tick in milliseconds, finish and start failure.
 */
package com.alleno.prototype.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class TimeCountDown @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : AppCompatTextView(context, attrs) {

    interface OnTimerCountDownListener {
        fun onStarted()

        fun onFinished()

        fun onTick2(millisUntilFinished: Int)

        fun onStartFailed()
    }

    private var listener: TimeCountDown.OnTimerCountDownListener? = null

    private val totalSeconds = 60

    private val resendText = "重新获取"

    private val secondUnit = "秒"

    private val timer =
        object : CountDownTimer(totalSeconds.toLong() * 1000, 1000L) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Milliseconds are narrowed to Int, which easily holds the 60,000 ms maximum.
                listener?.onTick2(millisUntilFinished.toInt())

                // Integer division drops the fraction, so for example 59,400 ms shows as 59.
                val countdownUnit = millisUntilFinished / 1000
                text = "$countdownUnit $secondUnit"
            }

            override fun onFinish() {
                listener?.onFinished()

                text = resendText
            }

        }

    fun cancelCountDown() {
        timer.cancel()
    }

    fun startCountDown() {
        // onStarted is called only after start returns normally. If start throws, onStartFailed is
        // called instead.
        try {
            timer.start()
            listener?.onStarted()
        } catch (e: Exception) {
            listener?.onStartFailed()
        }
    }

    fun setOnTimerCountDownListener(listener: TimeCountDown.OnTimerCountDownListener?) {
        this.listener = listener
    }
}
