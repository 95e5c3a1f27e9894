/*
 * Shows a TopOn splash ad that was loaded elsewhere, inside its own full-screen activity. launch
 * parks the ad in a process-wide AtomicReference and starts the activity with the scene name as an
 * extra. onCreate takes the ad out and hands the SDK its container view, or finishes at once if
 * nothing was waiting. A weak reference to the live instance lets the static finish() close the
 * screen from SDK callbacks.
 */
package soldavan.multiplatform.topon

import ad.views.ToponOpenBinding
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.anythink.core.api.ATShowConfig
import com.anythink.splashad.api.ATSplashAd
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

class TopOnOpenActivity : AppCompatActivity() {

    private var takenAd: ATSplashAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        activityRef = WeakReference(this)
        window.decorView.apply {
            systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        val view = ToponOpenBinding.inflate(layoutInflater)
        setContentView(view.root)

        // getAndSet(null) makes the hand-off single-use, so a recreated activity finds null and
        // finishes instead of showing the same ad twice.
        val adToShow = pendingAd.getAndSet(null)
        takenAd = adToShow
        val sceneName = intent.getStringExtra(SCENE_NAME_KEY).orEmpty()
        if (adToShow == null) {
            finish()
            return
        }
        adToShow.show(
            this,
            view.adContainer,
            null,
            ATShowConfig.Builder()
                .scenarioId(sceneName)
                .build()
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the slot only if it still holds this instance's ad, so an ad queued by a newer
        // launch is kept.
        pendingAd.compareAndSet(takenAd, null)
        // The identity check keeps an older instance's destroy from dropping a newer instance's
        // reference.
        if (activityRef?.get() === this) activityRef = null
    }

    companion object {
        const val SCENE_NAME_KEY = "sceneName"

        private val pendingAd = AtomicReference<ATSplashAd?>()
        private var activityRef: WeakReference<TopOnOpenActivity>? = null

        fun launch(context: Context, sceneName: String, thirdPartyAd: ATSplashAd) {
            pendingAd.set(thirdPartyAd)
            val intent = Intent(context, TopOnOpenActivity::class.java).apply {
                putExtra(SCENE_NAME_KEY, sceneName)
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
        }

        fun finish() {
            activityRef?.get()?.finish()
        }
    }
}
