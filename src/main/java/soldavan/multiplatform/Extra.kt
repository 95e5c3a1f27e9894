/*
 * Pairs a value with an extra; withExtra attaches a String extra.
 */
package soldavan.multiplatform

internal data class Extra<T, E>(val data: T, val extra: E) {
    companion object {
        internal fun <T> T.withExtra(extra: String) = Extra(this, extra)
    }
}
