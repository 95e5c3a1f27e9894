package com.ralveria.dasbible.ad

import ads.AdCallback
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import app.reader.awaitMain
import app.reader.clockAtNow
import app.util2.DataStoreHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ralveria.dasbible.module.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import stubs.ads.StubAdActivity
import java.time.Duration

/**
 * The ad layer's CTR limit (CtrLimiter, Remote Config soldavan_ctr_*): once the day's clicks reach the
 * configured count, no further ad shows that day.
 */
@RunWith(AppTestRunner::class)
class CtrLimitTest {

    private val events = mutableListOf<String>()
    private val listener = object : AdCallback() {
        override fun onAdShowed() { events += "showed" }
        override fun onAdFailed() { events += "failed" }
        override fun onAdClicked() { events += "clicked" }
        override fun onAdClosed() { events += "closed" }
    }

    private fun showNextChapterInterstitial(main: MainActivity) {
        AdManager.loadInterstitialAd2(main, AdPlacements.NEXTCHAPTER_INTER)
        awaitMain { AdManager.isInterstitialReady(main, AdPlacements.NEXTCHAPTER_INTER) }
        AdManager.showInterstitialAd2(main, AdPlacements.NEXTCHAPTER_INTER, listener, main.lifecycle)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun noAdShowsAfterTheDaysClickLimit() {
        runBlocking { DataStoreHelper.putInt("ad_show_count", 1) }
        clockAtNow()
        val config = FirebaseRemoteConfig.getInstance()
        // The app's own interstitial interval (wall clock, which the test cannot move) is off: only the CTR limit applies.
        val ctr = mapOf("soldavan_ctr_enabled" to "1", "soldavan_ctr_cannot_show_ad_today_on_click_count" to "1", "wmb_ads_limited" to "0")
        config.setDefaultsAsync(config.all.mapValues { it.value.asString() } + ctr)
        awaitMain { config.getString("soldavan_ctr_enabled") == "1" }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()

        showNextChapterInterstitial(main)
        // The user taps the ad, then closes it.
        val ad = Robolectric.buildActivity(StubAdActivity::class.java, app.nextStartedActivity).setup()
        val root = ad.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        root.performClick()
        (root.getChildAt(0) as Button).performClick()
        ad.destroy()
        awaitMain { "closed" in events }
        assertEquals(listOf("showed", "clicked", "closed"), events)
        events.clear()

        // Past the layer's 30 s full-screen interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        showNextChapterInterstitial(main)
        awaitMain { "failed" in events }
        assertNull(app.peekNextStartedActivity())
    }
}
