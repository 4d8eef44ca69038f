/*
 * Kotlin extension helpers for Android UI code: Glide image loading, debounced text and click
 * listeners, URL opening, clipboard copy, colour tinting, animated visibility changes, confirm
 * dialogs, toasts and GsonUtils JSON conversion. The debounced text listener keeps its pending
 * coroutine job in the closure it creates, so each call debounces on its own. Messages go through
 * showConfirmDialog, which falls back to a long toast when no usable activity exists. The
 * remaining helpers keep no shared state and need no call order.
 */
@file:JvmName("CommonKt")

package com.alleno.txutils.ktx

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.ColorInt
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.bumptech.glide.Glide
import com.alleno.txutils.R
import com.alleno.txutils.util.ToastUtils2
import com.alleno.txutils.widget.CusDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch


fun ImageView.loadImage(data: Any?) {
    if (data != null) {
        // Glide ties the request to the view's context, and a null argument skips loading, so any
        // earlier image stays shown.
        Glide.with(this.context).load(data).into(this)
    }
}

/**
 * 给EditText添加输入结束后的事件监听
 */
fun EditText?.addDebouncedTextListener(
    delay: Long = 500,
    listener: (String) -> Unit
) {
    if (this == null) return
    // The scope and job are created per call, so two listeners on one field debounce
    // independently; the scope runs on the main thread, so the listener may touch views.
    val scope = CoroutineScope(Dispatchers.Main)
    var job: Job? = null
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Cancelling the pending job means only the last edit fires: with delay 500, edits at
            // 0, 200 and 400 ms produce one call at about 900 ms.
            job?.cancel()
            job = scope.launch {
                delay(delay)
                // The field's current text is read when the delay ends, not the Editable passed to
                // afterTextChanged, so the listener gets the text as it is at that moment.
                listener(this@addDebouncedTextListener.text.toString())
            }
        }
    })
}


fun String?.openUrl() {
    if (this != null) {
        val intent = Intent()
        // Uri.parse does not validate the string, so a malformed URL only shows up when
        // ActivityUtils tries to start the VIEW intent.
        intent.data = Uri.parse(this)
        intent.action = Intent.ACTION_VIEW
        ActivityUtils.startActivity(intent)
    }
}


fun String?.copyToClipboard() {
    if (this != null) {
        ClipboardUtils.copyText(this)
    }
}

fun ImageView.setTintColor(@ColorInt color: Int): ImageView {
    // SRC_ATOP recolours only the drawn pixels and keeps their alpha, so transparent areas stay
    // transparent; returning the view allows chaining.
    this.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
    return this
}


fun logAndToast(
    content: String?,
    msg: String?
) {
    // A null content skips the clipboard copy and also the toast, even when msg is set.
    if (content == null) return
    ClipboardUtils.copyText(content)
    if (msg != null) {
        msg.showToast()
    }
}

fun Context?.isNightMode(): Boolean {
    return this?.let {
        // Masking uiMode keeps only the night bits; a null context counts as not night mode.
        val currentNightMode = it.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        currentNightMode == Configuration.UI_MODE_NIGHT_YES
    } ?: false
}

/**
 * 使用防抖来操作点击事件
 * @param debounce       防抖间隔
 * @param onClick        要操作的事件
 */
fun View?.setOnDebouncedClickListener(debounce: Long = 1000, onClick: () -> Unit) {
    // Clicks that come within debounce milliseconds of an accepted click are dropped by the
    // ClickUtils listener, so onClick runs once per burst.
    this?.setOnClickListener(object : ClickUtils.OnDebouncingClickListener(debounce) {
        override fun onDebouncingClick(v: View?) {
            onClick.invoke()
        }
    })
}


/**
 * 改变icon的颜色为主题色
 */
fun Drawable.tintPrimaryDrawable(): Drawable {
    return this.apply {
        // The filter is set on this drawable itself, so every place that shares it gets the
        // primary colour too.
        this.colorFilter = PorterDuffColorFilter(ColorUtils.getColor(R.color.tx_colorPrimary), PorterDuff.Mode.SRC_ATOP)
    }
}

/**
 * 改变icon的颜色为主题色
 */
fun ImageView.tintPrimaryImage(): ImageView {
    return this.apply {
        this.setColorFilter(
            PorterDuffColorFilter(
                ColorUtils.getColor(R.color.tx_colorPrimary),
                PorterDuff.Mode.SRC_ATOP
            )
        )
    }
}

/**
 * 控制显隐，可带一些渐变动画
 */
fun View.setVisibilityAnim(visibility: Int) {
    // Showing sets visibility at the start so the fade-in is seen, while hiding sets it at the end
    // so the fade-out is seen; other values change visibility at once with no animation.
    when (visibility) {
        View.VISIBLE -> {
            this.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(300)
                .withStartAction { this.visibility = View.VISIBLE }
        }
        // This case fades only and leaves the scale as it is, while the VISIBLE case resets it to
        // 1.
        View.INVISIBLE -> {
            this.animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction { this.visibility = View.INVISIBLE }
        }
        View.GONE -> {
            this.animate()
                .alpha(0f)
                .scaleX(0f)
                .scaleY(0f)
                .setDuration(300)
                .withEndAction { this.visibility = View.GONE }
        }
        else -> this.visibility = visibility
    }
}


/**
 * 将字符串集合拼接为多行字符串（每行一项）
 * @return 拼接后的多行字符串，若集合为null则返回空字符串
 */
fun Collection<String>?.joinLines(): String {
    if (this == null) return ""
    val result = StringBuilder()
    for (item in this) {
        // appendLine adds a line break after every item, including the last: ["a","b"] gives
        // "a\nb\n", and an empty collection gives "".
        result.appendLine(item)
    }

    return result.toString()
}

fun CharSequence.showMessage() {
    // The empty callback means confirming only closes the dialog.
    showConfirmDialog {}
}

/**
 * 呼叫显示一个确认对话框
 * @receiver 对话框内容
 * @param onConfirm 点击确认后的回调
 */
fun CharSequence.showConfirmDialog(onConfirm: (() -> Unit)?) {
    val activity = ActivityUtils.getTopActivity()
    // 没有可用的activity时改用Toast显示
    if (activity == null || activity.isFinishing) {
        // A finishing activity cannot show a dialog, so the text goes to a long toast instead.
        showToastFallback()
        return
    }
    val dialog = CusDialog(activity)
    dialog.setTitleText("提示")
    dialog.setContent(this)
    dialog.setButtonsVisibility(View.GONE)
    // The handler's dialog parameter shadows the outer dialog; the dialog is dismissed before
    // onConfirm runs.
    dialog.setConfirmButton("确认") { dialog, view ->
        dialog.dismiss()
        onConfirm?.invoke()
    }
    dialog.showDialog(false)
}

fun CharSequence.showToastFallback() {
    ToastUtils2.showLong(this)
}

/**
 * 显示一个Toast信息
 */
fun CharSequence.showToast() {
    ToastUtils2.showShort(this)
}

fun <T> String.fromJson(type: Class<T>): T? {
    return try {
        // Any parse failure, such as malformed JSON or a type mismatch, returns null instead of
        // throwing.
        GsonUtils.fromJson(this, type)
    } catch (e: Exception) {
        null
    }
}

fun Any?.toJson2(): String {
    return GsonUtils.toJson(this)
}
