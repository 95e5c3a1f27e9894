/*
 * Holds one NotificationData and hands it to FBMsgService.handlePushMessage when invoked.
 */
package com.ralveria.dasbible.push

import notification.NotificationData

class HandlePushMessageSuspendLambda(private val notification: NotificationData) {
	
	suspend fun invokeSuspend() {
		FBMsgService.handlePushMessage(notification)
	}
	
}
