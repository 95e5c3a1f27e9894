// Stand-in for the BidMachine SDK (not served by the registry): the dispatchers the rendering code runs on.
package io.bidmachine.rendering.internal;

import kotlin.coroutines.CoroutineContext;

public interface CoroutineDispatchers {
    CoroutineContext scopeDispatcher();
}
