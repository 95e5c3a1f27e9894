package com.ralveria.dasbible.ad

import ads.AdCallback
import ads.model.AdPriceInfo
import ads.model.VersionTag
import app.ads.InterstitialAd2
import app.ads.events.AdEventListener
import app.ads6.ActivityScene
import app.ads6.AdEventListener2
import app.ads6.AdRequestConfig
import soldavan.multiplatform.SoldavanShowConfig
import android.os.Looper
import app.reader.awaitMain
import app.reader.clockAtNow
import app.reader.closeStandInAd
import app.rock.ads.RockAdSdk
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
import soldavan.multiplatform.Configuration
import start.AppTestRunner
import java.time.Duration

/**
 * The Rock network (id 200): a newer soldavan_config from Remote Config puts the interstitial strategy on a Rock
 * unit; the ad layer loads it through the Rock SDK (app.ads adapters) and shows it.
 */
@RunWith(AppTestRunner::class)
class RockNetworkTest {

    @Test
    fun aRockInterstitialLoadsAndShowsThroughTheAdLayer() {
        runBlocking { DataStoreHelper.putInt("ad_show_count", 1) }
        clockAtNow()
        val app = RuntimeEnvironment.getApplication()
        val rock = app.assets.open("soldavan.config").reader().readText()
            .replace("\"version\": \"1.0.0\",", "\"version\": \"1.0.1\",")
            .replace("{\"id\": \"admob_interstitial\", \"network\": 2,", "{\"id\": \"rock_interstitial\", \"network\": 200,")
            .replace("\"networks\": {", "\"networks\": {\"rock\": {\"id\": 200}, ")
        val config = FirebaseRemoteConfig.getInstance()
        config.setDefaultsAsync(config.all.mapValues { it.value.asString() } + ("soldavan_config" to rock) + ("wmb_ads_limited" to "0"))
        awaitMain { config.getString("soldavan_config") == rock }
        Configuration.onKeysChanged(setOf("soldavan_config"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        shadowOf(app).clearNextStartedActivities()

        AdManager.loadInterstitialAd2(main, AdPlacements.NEXTCHAPTER_INTER)
        awaitMain { RockAdSdk.instance.isReady(4, "rock_interstitial") }
        val events = mutableListOf<String>()
        AdManager.showInterstitialAd2(main, AdPlacements.NEXTCHAPTER_INTER, object : AdCallback() {
            override fun onAdShowed() { events += "showed" }
            override fun onAdFailed() { events += "failed" }
            override fun onAdClosed() { events += "closed" }
        }, main.lifecycle)
        closeStandInAd()
        awaitMain { "closed" in events || "failed" in events }
        assertEquals(listOf("showed", "closed"), events)
    }

    /** A Rock interstitial that the person closed and that the ad layer then force-closes is dismissed once. */
    @Test
    fun aClosedRockInterstitialIsDismissedOnce() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var loaded: AdPriceInfo? = null
        RockAdSdk.instance.loadInterstitial("rock_interstitial", object : AdEventListener {
            override fun dispatch(success: Boolean, ad2: AdPriceInfo?, error: VersionTag?) { loaded = ad2 }
            override fun remove(adInfo: AdPriceInfo?) {}
        })
        awaitMain { loaded != null }
        val ad = InterstitialAd2(200, loaded, AdRequestConfig("rock_interstitial", 0, 200, "s", "scene", null))
        var dismissed = 0
        ad.configure(object : AdEventListener2 { override fun onAdDismissed() { dismissed++ } })
        ad.showAd(ActivityScene(main, "scene"), SoldavanShowConfig.Builder().withSceneName("scene").build())
        closeStandInAd()
        awaitMain { dismissed > 0 }
        ad.reload()
        assertEquals(1, dismissed)
    }
}
