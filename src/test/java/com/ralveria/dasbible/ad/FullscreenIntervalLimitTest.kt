package com.ralveria.dasbible.ad

import ads.AdCallback
import android.os.Looper
import app.reader.awaitMain
import app.reader.clockAtNow
import app.reader.closeStandInAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ralveria.dasbible.module.main.MainActivity
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import java.time.Duration
import soldavan.multiplatform.SoldavanMobileAds
import app.ads6.HasCacheParameter
import app.util2.DataStoreHelper
import kotlinx.coroutines.runBlocking

/**
 * The ad layer's full-screen interval (FullscreenAdImpressionIntervalLimit, its Remote Config JSON as the
 * server sends it): after a rewarded ad closes, an interstitial inside the interval is refused.
 */
@RunWith(AppTestRunner::class)
class FullscreenIntervalLimitTest {

    private val events = mutableListOf<String>()
    private val listener = object : AdCallback() {
        override fun onAdFailed() { events += "failed" }
        override fun onAdClosed() { events += "closed" }
    }

    @Test
    fun interstitialInsideTheIntervalAfterARewardedAdIsRefused() {
        // Past the first-ad mode, in which the app loads only the new user's placements.
        runBlocking { DataStoreHelper.putInt("ad_show_count", 1) }
        clockAtNow()
        val config = FirebaseRemoteConfig.getInstance()
        val interval = """{"limit_ad_types_when_ad_closed": "1,2,4", "limit_ad_types_when_ad_can_show": "1,4",
            "interval_in_millis": 30000, "interval_in_millis_by_day": null,
            "strategies": {"default": {"switch": true}, "ladybug": {"switch": false, "limit_until_new_user_installed_in_days": 0}}}"""
        config.setDefaultsAsync(config.all.mapValues { it.value.asString() } + ("fullscreen_ad_impression_interval_limit_config" to interval))
        awaitMain { config.getString("fullscreen_ad_impression_interval_limit_config") == interval }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()

        AdManager.loadRewardVideoAd2(main, AdPlacements.LEVEL_REW)
        awaitMain { SoldavanMobileAds.hasCacheAd(HasCacheParameter(AdPlacements.LEVEL_REW, false, main)) }
        AdManager.showRewardVideoAd2(main, AdPlacements.LEVEL_REW, listener, main.lifecycle)
        closeStandInAd()
        awaitMain { "closed" in events }

        AdManager.loadInterstitialAd2(main, AdPlacements.NEXTCHAPTER_INTER)
        AdManager.showInterstitialAd2(main, AdPlacements.NEXTCHAPTER_INTER, listener, main.lifecycle)
        awaitMain { "failed" in events }
        assertNull(app.peekNextStartedActivity())
    }
}
