package io.bidmachine.rendering.internal.state

import io.bidmachine.rendering.internal.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.SupervisorJob

/**
 * Wraps [AdState] instance scoping its lifetime.
 *
 * @param adState that will be wrapped by [AdStateScope].
 * When [AdState] instance becomes destroyed current instance of [AdStateScope] will be destroyed too.
 *
 */
internal class AdStateScope(
    private val adState: AdState,
    coroutineDispatchers: CoroutineDispatchers,
) : CoroutineScope, AdState.AdStateObserver {

    override val coroutineContext =
        SupervisorJob() + coroutineDispatchers.scopeDispatcher()

    /**
     * An already destroyed state sends no further events, so the scope is cancelled at once
     * instead of observing.
     */
    init {
        if (adState.isDestroyed()) {
            cancel()
        } else {
            adState.addObserver(this)
        }
    }

    override fun onStateChanged(source: AdState, event: AdState.AdStateEvent) {
        // Work launched in this scope is cancelled only when its own state is destroyed.
        if (event == AdState.AdStateEvent.Destroyed && this.adState == source) {
            cancel()
            source.removeObserver(this)
        }
    }
}
