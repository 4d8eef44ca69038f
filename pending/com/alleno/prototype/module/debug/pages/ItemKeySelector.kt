package com.alleno.prototype.module.debug.pages

import com.alleno.txutils.network.model.APPConfigParam

/**
 * Turns a per-parameter key function into an index-based one by looking up items.
 */
class ItemKeySelector(
    private val key: (APPConfigParam) -> Any,
    private val items: List<APPConfigParam>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
