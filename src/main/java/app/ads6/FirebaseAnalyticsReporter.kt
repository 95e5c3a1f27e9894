/*
 * Sends ad impression events to Firebase Analytics. Each map entry becomes a bundle key and value,
 * and all instances share one lazily created analytics object.
 */
package app.ads6

import android.annotation.SuppressLint
import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import soldavan.multiplatform.AdImpressionTracker
import androidx.core.os.bundleOf

class FirebaseAnalyticsReporter(private val context: Context) : AdImpressionTracker {

    override fun trackEvent(name: String, parameters: Map<String, Any?>) {
        val analytics = getOrCreate(context)
        // Each map entry becomes a Pair, so a null value stays in the bundle.
        analytics.logEvent(name, bundleOf(*parameters.toList().toTypedArray()))
    }

    companion object {

        /**
         * Shared by every instance, so the context given on the first event is the one used.
         * Volatile makes the assignment visible to the unlocked check below.
         */
        @Volatile
        private var analytics: FirebaseAnalytics? = null

        @SuppressLint("MissingPermission")
        @androidx.annotation.AnyThread
        private fun getOrCreate(context: Context): FirebaseAnalytics {
            // Double-checked locking: the unlocked read skips the lock once the instance exists,
            // and the read under the lock stops two threads from both creating it.
            if (analytics == null) {
                synchronized(FirebaseAnalyticsReporter::class.java) {
                    if (analytics == null) {
                        analytics = FirebaseAnalytics.getInstance(context)
                    }
                }
            }
            return analytics!!
        }
    }
}
