/*
 * Closed set of modes: immediate, a fixed millisecond delay, or serial.
 */
package soldavan.multiplatform

internal sealed class DelayPolicy {
	data object Immediate : DelayPolicy()

	data class Delay(val delayMillis: Long) : DelayPolicy()

	data object Serial : DelayPolicy()
}
