/*
 * Adapts a per-item content-type function to the per-index form a lazy list asks for, by looking
 * up the item in items first; index must lie within items.
 */
package com.alleno.prototype.module.debug.pages

/**
 * See [androidx.compose.foundation.lazy.LazyListScope.items].
 */
class ItemsContentTypeAccessor(
    private val contentType: Function1<@ParameterName(name = "item") Any?, Any?>,
    private val items: List<Any?>,
): Function1<@ParameterName(name = "index") Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
