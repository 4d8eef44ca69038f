/*
 * Draws a grid of rotated, partly transparent text that repeats across the whole view. Each
 * property setter stores its value and calls updatePaint, which converts the sp and dp values to
 * pixels and sets up the one shared Paint. The setter then asks for a redraw, and text or
 * text-size changes also ask for a new layout. onDraw works out the rotated text's bounding box,
 * builds a centred grid from it with spare rows and columns, and draws the text at each cell with
 * the canvas rotated. onMeasure asks for 1.2 times one rotated box plus padding.
 */
package com.alleno.txutils.widget.waterMark

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.alleno.txutils.R
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * 水印 View
 */
class WaterMarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    // 默认属性
    val defTextColor = Color.parseColor("#1A3C6C")
    /**
     * This is a percentage, not an alpha byte. updatePaint scales it, so 10 becomes (10 / 100f *
     * 255).toInt() = 25.
     */
    val defTextOpacity = 10

    // 水印文本属性
    var watermarkText = "Watermark"
        set(value) {
            field = value
            updatePaint() // 文本变化时更新Paint
            requestLayout() // 文本变化可能影响宽度
            invalidate()
        }

    var watermarkColor = defTextColor // 水印文本颜色
        set(value) {
            field = value
            updatePaint()
            invalidate()
        }

    var watermarkOpacity = defTextOpacity // 水印文本透明度 (0-100)
        set(value) {
            field = value
            updatePaint()
            invalidate()
        }

    var textSizeSp = 14f // 水印文本大小 (sp)
        set(value) {
            field = value
            updatePaint()
            requestLayout()
            invalidate()
        }

    var spacingXDp = 30f // 水印之间水平间距 (dp)
        set(value) {
            field = value
            updatePaint()
            invalidate()
        }

    var spacingYDp = 40f // 水印之间垂直间距 (dp)
        set(value) {
            field = value
            updatePaint()
            invalidate()
        }

    var angle = -30f // 水印旋转角度 (度)
        set(value) {
            // Kotlin's % keeps the sign of the left operand, so 390 becomes 30 and -400 becomes
            // -40.
            field = value % 360
            updatePaint()
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        textAlign = Paint.Align.CENTER
    }

    // 计算后的像素值
    private var textSizePx = 0f
    private var spacingXPx = 0f
    private var spacingYPx = 0f

    /**
     * Property initializers and init blocks run in declaration order. This block must stay below
     * paint, because the setters called from setupAttributes call updatePaint, which writes to
     * paint.
     */
    init {
        setupAttributes(attrs)
        updatePaint()
    }

    /**
     * 更新画笔属性
     * 这个方法是关键，它在文本、颜色、透明度、字号等变化时被调用
     */
    private fun updatePaint() {
        // 1. 更新像素值
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, resources.displayMetrics)
        // Spacing is only used in onDraw and not in onMeasure, so the spacing setters invalidate
        // without calling requestLayout.
        spacingXPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingXDp, resources.displayMetrics)
        spacingYPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingYDp, resources.displayMetrics)

        // 2. 更新画笔
        paint.textSize = textSizePx
        paint.color = watermarkColor
        // The colour's own alpha is replaced here. Set the colour first, or the alpha would be
        // overwritten.
        paint.alpha = (watermarkOpacity / 100f * 255).toInt()

        // requestLayout() 会触发 onMeasure
        // invalidate() 会触发 onDraw
        // 在这里不调用它们，由调用者（属性的setter）决定
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        attrs?.let {
            // Attributes missing from the XML fall back to the defaults passed to each getter.
            // With no attrs at all, the property initializers stay in effect, so spacingX is 30 dp
            // without attrs but 40 dp when attrs are given and it is omitted.
            val typedArray = context.obtainStyledAttributes(it, R.styleable.WaterMarkView, 0, 0)

            // 使用 set 方法赋值，确保初始化时也能触发相关的 UI 更新
            watermarkText =
                typedArray.getString(R.styleable.WaterMarkView_watermarkText) ?: "Watermark"
            watermarkColor =
                typedArray.getColor(R.styleable.WaterMarkView_watermarkColor, defTextColor)
            val metrics = resources.displayMetrics
            // getDimension returns pixels, so dividing by scaledDensity turns it back into sp. At
            // scaledDensity 3, a value of 42px gives 14sp. The default 14f * scaledDensity gives
            // exactly 14sp.
            textSizeSp =
                typedArray.getDimension(R.styleable.WaterMarkView_textSize, 14f * metrics.scaledDensity) / metrics.scaledDensity
            spacingXDp =
                typedArray.getDimension(R.styleable.WaterMarkView_spacingX, 40f * metrics.density) / metrics.density
            spacingYDp =
                typedArray.getDimension(R.styleable.WaterMarkView_spacingY, 40f * metrics.density) / metrics.density

            // The TypedArray is recycled only after every value has been read from it.
            typedArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val canvasWidth = width.toFloat()
        val canvasHeight = height.toFloat()

        // 获取文本宽度
        val textWidth = paint.measureText(watermarkText)
        // The rotated box uses the absolute sine and cosine, so an angle of -30 gives the same box
        // size as 30.
        val angleRadians = Math.toRadians(angle.toDouble())

        // 计算旋转后的文本包围盒 (用于计算间距)
        // W * cos(a) + H * sin(a)
        val watermarkWidth = (textWidth * abs(cos(angleRadians)) + textSizePx * abs(sin(angleRadians))).toFloat()
        // W * sin(a) + H * cos(a)
        val watermarkHeight = (textWidth * abs(sin(angleRadians)) + textSizePx * abs(cos(angleRadians))).toFloat()

        // 计算水印块的总步长 (包含间距)
        val stepX = watermarkWidth + spacingXPx // 水印块 + X轴间距
        val stepY = watermarkHeight + spacingYPx // 水印块 + Y轴间距

        // 计算绘制时的起始偏移量，确保内容在中心区域
        val drawCountX = (canvasWidth / stepX).toInt() + 2 // 额外绘制两列确保旋转后覆盖所有区域
        val drawCountY = (canvasHeight / stepY).toInt() + 2 // 额外绘制两行确保旋转后覆盖所有区域

        // 计算水印网格的宽度和高度
        val totalDrawWidth = (drawCountX - 1) * stepX
        // Worked example: width 1080 and stepX 200 give 5 + 2 = 7 columns and a total width of 6 *
        // 200 = 1200. offsetX is then (1080 - 1200) / 2 = -60, so the columns run from -60 to 1140
        // and cover both edges.
        val totalDrawHeight = (drawCountY - 1) * stepY

        // 居中偏移，防止单个水印被切掉
        val offsetX = (canvasWidth - totalDrawWidth) / 2f
        val offsetY = (canvasHeight - totalDrawHeight) / 2f


        // Each cell's centre is offset + index * step. Rotation happens around that point, so
        // every label turns in place rather than around the view's origin.
        for (i in 0 until drawCountY) {
            for (j in 0 until drawCountX) {

                // 目标位置 (未旋转时的位置)
                val targetX = j * stepX
                val targetY = i * stepY

                // 保存画布状态
                val saveCount = canvas.save()

                // 1. 平移画布到当前水印的预设位置
                canvas.translate(targetX + offsetX, targetY + offsetY)

                // The finally block restores the canvas even if drawing throws. Without it, the
                // next cell would inherit this cell's translation and rotation.
                try {
                    // 2. 旋转画布。旋转点是当前原点 (预设位置)
                    canvas.rotate(angle)

                    // 3. 绘制文本。
                    // drawText(text, x, y, paint)
                    // x=0, y=0 表示文本基准线中点为旋转中心 (居中对齐)
                    canvas.drawText(watermarkText, 0f, 0f, paint)

                } finally {
                    // 4. 恢复画布状态，以便下一个水印从正确的预设位置和角度开始
                    canvas.restoreToCount(saveCount)
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 计算旋转后的文本边界框，用于更精确的尺寸测量
        val textWidth = paint.measureText(watermarkText)
        // This uses the same rotated-box formula as onDraw. Here it only sizes a single label, not
        // the grid.
        val angleRadians = Math.toRadians(angle.toDouble())

        // 旋转后的总宽度 = W * cos(a) + H * sin(a)
        val rotatedWidth = textWidth * Math.abs(cos(angleRadians)) + textSizePx * Math.abs(sin(angleRadians))

        // 旋转后的总高度 = W * sin(a) + H * cos(a)
        val rotatedHeight = textWidth * Math.abs(kotlin.math.sin(angleRadians)) + textSizePx * Math.abs(cos(angleRadians))

        // 为了覆盖所有区域，给 View 确保一个足够大的最小尺寸
        val desiredWidth = (rotatedWidth * 1.2).toInt() + paddingLeft + paddingRight
        val desiredHeight = (rotatedHeight * 1.2).toInt() + paddingTop + paddingBottom

        // resolveSize keeps an EXACTLY size as given and caps the desired size at an AT_MOST
        // limit. Under match_parent, the 1.2 factor therefore has no effect.
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec))
    }

    /**
     * A new width or height changes the column and row counts and the centring offsets that onDraw
     * works out, so a redraw is needed.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 当 View 的尺寸改变时，更新绘制
        invalidate()
    }
}
