/*
 * Chooses whether BaseDialog centers its window or docks it at the bottom.
 */
package com.alleno.txutils.base.dialog

/**
 * 弹窗位置
 */
enum class DialogPos {
    Center, Bottom
}
