/*
 * Hosts a TradPlus splash full screen. launch parks the TPSplash in a static slot and starts this
 * activity, and onCreate takes it from that slot once and shows it into the layout's adContainer.
 * A weak reference to the newest instance lets finishCurrent close it from outside. onDestroy
 * clears the slot and the reference only when they still belong to this instance, so a newer
 * launch is not disturbed.
 */
package soldavan.multiplatform.tradplus

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import ad.views.TradPlusOpenBinding
import com.tradplus.ads.open.splash.TPSplash
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

internal class TradPlusOpenActivity : AppCompatActivity() {

    companion object {
        private const val SCENE_NAME_KEY = "sceneName"

        /**
         * Weak, so the companion does not keep a destroyed activity alive. It is set in onCreate
         * and cleared by clearIfCurrent.
         */
        private var currentActivity: WeakReference<TradPlusOpenActivity>? = null
        /**
         * Carries the splash from launch to onCreate; it is set before startActivity so it is in
         * place when the activity is created.
         */
        private val pendingSplash = AtomicReference<TPSplash>()

        private fun clearIfCurrent(activity: TradPlusOpenActivity) {
            if (currentActivity?.get() === activity) currentActivity = null
        }

        fun finishCurrent() {
            currentActivity?.get()?.finish()
        }

        fun launch(context: Context, sceneName: String, splashAd: TPSplash) {
            pendingSplash.set(splashAd)
            context.startActivity(
                Intent(context, TradPlusOpenActivity::class.java).apply {
                    putExtra(SCENE_NAME_KEY, sceneName)
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                },
            )
        }

    }

    /**
     * Remembered so onDestroy can clear pendingSplash only if it still holds this splash.
     */
    private var takenSplash: TPSplash? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // Registered before the splash is shown, so finishCurrent can reach this instance while
        // the ad is up.
        currentActivity = WeakReference(this)

        // Dark status bar icons.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        val binding = TradPlusOpenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // getAndSet hands the splash to one instance only. An instance created later without a new
        // launch, such as one recreated by the system, finds null and finishes at once.
        val splash = pendingSplash.getAndSet(null)
        takenSplash = splash
        val sceneName = intent.getStringExtra(SCENE_NAME_KEY).orEmpty()

        when (splash) {
            null -> finish()
            else -> splash.showAd(binding.adContainer, sceneName)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drop the splash this instance took if it is pending again, so it is not shown by a later instance.
        pendingSplash.compareAndSet(takenSplash, null)
        // Compares by identity, so a newer instance created before this one is destroyed keeps its
        // reference.
        clearIfCurrent(this)
    }

}
