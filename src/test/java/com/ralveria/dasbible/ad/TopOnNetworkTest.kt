package com.ralveria.dasbible.ad

import ads.AdCallback
import android.os.Looper
import ads.topon.TopOnNativeAdLoader
import android.widget.FrameLayout
import app.ads6.AdEventListener2
import app.ads6.AdLoadListener2
import app.ads6.FullScreenAdCallback
import app.ads6.NativeTemplateHolder
import app.ads6.RewardedAdRequest
import com.anythink.nativead.api.ATNative
import soldavan.multiplatform.NativeTemplateView
import app.ads6.AdScreenContext
import app.reader.awaitMain
import app.reader.clockAtNow
import kotlinx.coroutines.runBlocking
import app.util2.DataStoreHelper
import app.reader.closeStandInAd
import com.ralveria.dasbible.module.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import soldavan.multiplatform.Configuration
import soldavan.multiplatform.NativeMixOpenAdActivity
import soldavan.multiplatform.SoldavanMobileAds
import start.AppTestRunner
import start.ServerConfig
import stubs.ads.StubAds
import java.time.Duration

/**
 * The TopOn (network 26) path: a newer soldavan_config from Firebase's server, held since the app's start,
 * puts the next-chapter interstitial on a TopOn unit; the ad layer starts TopOn and its loader shows the stand-in's ad.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [ServerConfig::class])
class TopOnNetworkTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun serverConfig() {
            ServerConfig.values["soldavan_config"] = """{"version":"1.0.1","switch":1,
                "strategies":[{"id":1,"ad_units":[{"id":"topon_interstitial","network":26,"ad_type":1}],"description":"TopOn"}],
                "scenes":[{"name":"WB_nextchapter_Inter","strategy_id":1,"ad_type":1,"allow_no_cache_request":true,"description":"next chapter"}],
                "networks":{"topOn":{"id":26,"app_id":"a_topon_local","app_key":"topon_local_key","enable_preset_strategy":false}}}"""
        }
    }

    private fun startedMain(): MainActivity {
        clockAtNow()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        return main
    }

    private fun readyNativeAd(main: MainActivity): TopOnNativeAdLoader.TopOnNativeAd {
        val atNative = ATNative(main, "topon_native", null)
        atNative.makeAdRequest()
        awaitMain { atNative.checkAdStatus().isReady }
        return TopOnNativeAdLoader.TopOnNativeAd(-1, atNative, RewardedAdRequest("topon_native", 0, 26, "s", "scene", null))
    }

    @After
    fun fill() {
        StubAds.noFill = null
    }

    @Test
    fun nextChapterInterstitialLoadsAndShowsThroughTopOn() {
        // Past the first-ad mode, whose show takes the new user's scene in place of this one.
        runBlocking { DataStoreHelper.putInt("ad_show_count", 1) }
        val main = startedMain()
        assertEquals("1.0.1", Configuration.default?.versionString)
        val events = mutableListOf<String>()
        var loaded = false
        SoldavanMobileAds.loadAd(AdScreenContext(main, AdPlacements.NEXTCHAPTER_INTER), object : AdLoadListener2 {
            override fun onAdLoaded() { loaded = true }
            override fun onAdFailedToLoad(errorCode: Int, errorMessage: String) {}
        })
        awaitMain { loaded }
        AdManager.showInterstitialAd2(main, AdPlacements.NEXTCHAPTER_INTER, object : AdCallback() {
            override fun onAdShowed() { events += "showed" }
            override fun onAdFailed() { events += "failed" }
            override fun onAdClosed() { events += "closed" }
        }, main.lifecycle)
        closeStandInAd()
        awaitMain { "closed" in events || "failed" in events }
        assertEquals(listOf("showed", "closed"), events)
    }

    /** TopOn's error code comes as text: a no fill ("4001") reaches the caller as the number. */
    @Test
    fun noFillReachesTheCallerWithTopOnsCode() {
        val main = startedMain()
        StubAds.noFill = true
        var result: Int? = null
        SoldavanMobileAds.loadAd(AdScreenContext(main, AdPlacements.NEXTCHAPTER_INTER), object : AdLoadListener2 {
            override fun onAdLoaded() { result = 200 }
            override fun onAdFailedToLoad(errorCode: Int, errorMessage: String) { result = errorCode }
        })
        awaitMain { result != null }
        assertEquals(4001, result)
    }

    /** A TopOn native ad on screen that the ad layer has released: its view leaving the screen closes it quietly. */
    @Test
    fun aReleasedNativeAdLeavesTheScreenWithoutACrash() {
        val main = startedMain()
        val ad = readyNativeAd(main)
        val template = NativeTemplateView(main)
        main.addContentView(template, FrameLayout.LayoutParams(-1, -2))
        ad.handleEvent(object : FullScreenAdCallback {})
        ad.render(NativeTemplateHolder(main, "scene", template))
        shadowOf(Looper.getMainLooper()).idle()
        ad.show()
        template.removeAllViews()
        assertEquals(0, template.childCount)
    }

    /** A native ad shown as an open ad: its full-screen page takes the ad and stays to show it. */
    @Test
    fun aNativeOpenAdStaysOnItsPage() {
        val main = startedMain()
        val ad = readyNativeAd(main)
        NativeMixOpenAdActivity.start(main, "scene", ad, object : AdEventListener2 {})
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val page = Robolectric.buildActivity(NativeMixOpenAdActivity::class.java, intent).setup().get()
        assertFalse(page.isFinishing)
    }
}
