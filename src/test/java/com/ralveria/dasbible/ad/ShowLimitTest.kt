package com.ralveria.dasbible.ad

import ads.AdCallback
import android.os.Looper
import app.reader.awaitMain
import app.reader.clockAtNow
import app.reader.closeStandInAd
import app.util2.DataStoreHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ralveria.dasbible.module.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import java.time.Duration

/**
 * The ad layer's show limit (AdLimitShowManager, Remote Config soldavan_ad_limit_show_config): with "tsf"
 * false the day's first show request is refused, and the next one (tif 0 requests later) shows.
 */
@RunWith(AppTestRunner::class)
class ShowLimitTest {

    private val events = mutableListOf<String>()
    private val listener = object : AdCallback() {
        override fun onAdFailed() { events += "failed" }
        override fun onAdClosed() { events += "closed" }
    }

    private fun showNextChapterInterstitial(main: MainActivity): String {
        events.clear()
        AdManager.loadInterstitialAd2(main, AdPlacements.NEXTCHAPTER_INTER)
        awaitMain { AdManager.isInterstitialReady(main, AdPlacements.NEXTCHAPTER_INTER) }
        AdManager.showInterstitialAd2(main, AdPlacements.NEXTCHAPTER_INTER, listener, main.lifecycle)
        closeStandInAd()
        awaitMain { "closed" in events || "failed" in events }
        return events.last()
    }

    @Test
    fun theDaysFirstShowRequestIsRefusedAndTheNextShows() {
        runBlocking { DataStoreHelper.putInt("ad_show_count", 1) }
        clockAtNow()
        val config = FirebaseRemoteConfig.getInstance()
        val item = """{"switch": 1, "tsf": false, "tif": 0, "til": 0}"""
        // The app's own interstitial interval is off: only the show limit applies.
        val limits = mapOf("soldavan_ad_limit_show_config" to """{"n": $item, "non_n": $item}""", "wmb_ads_limited" to "0")
        config.setDefaultsAsync(config.all.mapValues { it.value.asString() } + limits)
        awaitMain { config.getString("wmb_ads_limited") == "0" }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()

        assertEquals("failed", showNextChapterInterstitial(main))
        assertEquals("closed", showNextChapterInterstitial(main))
    }
}
