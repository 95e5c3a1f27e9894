/*
 * Launches the interstitial form of the shared full screen ad activity. The ad and callback are
 * passed through companion slots rather than the intent; the base class reads them in `onCreate`
 * and clears them in `onDestroy`.
 */
package soldavan.multiplatform

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.ads6.AdEventListener2
import app.ads6.NativePlatformAd
import java.util.concurrent.atomic.AtomicReference

class NativeMixInterstitialAdActivity : NativeMixFullscreenAdActivity() {

    companion object {
        val pendingAd = AtomicReference<NativePlatformAd?>(null)
        val pendingCallback = AtomicReference<AdEventListener2?>(null)

        fun start(context: Context, sceneName: String, ad: NativePlatformAd, callback: AdEventListener2) {
            // The slots are filled before `startActivity`, so `onCreate` finds them; a second
            // `start` before then overwrites the first.
            pendingAd.set(ad)
            pendingCallback.set(callback)
            val intent = Intent(context, NativeMixInterstitialAdActivity::class.java)
            intent.putExtra("sceneName", sceneName)
            // A non-Activity context has no task to join, so the new activity needs its own.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

}
