package com.alleno.prototype.module.debug.pages

import com.alleno.txutils.network.model.APPConfigParam

/**
 * Adapts a per-parameter content-type function to the index-based form by looking each index up in
 * items.
 */
class ItemContentTypeSelector(
    private val contentType: (APPConfigParam) -> Any?,
    private val items: List<APPConfigParam>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
