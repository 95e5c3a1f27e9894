package com.ralveria.dasbible.ad

import android.os.Looper
import app.ads6.AdLoadListener2
import app.ads6.AdScreenContext
import app.reader.awaitMain
import app.reader.clockAtNow
import com.ralveria.dasbible.module.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import soldavan.multiplatform.SoldavanMobileAds
import start.AppTestRunner
import start.ServerConfig
import java.time.Duration

/**
 * A server config that maps a scene to a TradPlus unit but names no TradPlus app id: the TradPlus network cannot
 * start, and the scene's load fails as a network initialization failure (-1019) instead of asking the SDK.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [ServerConfig::class])
class TradPlusNoAppIdTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun serverConfig() {
            ServerConfig.values["soldavan_config"] = """{"version":"1.0.1","switch":1,
                "strategies":[{"id":1,"ad_units":[{"id":"tp_interstitial","network":300,"ad_type":1}],"description":"TradPlus"}],
                "scenes":[{"name":"WB_nextchapter_Inter","strategy_id":1,"ad_type":1,"allow_no_cache_request":true,"description":"next"}],
                "networks":{}}"""
        }
    }

    @Test
    fun loadFailsAsNetworkInitializationFailure() {
        clockAtNow()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        var result: Pair<Int, String>? = null
        SoldavanMobileAds.loadAd(AdScreenContext(main, AdPlacements.NEXTCHAPTER_INTER), object : AdLoadListener2 {
            override fun onAdLoaded() { result = 200 to "" }
            override fun onAdFailedToLoad(errorCode: Int, errorMessage: String) { result = errorCode to errorMessage }
        })
        awaitMain { result != null }
        assertEquals(-1019 to "TradPlus appId is empty", result)
    }
}
