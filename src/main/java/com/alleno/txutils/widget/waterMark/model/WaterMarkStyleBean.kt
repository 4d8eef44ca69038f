package com.alleno.txutils.widget.waterMark.model

/**
 * These defaults match WaterMarkView, except fontSize is 16 rather than 14.
 */
data class WaterMarkStyleBean(
    // 默认属性
    var color: String = "#1A3C6C", //水印文本颜色 1A3C6C
    var opacity: Int = 10, // 水印文本透明度 (0-100)
    var fontSize: Float = 16f, // 水印文本大小 (sp)
    var angle: Float = -30f, // 水印旋转角度 (度)
    var marginX: Float = 30f, // 水印之间水平间距 (dp)
    var marginY: Float = 40f, // 水印之间垂直间距 (dp)
)
