package com.alleno.prototype.module.debug.pages

import com.alleno.txutils.network.model.APPConfigParam

/**
 * Returns a parameter's name, which fits the key-function shape ItemKeySelector takes.
 */
internal object ConfigNameSelector : (APPConfigParam) -> Any {
    override fun invoke(it: APPConfigParam): Any {
        return it.name
    }
}
