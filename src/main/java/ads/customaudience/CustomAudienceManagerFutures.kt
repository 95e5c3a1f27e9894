/*
 * Exposes the suspend-based custom audience calls as ListenableFuture methods for callers that
 * cannot use coroutines. from() asks the platform for a CustomAudienceManager and wraps it in the
 * private implementation only when one exists, so callers must handle a null result. Each
 * implemented method starts its suspend call in a fresh coroutine on the default dispatcher and
 * returns that Deferred converted to a future. All three calls need the custom audience permission
 * before they are invoked.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")  // asListenableFuture is internal to ads-adservices-java
package ads.customaudience

import androidx.privacysandbox.ads.adservices.customaudience.CustomAudienceManager
import androidx.privacysandbox.ads.adservices.customaudience.FetchAndJoinCustomAudienceRequest
import androidx.privacysandbox.ads.adservices.customaudience.JoinCustomAudienceRequest
import androidx.privacysandbox.ads.adservices.customaudience.LeaveCustomAudienceRequest
import android.content.Context
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresPermission
import androidx.privacysandbox.ads.adservices.java.internal.asListenableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Callers get instances only through from(), since the single implementation is private.
 */
abstract class CustomAudienceManagerFutures {
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_CUSTOM_AUDIENCE")
    abstract fun fetchAndJoinCustomAudienceAsync(fetchAndJoinCustomAudienceRequest: FetchAndJoinCustomAudienceRequest): ListenableFuture<Unit>

    @RequiresPermission("android.permission.ACCESS_ADSERVICES_CUSTOM_AUDIENCE")
    abstract fun joinCustomAudienceAsync(joinCustomAudienceRequest: JoinCustomAudienceRequest): ListenableFuture<Unit>

    @RequiresPermission("android.permission.ACCESS_ADSERVICES_CUSTOM_AUDIENCE")
    abstract fun leaveCustomAudienceAsync(leaveCustomAudienceRequest: LeaveCustomAudienceRequest): ListenableFuture<Unit>

    /**
     * The manager is declared nullable, but from() only builds this with a non-null manager, so
     * the !! below cannot fail on that path.
     */
    private class Api33Ext4JavaImpl(private val customAudienceManager: CustomAudienceManager?) :
        CustomAudienceManagerFutures() {
        @DoNotInline
        @RequiresPermission("android.permission.ACCESS_ADSERVICES_CUSTOM_AUDIENCE")
        override fun fetchAndJoinCustomAudienceAsync(request: FetchAndJoinCustomAudienceRequest): ListenableFuture<Unit> {
            // A new scope is made per call and not kept anywhere, so the returned future is the
            // caller's only handle on the work.
            return CoroutineScope(Dispatchers.Default).async {
                customAudienceManager!!.fetchAndJoinCustomAudience(request)
            }.asListenableFuture()
        }

        @DoNotInline
        @RequiresPermission("android.permission.ACCESS_ADSERVICES_CUSTOM_AUDIENCE")
        override fun joinCustomAudienceAsync(request: JoinCustomAudienceRequest): ListenableFuture<Unit> {
            // Same path as fetchAndJoin: the future completes when joinCustomAudience finishes on
            // the default dispatcher.
            return CoroutineScope(Dispatchers.Default).async {
                customAudienceManager!!.joinCustomAudience(request)
            }.asListenableFuture()
        }

        @DoNotInline
        @RequiresPermission("android.permission.ACCESS_ADSERVICES_CUSTOM_AUDIENCE")
        override fun leaveCustomAudienceAsync(request: LeaveCustomAudienceRequest): ListenableFuture<Unit> {
            // The Unit result only signals that leaving finished.
            return CoroutineScope(Dispatchers.Default).async {
                customAudienceManager!!.leaveCustomAudience(request)
            }.asListenableFuture()
        }
    }

    companion object {
        @JvmStatic
        fun from(context: Context): CustomAudienceManagerFutures? {
            // obtain yields null when the device offers no custom audience service, and from()
            // then returns null instead of building a wrapper.
            val customAudienceManager = CustomAudienceManager.obtain(context)
            if (customAudienceManager != null) {
                return Api33Ext4JavaImpl(customAudienceManager)
            }
            return null;
        }
    }
}
