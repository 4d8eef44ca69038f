/*
 * Item-click callback that accepts an APPConfigParam and does nothing with it.
 */
package com.alleno.prototype.module.debug.pages

import com.alleno.txutils.network.model.APPConfigParam

internal object NoOpItemClick : (APPConfigParam) -> Unit {
    override fun invoke(param: APPConfigParam) {}
}
