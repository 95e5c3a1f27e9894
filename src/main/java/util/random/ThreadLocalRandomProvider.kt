/*
 * Backs a Kotlin Random with ThreadLocalRandom, fetching the current thread's generator on each
 * call so one instance can be shared across threads. Each range's lower bound is inclusive and its
 * upper bound exclusive.
 */
package util.random

import kotlin.random.AbstractPlatformRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : AbstractPlatformRandom() {
    override fun nextInt(from: Int, until: Int): Int =
        ThreadLocalRandom.current().nextInt(from, until)

    override fun nextDouble(domain: Double): Double =
        ThreadLocalRandom.current().nextDouble(domain)

    override fun nextLong(rangeTo: Long): Long =
        ThreadLocalRandom.current().nextLong(rangeTo)

    override fun nextLong(rangeStart: Long, rangeTo: Long): Long =
        ThreadLocalRandom.current().nextLong(rangeStart, rangeTo)

    override val impl: Random get() = ThreadLocalRandom.current()
}
