/*
 * Fetches the device list from AccountApi when the ViewModel is created and on each reload, then
 * publishes either the list or a failure through deviceList. The loading flag is raised before
 * each request and cleared after the result is set. A private await extension turns the
 * callback-based Retrofit Call into a suspend call that resumes with an HttpResultNew in both the
 * success and the error callback, so loadData only has to inspect data.
 */
package com.alleno.prototype.module.setting.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.AccountApi
import com.blankj.utilcode.util.ActivityUtils
import com.alleno.prototype.network.callback.MyResponseCallback
import com.alleno.txutils.ServiceFactory
import com.alleno.txutils.network.exception.TxException
import com.alleno.txutils.network.model.DeviceInfo
import com.alleno.txutils.network.model.HttpResultNew
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import retrofit2.Call
import kotlin.coroutines.resume

class VMDeviceList : ViewModel() {
    private val _deviceList: MutableLiveData<Result<List<DeviceInfo>>> = MutableLiveData()
    val deviceList: LiveData<Result<List<DeviceInfo>>>
        get() = _deviceList
    private val _loading: MutableLiveData<Boolean> = MutableLiveData()
    val loading: LiveData<Boolean>
        get() = _loading

    private fun loadData() {
        viewModelScope.launch {
            _loading.value = true
            val response = withContext(Dispatchers.Main) {
                ServiceFactory.getService(AccountApi::class.java)
                    .getDevices().await()
            }
            // A null or empty list counts as failure, so a successful response with [] still
            // yields Result.failure wrapping the whole response.
            if (!response.data.isNullOrEmpty()) {
                _deviceList.value = Result.success(response.data!!)
            } else {
                _deviceList.value = Result.failure(TxException(response))
            }
            _loading.value = false
        }
    }

    private suspend fun Call<HttpResultNew<List<DeviceInfo>>>.await(showLoading: Boolean = false)
            : HttpResultNew<List<DeviceInfo>> = suspendCancellableCoroutine {
        // loadData passes no argument, so showLoading is false and no activity is handed to the
        // callback.
        val topActivity = if (showLoading) ActivityUtils.getTopActivity() else null
        enqueue(object : MyResponseCallback<HttpResultNew<List<DeviceInfo>>>(topActivity) {
            override fun onError(e: TxException?) {
                val result = HttpResultNew<List<DeviceInfo>>()
                result.apply {
                    success = false
                    code = e?.resultCode ?: -1
                    message = e?.detailMessage ?: ""
                }
                it.resume(result)
            }

            override fun onSuccess(result: HttpResultNew<List<DeviceInfo>>) {
                result.run {
                    success = true
                    it.resume(this)
                }
            }

            override fun onFinish() {
                super.onFinish()
            }
        })
        // `this` is the receiver Call, so cancelling the coroutine, as when viewModelScope is
        // cleared, cancels the network request.
        it.invokeOnCancellation {
            this.cancel()
        }
    }

    fun reload() {
        loadData()
    }

    /**
     * Starts the first load at construction, so deviceList gets a value without any call to
     * reload.
     */
    init {
        loadData()
    }


}
