/*
 * Lets a caller run an API through MainMessengerService over a bound Messenger. call packs the
 * request and gives it a fresh replyTo Messenger on the main looper, so each reply reaches only
 * its own callback. Requests made before the service is connected wait in a queue and are sent in
 * order once onServiceConnected runs. The single shared instance holds the connection state for
 * all callers.
 */
package app.ipc

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

/**
 * The client side of MainMessengerService: asks the main process for an API result (message 100001
 * with KEY_API_NAME and KEY_API_MSG) and hands the JSON of its reply (100002, KEY_API_PARAMS) to the
 * callback on the main thread.
 */
class IpcGateway private constructor() {

    private var service: Messenger? = null
    /**
     * Only the first queued request starts the bind; later ones wait for the same connection.
     */
    private val waiting = mutableListOf<Message>()

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            service = Messenger(binder)
            waiting.forEach { send(it) }
            waiting.clear()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
        }
    }

    fun call(context: Context, api: String, msg: String, callback: (JSONObject) -> Unit) {
        val reply = Messenger(object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(answer: Message) {
                if (answer.what != 100002) return
                val json = answer.data.getString("KEY_API_PARAMS")
                // A missing or empty payload gives the callback an empty JSONObject rather than
                // null.
                callback(if (json.isNullOrEmpty()) JSONObject() else JSON.parseObject(json))
            }
        })
        val request = Message.obtain(null, 100001)
        request.data = Bundle().apply {
            putString("KEY_API_NAME", api)
            putString("KEY_API_MSG", msg)
        }
        request.replyTo = reply
        if (service != null) {
            send(request)
        } else {
            waiting.add(request)
            if (waiting.size == 1) {
                val app = context.applicationContext
                app.bindService(Intent().setClassName(app, SERVICE), connection, Context.BIND_AUTO_CREATE)
            }
        }
    }

    private fun send(request: Message) {
        try {
            val target = service ?: throw IllegalStateException("service not connected")
            target.send(request)
        } catch (e: Exception) {
            // On a failed send the connection is dropped, so the next call binds again, and the
            // caller gets an empty 100002 reply, which the handler turns into an empty JSONObject.
            service = null
            runCatching { request.replyTo?.send(Message.obtain(null, 100002)) }
        }
    }

    companion object {
        private const val SERVICE = "com.alleno.prototype.module.hybrid.ipc.MainMessengerService"

        @JvmField
        val instance = IpcGateway()
    }
}
