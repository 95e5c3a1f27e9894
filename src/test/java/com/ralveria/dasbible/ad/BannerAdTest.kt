package com.ralveria.dasbible.ad

import android.widget.FrameLayout
import app.reader.awaitMain
import app.reader.clockAtNow
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.AppTestRunner

/** Banner: after the app starts, the banner below MainActivity's tabs loads a placeholder ad. */
@RunWith(AppTestRunner::class)
class BannerAdTest {
    @Test
    fun bannerBelowTabsShowsAfterStart() {
        clockAtNow()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val container = main.findViewById<FrameLayout>(R.id.ad_view_container)
        awaitMain { container.childCount > 0 }
    }
}
