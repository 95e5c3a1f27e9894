/*
 * Main-thread helpers built on isMainThread: an assertion, a helper that always posts, and one
 * that runs inline or posts.
 */
package soldavan.multiplatform

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

fun checkMainThread(lazyMessage: (() -> Any?)? = null) {
    if (!isMainThread()) {
        // A missing lambda, or one that returns null, falls back to the default message.
        throw IllegalStateException((lazyMessage?.invoke() ?: "Must be called from the main thread.").toString())
    }
}

fun postOnMainThread(action: () -> Unit): Job {
    // Each call creates a new MainScope, so the returned Job is the only handle for cancelling it.
    return MainScope().launch { action() }
}

fun runOnMainThread(action: () -> Unit) {
    if (isMainThread()) {
        action()
    } else {
        postOnMainThread(action)
    }
}
