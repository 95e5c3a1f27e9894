/*
 * Represents a consent outcome as one shared allow object or a block that carries a reason, and
 * each prints a short label.
 */
package soldavan.multiplatform

internal sealed class ConsentDecision {
    object AllowDecision : ConsentDecision() {
        override fun toString(): String = "Allow"
    }

    data class BlockDecision(val reason: String) : ConsentDecision() {
        override fun toString(): String = "Block($reason)"
    }
}
