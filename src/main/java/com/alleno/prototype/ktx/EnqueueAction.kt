/*
 * A singleton function object whose invocation does nothing.
 */
package com.alleno.prototype.ktx

object EnqueueAction : () -> Unit {
    override fun invoke() {
    }

}
