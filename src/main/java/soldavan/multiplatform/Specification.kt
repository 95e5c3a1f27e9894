/*
 * Makes session ids and measures elapsed time on the platform clock.
 */
package soldavan.multiplatform

import kotlin.random.Random

internal fun newSessionId(): String {
    return "${randomUUID()}&&${currentTimeInMillis()}&&${Random.nextFloat()}"
}

/**
 * Only meaningful when startTimeInMillis also came from currentTimeInMillis.
 */
internal fun take(startTimeInMillis: Long): Long =
    currentTimeInMillis() - startTimeInMillis
