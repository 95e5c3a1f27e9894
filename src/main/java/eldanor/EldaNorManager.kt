/*
 * Wraps the privacy sandbox ProtectedSignalsManager so Java callers can update protected signals
 * through a ListenableFuture instead of a suspend function. create returns null when the platform
 * manager cannot be obtained. Otherwise it returns a private implementation that holds the
 * manager. Each update call starts a coroutine on the main dispatcher and converts its Deferred
 * into a future.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")  // asListenableFuture is internal to ads-adservices-java
package eldanor

import android.content.Context
import androidx.annotation.RequiresPermission
import com.google.common.util.concurrent.ListenableFuture
import androidx.privacysandbox.ads.adservices.java.internal.asListenableFuture
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import androidx.annotation.DoNotInline
import androidx.privacysandbox.ads.adservices.signals.ProtectedSignalsManager
import androidx.privacysandbox.ads.adservices.signals.UpdateSignalsRequest

/**
 * Exposes the suspending signals update as a [ListenableFuture].
 */
abstract class EldaNorManager {
    /**
     * Callers must hold the protected-signals permission named here before calling.
     */
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_PROTECTED_SIGNALS")
    abstract fun updateSignalsAsync(request: UpdateSignalsRequest): ListenableFuture<Unit>


    companion object {
        @JvmStatic
        fun create(context: Context): EldaNorManager? {
            return ProtectedSignalsManager.obtain(context)?.let { delegate -> JavaImpl(delegate) }
        }
    }

    private class JavaImpl(private val delegate: ProtectedSignalsManager?) : EldaNorManager() {
        @DoNotInline
        @RequiresPermission("android.permission.ACCESS_ADSERVICES_PROTECTED_SIGNALS")
        override fun updateSignalsAsync(request: UpdateSignalsRequest): ListenableFuture<Unit> {
            return CoroutineScope(Dispatchers.Main).async {
                // delegate is never null here, because create builds this class only from a
                // non-null manager.
                delegate!!.updateSignals(request)
            }.asListenableFuture()
        }
    }
}
