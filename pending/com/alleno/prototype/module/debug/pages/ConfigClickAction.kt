/*
 * Binds one config parameter to a click callback, giving a no-argument action.
 */
package com.alleno.prototype.module.debug.pages

import com.alleno.txutils.network.model.APPConfigParam

internal class ConfigClickAction(
    private val onClick: (APPConfigParam) -> Unit,
    private val param: APPConfigParam
) : () -> Unit {
    override fun invoke() {
        onClick(param)
    }
}
