/*
 * Function object that forwards each invoke to the wrapped confirm callback.
 */
package com.netease.nim.uikit.business.ait.selector

internal class ConfirmAction(
    private val onConfirm: () -> Unit,
) : () -> Unit {
    override fun invoke(): Unit = onConfirm.invoke()
}
