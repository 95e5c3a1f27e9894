package com.ralveria.dasbible.ad

import ads.AdCallback
import android.os.Looper
import app.reader.awaitMain
import app.reader.clockAtNow
import app.reader.closeStandInAd
import app.ads6.BeijingTimeHelper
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
import soldavan.multiplatform.AdFrequencyControlManager
import soldavan.multiplatform.Configuration
import soldavan.multiplatform.SoldavanPlatform
import start.AppTestRunner
import java.time.Duration

/**
 * The ad layer's frequency control (AdFrequencyControlManager): a newer soldavan_config from Remote Config
 * caps the next-chapter placement at one show a day and interstitials at two; a show beyond either cap is refused.
 */
@RunWith(AppTestRunner::class)
class AdFrequencyControlTest {

    private val events = mutableListOf<String>()
    private val listener = object : AdCallback() {
        override fun onAdShowed() { events += "showed" }
        override fun onAdFailed() { events += "failed" }
        override fun onAdClosed() { events += "closed" }
    }

    /** Shows the placement, past the layer's 30 s full-screen interval since the last one. */
    private fun show(main: MainActivity, placement: String): String {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        events.clear()
        AdManager.loadInterstitialAd2(main, placement)
        AdManager.showInterstitialAd2(main, placement, listener, main.lifecycle)
        closeStandInAd { "failed" in events }
        awaitMain { "closed" in events || "failed" in events }
        return events.last()
    }

    @Test
    fun showsBeyondThePlacementAndTypeCapsAreRefused() {
        runBlocking { DataStoreHelper.putInt("ad_show_count", 1) }
        clockAtNow()
        val app = RuntimeEnvironment.getApplication()
        val capped = app.assets.open("soldavan.config").reader().readText()
            .replace("\"version\": \"1.0.0\",", "\"version\": \"1.0.1\", \"global_control\": {\"frequency_switch\": true}, " +
                "\"ad_type_controls\": {\"interstitial\": {\"max_displays\": 2}},")
            .replace("{\"name\": \"WB_nextchapter_Inter\",", "{\"name\": \"WB_nextchapter_Inter\", \"max_displays\": 1,")
        val config = FirebaseRemoteConfig.getInstance()
        // The app's own interstitial interval (wall clock, which the test cannot move) is off: only the caps apply.
        config.setDefaultsAsync(config.all.mapValues { it.value.asString() } + ("soldavan_config" to capped) + ("wmb_ads_limited" to "0"))
        awaitMain { config.getString("soldavan_config") == capped }
        // Remote Config's real-time update tells the layer which keys changed, as Firebase does on a phone.
        Configuration.onKeysChanged(setOf("soldavan_config"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        shadowOf(app).clearNextStartedActivities()

        assertEquals("closed", show(main, AdPlacements.NEXTCHAPTER_INTER))
        assertEquals("failed", show(main, AdPlacements.NEXTCHAPTER_INTER))
        assertEquals("closed", show(main, AdPlacements.LEVEL_INTER))
        assertEquals("failed", show(main, AdPlacements.VERSE_INTER))
    }

    @Test
    fun aClickKeepsTheLastDisplayTimeOfTheMinimumInterval() {
        clockAtNow()
        val shown = System.currentTimeMillis()
        AdFrequencyControlManager.recordAdDisplay(AdPlacements.NEXTCHAPTER_INTER, 1, shown)
        AdFrequencyControlManager.recordAdClick(AdPlacements.NEXTCHAPTER_INTER, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val stats = SoldavanPlatform.instance.driver.platformQueries
            .getFrequencyStats(BeijingTimeHelper.currentDayKey(), "global", "global").executeAsOne()
        assertEquals(1L, stats.click_count)
        assertEquals(shown, stats.last_display_time)
    }
}
