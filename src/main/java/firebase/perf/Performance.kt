/*
 * Adds a Firebase.performance accessor and three wrappers. Each wrapper starts a Trace or
 * HttpMetric, runs a block, and stops it in a finally clause, so the measurement ends even when
 * the block throws.
 */
package firebase.perf

import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.HttpMetric
import com.google.firebase.perf.metrics.Trace

/**
 * Entry point for Firebase Performance Monitoring.
 */
val Firebase.performance: FirebasePerformance
    get() = FirebasePerformance.getInstance()

@Deprecated(
    message = "Migrate to use the KTX API from the main module: https://firebase.google.com/docs/android/kotlin-migration.",
    replaceWith = ReplaceWith(
        expression = "",
    ),
)
/**
 * Returns whatever the block returns, after stop has run.
 */
inline fun <T> Trace.measureTrace(block: (Trace) -> T): T {
    start()

    return try {
        block(this)
    } finally {
        stop()
    }
}

@Deprecated(
    message = "Migrate to use the KTX API from the main module: https://firebase.google.com/docs/android/kotlin-migration.",
    replaceWith = ReplaceWith(
        expression = "",
    ),
)
/**
 * Creates a new trace with the given name for each call, so every invocation is recorded
 * separately.
 */
inline fun <T> measureNamedTrace(name: String, block: (Trace) -> T): T {
    val trace = Trace.create(name)
    trace.start()

    return try {
        block(trace)
    } finally {
        trace.stop()
    }
}

@Deprecated(
    message = "Migrate to use the KTX API from the main module: https://firebase.google.com/docs/android/kotlin-migration.",
    replaceWith = ReplaceWith(
        expression = "",
    ),
)
/**
 * The block runs with the metric as receiver, so its setters can be called directly before stop
 * records it.
 */
inline fun HttpMetric.measureHttpMetric(block: HttpMetric.() -> Unit) {
    start()
    try {
        block()
    } finally {
        stop()
    }
}
