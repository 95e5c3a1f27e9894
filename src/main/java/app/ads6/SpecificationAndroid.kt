/*
 * Android versions of the clock, ID and debug-string helpers, built on SystemClock, UUID and
 * Guava's MoreObjects.
 */
package app.ads6

import android.os.SystemClock
import com.google.common.base.MoreObjects
import java.util.UUID

/**
 * Counts from boot and includes deep sleep, so changes to the wall clock do not affect it.
 */
fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()

fun randomUuid(): String = UUID.randomUUID().toString()

fun Any.describeObject(vararg pairs: Pair<String, Any?>): String {
    val helper = MoreObjects.toStringHelper(this)
    pairs.forEach { (key, value) ->
        helper.add(key, value)
    }
    return helper.toString()
}
