/*
 * Hands out increasing notification ids, starting at 102, one per synchronized call.
 */
package com.ralveria.dasbible.notifier

object NotificationIdHelper {
    @Volatile
    private var autoId = 101

    @Synchronized
    fun getAutoId(): Int {
        autoId += 1
        return autoId
    }
}
