/*
 * Wraps one AdDispatcher.dispatch call, with its session, callback and iterator, as a no-argument
 * function for deferred invocation.
 */
package com.kwai.network.alliance

class DispatchIteratorTask(val dispatcher: AdDispatcher, val session: AdSession, val callback: AdCallback, val iterator: Iterator<*>) : () -> Unit {
    public override fun invoke() {
        dispatcher.dispatch(session, callback, iterator)
    }
}
