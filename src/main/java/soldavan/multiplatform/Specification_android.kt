/*
 * Android clock, UUID and toString helpers used by the shared code.
 */
package soldavan.multiplatform

import android.os.SystemClock
import com.google.common.base.MoreObjects
import java.util.UUID

/**
 * Milliseconds since boot, counting deep sleep, rather than wall-clock time.
 */
fun currentTimeInMillis(): Long = SystemClock.elapsedRealtime()

fun randomUUID(): String = UUID.randomUUID().toString()

/**
 * Each pair becomes a key=value entry, in the order given.
 */
internal fun Any.toStringHelper(vararg pairs: Pair<String, Any?>): String =
    MoreObjects.toStringHelper(this).apply {
        pairs.forEach { (key, value) ->
            add(key, value)
        }
    }.toString()
