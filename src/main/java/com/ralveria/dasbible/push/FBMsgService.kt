package com.ralveria.dasbible.push

import android.os.Bundle
import app.util2.HttpClient
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ralveria.dasbible.notifier.BaseNotification
import com.ralveria.dasbible.notifier.NotificationScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notification.NotificationData

/**
 * Receives the FCM token and messages. The token is bound to the app server (/push/bind); a
 * message is shown as the scene notification its actionMain names (see normalTypeEventName).
 */
class FBMsgService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        binding = true
        BindTokenCallback().invoke(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val d = message.data
        val data = NotificationData(
            d["msgId"] ?: message.messageId ?: "", d["msgType"]?.toIntOrNull() ?: 0, d["sid"] ?: "",
            d["priority"]?.toIntOrNull() ?: 0, d["actionMain"] ?: "", d["cardStyle"] ?: "",
            d["contentId"] ?: "", d["title"] ?: "", d["icon"] ?: "", d["description"] ?: "", d["extra"] ?: ""
        )
        CoroutineScope(Dispatchers.Main).launch { HandlePushMessageSuspendLambda(data).invokeSuspend() }
    }

    companion object {
        var lastBindTokenTime = 0L
        var lastBindTokenText = ""
        var binding = false

        fun startBinding() {
            CoroutineScope(Dispatchers.IO).launch { InitSuspendLambda.invokeSuspend() }
        }

        fun bindToken() {
            if (binding) return
            binding = true
            runCatching {
                FirebaseMessaging.getInstance().token
                    .addOnSuccessListener { BindTokenCallback().invoke(it) }
                    .addOnFailureListener { binding = false }
            }.onFailure { binding = false }
        }

        suspend fun doBindToken(token: String): Boolean = withContext(Dispatchers.IO) {
            HttpClient.postBaseItem("/push/bind", hashMapOf("token" to token))?.code == 0
        }

        suspend fun handlePushMessage(data: NotificationData) {
            val notification = NotificationScheduler.obtainNotification(data.actionMain)
            withContext(Dispatchers.Main) {
                notification.show(BaseNotification.PUSH_MSG, Bundle().apply { putString("jump_push_id", data.msgId) })
            }
        }
    }
}
