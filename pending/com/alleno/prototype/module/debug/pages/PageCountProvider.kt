package com.alleno.prototype.module.debug.pages

/**
 * Wraps a fixed page count in a lambda for rememberPagerState.
 */
internal class PageCountProvider(private val count: Int) : () -> Int {
    override fun invoke(): Int {
        return count
    }
}
