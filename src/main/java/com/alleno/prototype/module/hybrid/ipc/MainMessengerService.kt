/*
 * Exposes a Messenger whose handler runs on the main looper and serves only messages of type
 * 100001. For each such request, the API name and message are read from its data bundle. They are
 * passed to IpcHandler.handleRequest together with the sender's replyTo and a newly obtained
 * message of type 100002 for the response. Messages of any other type are ignored.
 */
package com.alleno.prototype.module.hybrid.ipc

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import app.ipc.IpcHandler

/**
 * 通过Messenger同步处理IPC事件。
 */
class MainMessengerService : Service() {

    private var messenger: Messenger

    init {
        messenger = Messenger(object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    100001 -> {
                        val replyTo = msg.replyTo
                        val responseMsg = Message.obtain(null, 100002)
                        val apiName = msg.data.getString("KEY_API_NAME")
                        val apiMsg = msg.data.getString("KEY_API_MSG")
                        IpcHandler.handleRequest(this@MainMessengerService, replyTo, responseMsg, apiName, apiMsg)
                    }
                }
            }
        })
    }

    /**
     * Every bind receives the binder of the same Messenger created at construction.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return messenger.binder
    }

    companion object
}
