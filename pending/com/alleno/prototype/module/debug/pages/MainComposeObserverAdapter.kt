package com.alleno.prototype.module.debug.pages

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a Kotlin function as a LiveData Observer; equality follows the wrapped function.
private class MainComposeObserverAdapter(
    private val function:(String?) -> Unit
) : Observer<String?>, FunctionAdapter  {
    override fun onChanged(value: String?) {
        function(value)
    }

    override val functionDelegate: kotlin.Function<*>
        get() = function
    /**
     * Adapters wrapping the same function compare equal, so a new wrapper matches one already
     * registered when added or removed.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    override fun hashCode(): Int = functionDelegate.hashCode()
}
