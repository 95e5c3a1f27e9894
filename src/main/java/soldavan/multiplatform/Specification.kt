package soldavan.multiplatform

import kotlin.random.Random

expect fun currentTimeInMillis(): Long

expect fun randomUUID(): String

/**
 * UUID, clock millis and a float in [0, 1), joined by "&&".
 */
internal fun newSessionId(): String {
    return "${randomUUID()}&&${currentTimeInMillis()}&&${Random.nextFloat()}"
}

internal expect fun Any.toStringHelper(vararg pairs: Pair<String, Any?>): String

/**
 * Start must come from currentTimeInMillis so both readings share a clock.
 */
internal fun take(startTimeInMillis: Long): Long =
    currentTimeInMillis() - startTimeInMillis
