/*
 * Launches the rewarded form of the shared full screen ad activity. It passes the ad, the callback
 * and a reward listener through companion slots. The base class refuses to show the ad unless all
 * three are present, and calls the listener with a default reward whenever the ad is closed.
 */
package soldavan.multiplatform

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.ads6.AdCompletionCallback
import app.ads6.AdEventListener2
import app.ads6.NativePlatformAd
import java.util.concurrent.atomic.AtomicReference

class NativeMixRewardedAdActivity : NativeMixFullscreenAdActivity() {

    companion object {
        val pendingAd = AtomicReference<NativePlatformAd?>(null)
        val pendingCallback = AtomicReference<AdEventListener2?>(null)
        /**
         * This slot is only for this subclass; the base `onCreate` finishes the rewarded screen if
         * it is empty.
         */
        val pendingRewardListener = AtomicReference<AdCompletionCallback?>(null)

        fun start(context: Context, sceneName: String, ad: NativePlatformAd, callback: AdEventListener2, onUserEarnedRewardListener: AdCompletionCallback) {
            // All three slots are set before the launch; a later `start` replaces them, and
            // `onDestroy` clears them only while they still hold this ad.
            pendingAd.set(ad)
            pendingCallback.set(callback)
            pendingRewardListener.set(onUserEarnedRewardListener)
            val intent = Intent(context, NativeMixRewardedAdActivity::class.java)
            intent.putExtra("sceneName", sceneName)
            // Starting an activity from a non-Activity context requires a new task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
