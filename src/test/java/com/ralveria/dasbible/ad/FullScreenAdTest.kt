package com.ralveria.dasbible.ad

import ads.AdCallback
import android.os.Looper
import app.reader.awaitMain
import app.reader.clockAtNow
import app.reader.closeStandInAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ralveria.dasbible.module.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import stubs.ads.StubAds
import java.time.Duration
import soldavan.multiplatform.SoldavanMobileAds
import app.ads6.HasCacheParameter
import app.util2.DataStoreHelper
import kotlinx.coroutines.runBlocking

/** Interstitial and rewarded placements show the stand-in ad through AdManager; the limit rules refuse a show. */
@RunWith(AppTestRunner::class)
class FullScreenAdTest {

    private val events = mutableListOf<String>()
    private val listener = object : AdCallback() {
        override fun onAdShowed() { events += "showed" }
        override fun onAdFailed() { events += "failed" }
        override fun onAdClosed() { events += "closed" }
        override fun onUserEarnedReward() { events += "reward" }
    }

    private fun startedMain(): MainActivity {
        clockAtNow()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        return main
    }

    /** Remote Config values as the server would send them, over the app's defaults. */
    private fun remoteConfig(key: String, value: String) {
        val config = FirebaseRemoteConfig.getInstance()
        config.setDefaultsAsync(config.all.mapValues { it.value.asString() } + (key to value))
        awaitMain { config.getString(key) == value }
    }

    /** Back to the app's own Remote Config defaults, which outlive the test in Firebase's instance. */
    @After
    fun appDefaults() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(com.ralveria.dasbible.R.xml.remote_config_defaults)
        awaitMain { FirebaseRemoteConfig.getInstance().getString("admob_or_facebook_ad_max_impression_count").isEmpty() }
    }

    private fun showInterstitial(main: MainActivity) {
        AdManager.loadInterstitialAd2(main, AdPlacements.NEXTCHAPTER_INTER)
        AdManager.showInterstitialAd2(main, AdPlacements.NEXTCHAPTER_INTER, listener, main.lifecycle)
    }

    @Test
    fun interstitialShowsAndItsCloseReachesTheCaller() {
        val main = startedMain()
        showInterstitial(main)
        closeStandInAd { "failed" in events }
        awaitMain { "closed" in events }
        assertEquals(listOf("showed", "closed"), events)
    }

    @Test
    fun rewardedGrantsTheRewardOnClose() {
        // Past the first-ad mode, in which the app loads only the new user's placements.
        runBlocking { DataStoreHelper.putInt("ad_show_count", 1) }
        val main = startedMain()
        AdManager.loadRewardVideoAd2(main, AdPlacements.LEVEL_REW)
        awaitMain { SoldavanMobileAds.hasCacheAd(HasCacheParameter(AdPlacements.LEVEL_REW, false, main)) }
        AdManager.showRewardVideoAd2(main, AdPlacements.LEVEL_REW, listener, main.lifecycle)
        closeStandInAd()
        awaitMain { "closed" in events }
        assertEquals(listOf("showed", "reward", "closed"), events)
    }

    @Test
    fun dailyImpressionLimitReachedRefusesTheShow() {
        val main = startedMain()
        remoteConfig("admob_or_facebook_ad_max_impression_count", "0")
        showInterstitial(main)
        awaitMain { "failed" in events }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
    }

    @Test
    fun noFillTakesTheFailurePath() {
        StubAds.noFill = true
        try {
            val main = startedMain()
            showInterstitial(main)
            awaitMain { "failed" in events }
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
        } finally {
            StubAds.noFill = null
        }
    }

    @Test
    fun aRewardedShowLeftWithItsScreenReportsNoLateFailure() {
        runBlocking { DataStoreHelper.putInt("ad_show_count", 1) }
        clockAtNow()
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        AdManager.showRewardVideoAd2(screen.get(), AdPlacements.LEVEL_REW, listener, screen.get().lifecycle)
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        assertEquals(emptyList<String>(), events)
    }
}
