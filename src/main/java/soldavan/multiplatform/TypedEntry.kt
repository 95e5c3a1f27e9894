/*
 * Pairs a KeyedItem key with a value of one fixed type, so a when over the sealed variants can
 * cover every case without an else branch.
 */
package soldavan.multiplatform

import app.ads6.KeyedItem

/**
 * Typed entry pairing a [key] with a typed value.
 */
sealed interface TypedEntry {
    val key: KeyedItem

    /**
     * This is the only variant whose value may be null.
     */
    data class StringEntry(
        override val key: KeyedItem,
        val value: String?
    ) : TypedEntry

    data class DoubleEntry(
        override val key: KeyedItem,
        val value: Double
    ) : TypedEntry

    data class IntEntry(
        override val key: KeyedItem,
        val value: Int
    ) : TypedEntry

    data class LongEntry(
        override val key: KeyedItem,
        val value: Long
    ) : TypedEntry

    data class BooleanEntry(
        override val key: KeyedItem,
        val value: Boolean
    ) : TypedEntry
}
