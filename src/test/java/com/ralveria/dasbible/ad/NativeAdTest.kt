package com.ralveria.dasbible.ad

import ads.AdCallback
import android.os.Looper
import android.view.ViewGroup
import app.reader.awaitMain
import app.reader.clockAtNow
import com.ralveria.dasbible.module.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import soldavan.multiplatform.NativeTemplateView
import start.AppTestRunner
import java.time.Duration

/** Native: the devotion result's native placement loads through the AdMob stand-in and fills its template. */
@RunWith(AppTestRunner::class)
class NativeAdTest {

    @Test
    fun nativePlacementFillsItsTemplate() {
        clockAtNow()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val template = NativeTemplateView(main)
        main.findViewById<ViewGroup>(android.R.id.content).addView(template)

        val events = mutableListOf<String>()
        AdManager.showNativeAd2(main, "WB_Devotion_end_native", template, object : AdCallback() {
            override fun onAdShowed() { events += "showed" }
            override fun onAdFailed() { events += "failed" }
        }, main.lifecycle)
        awaitMain { events.isNotEmpty() }
        assertEquals(listOf("showed"), events)
        assertTrue(template.childCount > 0)
    }
}
