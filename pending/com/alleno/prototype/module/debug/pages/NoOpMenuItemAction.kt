/*
 * Parameterless action that does nothing; DropdownMenuContent uses it for the last menu entry.
 */
package com.alleno.prototype.module.debug.pages

internal object NoOpMenuItemAction : () -> Unit {
    override fun invoke() {}
}
