package io.bidmachine.rendering.internal.state

import io.bidmachine.rendering.internal.CoroutineDispatchers

/**
 * Extends [BaseAdState] and adds scoping feature.
 *
 * @param coroutineDispatchers will be used for declaring scope's dispatcher.
 *
 */
internal class ScopedAdState(
    parent: String,
    val coroutineDispatchers: CoroutineDispatchers,
) : BaseAdState(parent) {

    /**
     * Built on first access. Concurrent first calls may each build an AdStateScope, but only one
     * is kept and returned.
     */
    val scope by lazy(LazyThreadSafetyMode.PUBLICATION) {
        AdStateScope(
            adState = this,
            coroutineDispatchers = coroutineDispatchers,
        )
    }
}
