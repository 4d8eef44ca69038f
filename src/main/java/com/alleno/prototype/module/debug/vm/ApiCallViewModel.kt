/*
 * Holds Compose-observable names and the Retrofit calls enqueued by fetchData in VMFun, cancelling
 * those calls when the view model is cleared.
 */
package com.alleno.prototype.module.debug.vm

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import retrofit2.Call

class ApiCallViewModel : ViewModel() {

    private val names = mutableStateOf<List<String>>(mutableListOf())
    private val calls = ArrayList<Call<*>>()

    init {
        setNames(mutableListOf())
    }

    fun getCalls(): ArrayList<Call<*>> {
        return calls
    }

    fun getNames(): List<String> {
        return names.value

    }

    fun setNames(l: List<String>) {
        names.value = l
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling each registered call stops requests still in flight once the owning screen is
        // gone.
        calls.forEach { it.cancel() }
    }

}
