/*
 * Parameterless action that does nothing; DropdownMenuContent uses it for the first menu entry.
 */
package com.alleno.prototype.module.debug.pages

internal object NoOpMenuAction : () -> Unit {
    override fun invoke() {}
}
