package com.ralveria.dasbible.ad

import ads.AdCallback
import android.app.Activity
import android.os.Looper
import app.reader.awaitMain
import app.util2.DataStoreHelper
import app.reader.clockAtNow
import app.reader.closeStandInAd
import com.ralveria.dasbible.module.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import soldavan.multiplatform.Configuration
import start.AppTestRunner
import start.ServerConfig
import java.time.Duration
import kotlinx.coroutines.runBlocking
import soldavan.multiplatform.SoldavanMobileAds
import app.ads6.HasCacheParameter

/**
 * The server's soldavan_config (a higher version, held since the last session) maps the dream's rewarded scene to a
 * TradPlus unit (network 300): the TradPlus network starts with its app id, and the TradPlus stand-in's ad shows
 * through AdManager and grants the reward.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [ServerConfig::class])
class TradPlusNetworkTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun serverConfig() {
            ServerConfig.values["soldavan_config"] = """{"version":"1.0.1","switch":1,
                "strategies":[{"id":1,"ad_units":[{"id":"tp_rewarded","network":300,"ad_type":2}],"description":"TradPlus"},
                    {"id":2,"ad_units":[{"id":"tp_open","network":300,"ad_type":4}],"description":"TradPlus open"}],
                "scenes":[{"name":"WB_Dream_REW","strategy_id":1,"ad_type":2,"allow_no_cache_request":true,"description":"dream"},
                    {"name":"WB_hotstart_open","strategy_id":2,"ad_type":4,"allow_no_cache_request":true,"description":"hot start"}],
                "networks":{"tradPlus":{"id":300,"app_id":"tradplus_app"}}}"""
        }
    }

    @Test
    fun dreamRewardedLoadsAndShowsThroughTradPlus() {
        // Past the first-ad mode, whose show takes the new user's rewarded scene in place of the dream's.
        runBlocking { DataStoreHelper.putInt("ad_show_count", 1) }
        clockAtNow()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("tradplus_app", Configuration.default!!.networks!!.tradPlus!!.appId)

        val events = mutableListOf<String>()
        AdManager.loadRewardVideoAd2(main, AdPlacements.DREAM_REW)
        awaitMain { SoldavanMobileAds.hasCacheAd(HasCacheParameter(AdPlacements.DREAM_REW, false, main)) }
        AdManager.showRewardVideoAd2(main, AdPlacements.DREAM_REW, object : AdCallback() {
            override fun onAdShowed() { events += "showed" }
            override fun onAdFailed() { events += "failed" }
            override fun onUserEarnedReward() { events += "reward" }
            override fun onAdClosed() { events += "closed" }
        }, main.lifecycle)
        closeStandInAd()
        awaitMain { "closed" in events || "failed" in events }
        assertEquals(listOf("showed", "reward", "closed"), events)
    }

    @Test
    fun anOpenAdShownWhileTheLastOpenScreenIsStillClosingShows() {
        clockAtNow()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).clearNextStartedActivities()
        val events = mutableListOf<String>()
        val listener = object : AdCallback() {
            override fun onAdShowed() { events += "showed" }
            override fun onAdFailed() { events += "failed" }
            override fun onAdClosed() { events += "closed" }
        }
        fun showOpenAd(): org.robolectric.android.controller.ActivityController<Activity> {
            AdManager.showOpenAd2(main, AdPlacements.HOTSTART_OPEN, listener, main.lifecycle)
            awaitMain { shadowOf(app).peekNextStartedActivity() != null || "failed" in events }
            val intent = shadowOf(app).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
        }

        val first = showOpenAd().setup()
        closeStandInAd()
        awaitMain { "closed" in events }
        assertTrue(first.get().isFinishing)
        events.clear()
        // The next open ad's screen starts before the last one has been destroyed.
        val second = showOpenAd()
        first.pause().stop().destroy()
        second.setup()
        closeStandInAd()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("showed", "closed"), events)
        assertTrue(second.get().isFinishing)
    }
}
