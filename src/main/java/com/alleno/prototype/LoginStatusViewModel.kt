/*
 * Holds a loading flag starting false and a login status starting at LOGINED as LiveData; both
 * setters must run on the main thread.
 */
package com.alleno.prototype

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.netease.nimlib.sdk.StatusCode

class LoginStatusViewModel:ViewModel(){

    val loading = MutableLiveData(false)
    val status = MutableLiveData(StatusCode.LOGINED)

    fun setStatus(code: StatusCode) {
        status.value = code
    }
    fun setLoading(l: Boolean) {
        loading.value = l
    }
}
