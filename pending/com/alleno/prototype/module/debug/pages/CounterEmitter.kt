/*
 * Collects Int values from a flow and writes each one as decimal text into the shared countText
 * state through setTextValue.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.flow.FlowCollector

class CounterEmitter<T>(private val countText: MutableState<String>) : FlowCollector<Int> {
    public final suspend fun emitValue(value: Int) {
        setTextValue(countText, value.toString())
    }

    override suspend fun emit(value: Int) {
        emitValue(value)
    }
}
