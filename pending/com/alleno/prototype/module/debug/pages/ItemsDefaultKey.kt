/*
 * A key function that returns null for every item it is given.
 */
package com.alleno.prototype.module.debug.pages

/**
 * See [androidx.compose.foundation.lazy.LazyListScope.items].
 */
object ItemsDefaultKey : Function1<@ParameterName(name = "item") Any?, Any?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
