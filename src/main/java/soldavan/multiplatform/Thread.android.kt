/*
 * Detects the main thread by comparing the main Looper with the calling thread's Looper.
 */
package soldavan.multiplatform

import android.os.Looper

fun isMainThread(): Boolean {
    return Looper.getMainLooper() == Looper.myLooper()
}

fun currentThreadName(): String? {
    return Thread.currentThread().name
}
