/*
 * Holds two values as a serializable pair that prints as (first, second).
 */
package core

import java.io.Serializable

data class AdPair<A, B>(
    val first: A,
    val second: B
) : Serializable {
    override fun toString(): String = "($first, $second)"
}
