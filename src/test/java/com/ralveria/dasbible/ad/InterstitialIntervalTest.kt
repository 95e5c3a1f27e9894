package com.ralveria.dasbible.ad

import ads.AdCallback
import android.os.Looper
import app.reader.awaitMain
import app.reader.clockAtNow
import app.reader.closeStandInAd
import app.util2.DataStoreHelper
import com.ralveria.dasbible.module.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import java.time.Duration

/**
 * The app's interstitial interval (AdLimit, Remote Config wmb_ads_limited, 30 s in the app's defaults): the
 * next-chapter interstitial shows, a second one inside the interval is refused.
 */
@RunWith(AppTestRunner::class)
class InterstitialIntervalTest {

    private val events = mutableListOf<String>()
    private val listener = object : AdCallback() {
        override fun onAdShowed() { events += "showed" }
        override fun onAdFailed() { events += "failed" }
        override fun onAdClosed() { events += "closed" }
    }

    private fun showNextChapterInterstitial(main: MainActivity) {
        AdManager.loadInterstitialAd2(main, AdPlacements.NEXTCHAPTER_INTER)
        awaitMain { AdManager.isInterstitialReady(main, AdPlacements.NEXTCHAPTER_INTER) }
        AdManager.showInterstitialAd2(main, AdPlacements.NEXTCHAPTER_INTER, listener, main.lifecycle)
    }

    @Test
    fun secondInterstitialInsideItsIntervalIsRefused() {
        // A user who has seen an ad before: past the first-ad mode, whose new-user interstitial starts no interval.
        runBlocking { DataStoreHelper.putInt("ad_show_count", 1) }
        clockAtNow()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()

        showNextChapterInterstitial(main)
        closeStandInAd()
        awaitMain { "closed" in events }
        events.clear()

        showNextChapterInterstitial(main)
        awaitMain { "failed" in events }
        assertNull(app.peekNextStartedActivity())
    }
}
