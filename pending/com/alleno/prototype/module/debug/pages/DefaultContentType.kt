package com.alleno.prototype.module.debug.pages

/**
 * Content-type function that gives every item the same null type.
 */
object DefaultContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
