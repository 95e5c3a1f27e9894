package app.ads6

import kotlin.random.Random
import kotlinx.serialization.json.Json

/**
 * The synchronized lazy builds the Json instance only once, even when first accessed concurrently.
 */
@JvmField
val jsonInstance: Lazy<Json> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Json { ignoreUnknownKeys = true } };

val json: Json
    get() = jsonInstance.value;

// Joins randomUuid(), elapsedRealtime() and a random float, separated by "&&".
fun buildCacheKey(): String {
    return randomUuid() + "&&" + elapsedRealtime() + "&&" + Random.nextFloat();
}

/**
 * startTime must come from elapsedRealtime(), otherwise the difference mixes two clocks.
 */
fun elapsedSince(startTime: Long): Long {
    return elapsedRealtime() - startTime;
}
