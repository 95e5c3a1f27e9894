/*
 * Launches the open ad form of the shared full screen ad activity. The ad and callback are placed
 * in companion slots, which the base class reads in `onCreate` and clears in `onDestroy`.
 */
package soldavan.multiplatform

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.ads6.AdEventListener2
import app.ads6.NativePlatformAd
import java.util.concurrent.atomic.AtomicReference

class NativeMixOpenAdActivity : NativeMixFullscreenAdActivity() {

    companion object {
        val pendingAd = AtomicReference<NativePlatformAd?>(null)
        val pendingCallback = AtomicReference<AdEventListener2?>(null)

        fun start(context: Context, sceneName: String, ad: NativePlatformAd, callback: AdEventListener2) {
            // The slots are filled before the launch so the new screen can read them; a later
            // `start` replaces them.
            pendingAd.set(ad)
            pendingCallback.set(callback)
            val intent = Intent(context, NativeMixOpenAdActivity::class.java)
            intent.putExtra("sceneName", sceneName)
            // Starting an activity from a non-Activity context requires `FLAG_ACTIVITY_NEW_TASK`.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

}
