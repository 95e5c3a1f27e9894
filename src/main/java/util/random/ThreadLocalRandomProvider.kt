package util.random

import rng.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Each call fetches the calling thread's own generator, so a cached current() must not be shared
 * across threads.
 */
class ThreadLocalRandomProvider : RandomSource() {
    override fun nextInt(from: Int, until: Int): Int =
        ThreadLocalRandom.current().nextInt(from, until)

    override fun nextDouble(domain: Double): Double =
        ThreadLocalRandom.current().nextDouble(domain)

    override fun nextLongUpTo(rangeTo: Long): Long =
        ThreadLocalRandom.current().nextLong(rangeTo)

    override fun nextLongRange(rangeStart: Long, rangeTo: Long): Long =
        ThreadLocalRandom.current().nextLong(rangeStart, rangeTo)

    override val random: Random get() = ThreadLocalRandom.current()
}
