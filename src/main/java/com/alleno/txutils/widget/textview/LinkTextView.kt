/*
 * Shows text with clickable links, either by parsing it as HTML or by detecting links in plain
 * text, chosen by a parse type read from XML or set in code. setText does the conversion and
 * replaces each URLSpan with a TouchableSpan. A click sends the URL to the listener or, when there
 * is none, to RouterUtils.openWebActivity, but only for schemes in the allow-list. parseType is
 * read inside setText, so setParseType only takes effect on text set after it.
 */
package com.alleno.txutils.widget.textview

import android.content.Context
import android.net.Uri
import android.text.Html
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import com.alleno.txutils.R
import com.alleno.txutils.widget.qmui.QMUILinkify
import com.alleno.txutils.widget.qmui.QMUISpanTouchFixTextView
import com.alleno.txutils.widget.qmui.TouchableSpan
import app.config.RouterUtils
import java.util.Locale

/**
 * 支持链接的文本框
 *
 */
class LinkTextView : QMUISpanTouchFixTextView {

    /**
     * Schemes are compared after lowercasing with Locale.ROOT, so entries here must be lowercase.
     */
    private val allowedSchemes = setOf("tel", "mailto", "http", "https", "alleno1269doctor")

    /**
     * 解析类型，默认 HTML
     */
    private var parseType = ParseType.HTML.value

    /**
     * When null, clicks on allowed links open RouterUtils.openWebActivity instead.
     */
    private var linkClickListener: OnLinkClickListener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs)
        init()
    }

    private fun init() {
        // Turns off the platform's own autoLink handling, so only the spans built in setText act
        // as links.
        autoLinkMask = 0
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LinkTextView)
        // The HTML value is kept when the attribute is absent, and the array is recycled right
        // after this single read.
        parseType = typedArray.getInt(
            R.styleable.LinkTextView_parseType,
            ParseType.HTML.value
        )
        typedArray.recycle()
    }

    private fun isSupportedUrl(url: String): Boolean {
        if (TextUtils.isEmpty(url)) {
            return false
        }

        val uri = Uri.parse(url)
        val scheme = uri.scheme

        return scheme != null && allowedSchemes.contains(scheme.lowercase(Locale.ROOT))
    }

    /**
     * 作用：
     * - 保留真实的 HTML 标签
     * - 将“单个 < 且后面不跟字母或 /”的场景视为普通文本，转义为 &lt;
     */
    fun escapeLooseLessThan(content: String): CharSequence {
        // For example, "a <3 <br>" becomes "a &lt;3 <br>". "<!" is escaped too, because "!" is not
        // a letter or "/". On any exception, the input is returned unchanged.
        var result = content
        try {
            if (!TextUtils.isEmpty(result) && result.contains("<")) {
                result = result.replace(Regex("<(?![a-zA-Z/])"), "&lt;")
            }
        } catch (ignored: Exception) {
        }
        return result
    }

    fun setOnRichTextViewLinkClick(listener: OnLinkClickListener?) {
        linkClickListener = listener
    }

    fun setParseType(parseType: ParseType) {
        this.parseType = parseType.value
    }

    fun setShowText(str: String) {
        if (!TextUtils.isEmpty(str)) {
            // Newlines become <br> so that line breaks survive HTML parsing. In URL mode no HTML
            // parsing happens, so the <br> text stays visible.
            val html = str.replace("\n", "<br>")
            text = html
        } else {
            text = str
        }
    }

    override fun setText(text: CharSequence, type: BufferType) {
        try {
            // Empty input is set as an empty string, skipping both parsers and the span
            // replacement.
            if (TextUtils.isEmpty(text)) {
                super.setText("", type)
                return
            }
            val afterConvertString: SpannableString = if (parseType == ParseType.HTML.value) {
                // 作用：HTML 模式仅转义“单个 <”，保留真实 HTML 标签
                val safeText = escapeLooseLessThan(text.toString())
                // Html.fromHtml turns anchor tags into URLSpans, which the loop below then
                // replaces.
                SpannableString.valueOf(Html.fromHtml(safeText.toString()))
            } else {
                // URL 模式：使用 QMUILinkify 识别文本中的链接
                val builder = SpannableString.valueOf(text)
                // Each candidate URL goes through shouldHandleLink, so detection applies the same
                // allow-list that is checked on click.
                QMUILinkify.addLinks(builder, 15, null, null) { url ->
                    shouldHandleLink(url)
                }
                builder
            }

            // 将 URLSpan 替换为可点击的自定义 span
            val urlSpans =
                afterConvertString.getSpans(0, afterConvertString.length, URLSpan::class.java)
            for (urlSpan in urlSpans) {
                // Start, end and flags are read before the swap so that the new span covers
                // exactly the same range. The URLSpan is removed afterwards so that only the
                // touchable span remains.
                val start = afterConvertString.getSpanStart(urlSpan)
                val end = afterConvertString.getSpanEnd(urlSpan)
                val flags = afterConvertString.getSpanFlags(urlSpan)
                val spanNew = object : TouchableSpan(-16776961, 0, 0, -1) {
                    override fun onSpanClick(widget: View) {
                        val url = urlSpan.url
                        if (isSupportedUrl(url)) {
                            // The scheme is checked again here because HTML links are not filtered
                            // during parsing. A disallowed link is still shown but does nothing
                            // when tapped.
                            linkClickListener?.onLinkClick(url) ?: RouterUtils.openWebActivity(url)
                        }
                    }

                }
                afterConvertString.setSpan(spanNew, start, end, flags)
                afterConvertString.removeSpan(urlSpan)
            }
            // Both span-touch settings are applied on every successful conversion, before the
            // spanned text goes to the superclass.
            applySpanTouchFix()
            setNeedForceEventToParent(true)
            super.setText(afterConvertString, type)
        } catch (e: Exception) {
            // On any failure the original text is shown without conversion.
            e.printStackTrace()
            super.setText(text, type)
        }
    }


    private fun shouldHandleLink(url: String?): Boolean = url?.let { this@LinkTextView.isSupportedUrl(it) } ?: true

    /**
     * 解析类型
     */
    enum class ParseType(val value: Int) {
        /**
         * parseType holds this value. setText takes the HTML branch only for 0 and the
         * link-detection branch for any other value.
         */
        HTML(0),
        URL(1)
    }

    /**
     * 链接点击
     */
    interface OnLinkClickListener {
        fun onLinkClick(url: String?)
    }
}
