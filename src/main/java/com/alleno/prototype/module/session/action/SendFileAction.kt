/*
 * Lets the user pick files, confirms the selection in a dialog that lists every file name, and
 * after confirmation sends each file as its own file message. Which message builder is used
 * depends on whether the container's session is a chat room. The send goes through the base
 * action's sendMessage, using its account and session type.
 */
package com.alleno.prototype.module.session.action

import com.alleno.prototype.R
import com.alleno.txutils.util.FilePicker
import com.alleno.txutils.widget.CusDialog
import com.netease.nim.uikit.business.session.actions.BaseAction
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import java.io.File

class SendFileAction : BaseAction(R.drawable.nim_message_plus_photo_selector, R.string.input_panel_file) {

    /**
     * A null file is silently ignored.
     */
    private fun sendFile(file: File?) {
        if (file != null) {
            val message = when {
                // 聊天室文件消息
                container != null && container.sessionType == SessionTypeEnum.ChatRoom -> {
                    ChatRoomMessageBuilder.createChatRoomFileMessage(account, file, file.name)
                }
                // 普通文件消息
                else -> {
                    MessageBuilder.createFileMessage(account, sessionType, file, file.name)
                }
            }

            sendMessage(message)
        }
    }

    private fun showSelector() {
        // 前两个参数使用默认值
        FilePicker.pick(callback = object : FilePicker.PickCallback {
            override fun onCancel() {

            }

            // Null entries are dropped; if none remain, no dialog is shown and nothing is sent.
            override fun onSuccess(files: List<File>) {
                val filesNotNull = files.filterNotNull()
                if (filesNotNull.isNotEmpty()) {
                    val content = buildString {
                        append("确认发送以下文件么？")
                        append("\n")
                        filesNotNull.forEach {
                            append(it.name)
                            append("\n")
                        }
                    }
                    CusDialog(activity).apply {
                        setTitle("提示")
                        setContent(content)
                        setCancelButton("取消", null)
                        // The dialog is dismissed first, then the files are sent one by one in the
                        // order the picker returned them.
                        setConfirmButton("确认") { dialog, _ ->
                            dialog.dismiss()
                            filesNotNull.forEach { file ->
                                sendFile(file)
                            }
                        }
                        showDialog(false)
                    }
                }
            }
        })
    }

    override fun onClick() {
        showSelector()
    }

}
