/*
 * Binds a received push token through FBMsgService on the main dispatcher, and skips the bind when
 * the same token was bound recently. On success the bind time and token are stored in
 * FBMsgService's fields and persisted under the keys InitSuspendLambda reads at startup.
 * FBMsgService.binding is cleared at the end whether the bind ran, failed or was skipped.
 */
package com.ralveria.dasbible.push

import app.util2.DataStoreHelper
import app.util2.logDebug
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BindTokenCallback : (String) -> Unit {
	
	fun onTokenReceived(token: String) {
		CoroutineScope(Dispatchers.Main).launch {
			val now: Long = System.currentTimeMillis()
			// Skip binding when the same token was bound successfully within the last 12 hours
			if (FBMsgService.lastBindTokenTime == 0L || FBMsgService.lastBindTokenText.isEmpty() || FBMsgService.lastBindTokenText != token || now < FBMsgService.lastBindTokenTime || now - FBMsgService.lastBindTokenTime > 43200000L) {
				if (FBMsgService.doBindToken(token)) {
					FBMsgService.lastBindTokenTime = System.currentTimeMillis()
					FBMsgService.lastBindTokenText = token
					DataStoreHelper.putLong("sp_last_bind_token_time", System.currentTimeMillis())
					DataStoreHelper.putString("sp_last_bind_token_text", token)
					logDebug({ "bindTokenImpl, bind success" }, { "FBMsgSrvTag" })
				} else {
					logDebug({ "bindTokenImpl, bind fail" }, { "FBMsgSrvTag" })
				}
			} else {
				logDebug({ "bindTokenImpl, bind pre condition test fail" }, { "FBMsgSrvTag" })
			}
			FBMsgService.binding = false
		}
	}
	
	/**
	 * Lets an instance be passed wherever a (String) -> Unit callback is expected.
	 */
	override fun invoke(p1: String) {
		onTokenReceived(p1)
	}
	
}
