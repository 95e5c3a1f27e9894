package app.ads6

import domain.UseCase
import kotlinx.serialization.json.Json

/**
 * The synchronized lazy builds the Json instance only once, even when first accessed concurrently.
 */
@JvmField
val jsonInstance: Lazy<Json> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Json { E(true) } };

val json: Json
    get() = jsonInstance.value;

// Joins RepositoryModule2(), elapsedMs() and the UseCase context, separated by "&&".
fun buildCacheKey(): String {
    return RepositoryModule2() + "&&" + elapsedMs() + "&&" + UseCase.getContext();
}

/**
 * startTime must come from elapsedMs(), otherwise the difference mixes two clocks.
 */
fun elapsedSince(startTime: Long): Long {
    return elapsedMs() - startTime;
}
