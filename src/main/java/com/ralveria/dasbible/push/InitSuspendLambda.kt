/*
 * Restores the last bound token and its bind time from DataStoreHelper into FBMsgService, then
 * calls bindToken at once. It also registers a screen-on receiver on the application context that
 * calls bindToken again. The fields are restored first because BindTokenCallback compares against
 * them when it decides whether to skip a bind.
 */
package com.ralveria.dasbible.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.ralveria.dasbible.BibleApplication
import app.util2.DataStoreHelper
import app.util2.logDebug
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object InitSuspendLambda {
	
	suspend fun invokeSuspend() {
		FBMsgService.lastBindTokenTime = DataStoreHelper.getLong("sp_last_bind_token_time", 0L)
		// A missing stored string becomes empty, which BindTokenCallback treats as never bound.
		FBMsgService.lastBindTokenText = DataStoreHelper.getString("sp_last_bind_token_text", "") ?: ""
		logDebug({ "init, call bindToken() from init, lastBindTime=${FBMsgService.lastBindTokenTime}, lastBindToken=${FBMsgService.lastBindTokenText}" }, { "FBMsgSrvTag" })
		FBMsgService.bindToken()
		MainScope().launch {
			// Rebind the token whenever the screen turns on
			val filter = IntentFilter(Intent.ACTION_SCREEN_ON)
			val receiver = object : BroadcastReceiver() {
				override fun onReceive(context: Context, intent: Intent?) {
					// The intent may be null, so its action is compared through a safe call.
					if (Intent.ACTION_SCREEN_ON == intent?.action) {
						logDebug({ "init.ACTION_SCREEN_ON, call bindToken() from ACTION_SCREEN_ON" }, { "FBMsgSrvTag" })
						FBMsgService.bindToken()
					}
				}
			}
			BibleApplication.context.registerReceiver(receiver, filter)
		}
	}
	
}
