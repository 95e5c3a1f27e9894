/*
 * Sends events to Firebase Analytics after turning the parameter map into a Bundle. The
 * FirebaseAnalytics instance lives in the companion and is shared by every instance; it is created
 * on first use.
 */
package soldavan.multiplatform

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.AnyThread
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

internal class SoldavanAnalyticsForFirebase(
    private val context: Context,
) : SoldavanAnalytics {

    override fun logEvent(name: String, parameters: Map<String, Any>) {
        // Each map entry becomes a Pair that is spread into bundleOf, which throws on a value type
        // a Bundle cannot hold.
        firebaseAnalyticsInstance(context = context).logEvent(
            /* name = */ name,
            /* params = */ bundleOf(*parameters.toList().toTypedArray())
        )
    }

    companion object {

        /**
         * Volatile, so a thread that reads outside the lock sees an instance set by another
         * thread.
         */
        @Volatile
        private var firebaseAnalytics: FirebaseAnalytics? = null

        @SuppressLint("MissingPermission")
        @AnyThread
        private fun firebaseAnalyticsInstance(context: Context): FirebaseAnalytics {
            if (firebaseAnalytics == null) {
                synchronized(SoldavanAnalyticsForFirebase::class.java) {
                    // Checked again under the class lock so that racing threads call getInstance
                    // only once.
                    if (firebaseAnalytics == null) {
                        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                    }
                }
            }
            return firebaseAnalytics!!
        }

    }

}
