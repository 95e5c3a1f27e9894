@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")  // asListenableFuture is internal to ads-adservices-java
package ads.adid

import android.content.Context
import androidx.annotation.RequiresPermission
import androidx.privacysandbox.ads.adservices.adid.AdId
import androidx.privacysandbox.ads.adservices.adid.AdIdManager
import androidx.privacysandbox.ads.adservices.java.internal.asListenableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Provides a thin future-based abstraction around the AdServices `AdIdManager`. When no manager
 * can be obtained, [create] returns null.
 */
abstract class AdIdManagerFutures {

    /**
     * Requests the advertising ID asynchronously. Requires the caller to hold
     * `ACCESS_ADSERVICES_AD_ID`.
     */
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_AD_ID")
    abstract fun getAdIdAsync(): ListenableFuture<AdId>

    /**
     * Adapts the suspending AdIdManager.getAdId call into a ListenableFuture for callers that
     * cannot use coroutines.
     */
    class Api33Ext4JavaImpl(
        private val mAdIdManager: AdIdManager,
    ) : AdIdManagerFutures() {

        @RequiresPermission("android.permission.ACCESS_ADSERVICES_AD_ID")
        override fun getAdIdAsync(): ListenableFuture<AdId> {
            // A new scope is built on every call and never kept, so the returned future is the
            // only handle to the running request.
            return CoroutineScope(Dispatchers.Main).async {
                mAdIdManager.getAdId()
            }.asListenableFuture()
        }
    }

    companion object {
        /**
         * Creates an [AdIdManagerFutures] by wrapping the obtained ad id manager. Returns null when
         * no ad id manager can be obtained for the context.
         */
        @JvmStatic
        fun create(context: Context): AdIdManagerFutures? {
            // A null from obtain becomes a null result rather than a wrapper, so callers must
            // check for null before requesting an ID.
            return AdIdManager.obtain(context)?.let { Api33Ext4JavaImpl(it) }
        }
    }
}
