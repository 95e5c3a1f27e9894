package com.ralveria.dasbible.ad

import ads.AdCallback
import android.os.Looper
import app.reader.awaitMain
import app.util2.DataStoreHelper
import app.reader.clockAtNow
import app.reader.closeStandInAd
import com.ralveria.dasbible.module.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
                "strategies":[{"id":1,"ad_units":[{"id":"tp_rewarded","network":300,"ad_type":2}],"description":"TradPlus"}],
                "scenes":[{"name":"WB_Dream_REW","strategy_id":1,"ad_type":2,"allow_no_cache_request":true,"description":"dream"}],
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
        awaitMain { SoldavanMobileAds.hasCacheAd2(HasCacheParameter(AdPlacements.DREAM_REW, false, main)) }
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
}
