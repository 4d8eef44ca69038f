/*
 * Turns a per-item key function into a per-index one by reading items[index] and passing it to
 * key; indices out of range throw.
 */
package com.alleno.prototype.module.debug.pages

/**
 * See [androidx.compose.foundation.lazy.LazyListScope.items].
 */
class ItemsKeyAccessor(
    private val key: Function1<@ParameterName(name = "item") Any?, Any>,
    private val items: List<Any?>,
): Function1<@ParameterName(name = "index") Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
