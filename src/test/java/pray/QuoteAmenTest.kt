package pray

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.reader.awaitMain
import app.reader.clockAtNow
import app.reader.tap
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ralveria.dasbible.module.main.MainActivity
import com.ralveria.dasbible.module.quote.QuoteActivity
import org.robolectric.RuntimeEnvironment
import app.quote.QuoteHelper
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.pray.NewInPrayerActivity
import com.ralveria.dasbible.module.quote.QuotePrayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.AppTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Home's quote banner (Home v4) opens the day's quotes; a quote's Amen starts praying and marks it as prayed today. */
@RunWith(AppTestRunner::class)
class QuoteAmenTest {

    @Test
    fun aHomeQuoteOpensAndItsAmenStartsPraying() {
        clockAtNow()
        val config = FirebaseRemoteConfig.getInstance()
        awaitMain { config.getString("server_api_host").isNotEmpty() } // the app's own defaults are in
        config.setDefaultsAsync(config.all.mapValues { it.value.asString() } + ("home_v4_switch" to "1"))
        awaitMain { config.getString("home_v4_switch") == "1" }
        QuoteHelper.loadQuoteData(RuntimeEnvironment.getApplication()) // as the splash does
        awaitMain { QuoteHelper.quoteBeans.isNotEmpty() }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        repeat(40) { Thread.sleep(25); ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS) }
        while (shadowOf(main).nextStartedActivity != null) { } // what the start opened by itself (a new user's quiz)
        val pager = main.findViewById<ViewPager2>(R.id.viewPagerQuote)
        tap((pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView)
        val quoteIntent = shadowOf(main).nextStartedActivity
        assertEquals(QuoteActivity::class.java.name, quoteIntent.component!!.className)

        val quotes = Robolectric.buildActivity(QuoteActivity::class.java, quoteIntent).setup().get()
        quotes.findViewById<View>(R.id.ivQuoteToPray).performClick()
        val prayIntent = shadowOf(quotes).nextStartedActivity
        assertEquals(QuotePrayActivity::class.java.name, prayIntent.component!!.className)

        val amen = Robolectric.buildActivity(QuotePrayActivity::class.java, prayIntent).setup().get()
        val quoteId = QuoteHelper.quoteBeans[quoteIntent.getIntExtra(QuoteActivity.EXTRA_QUOTE_INDEX, -1)].quoteBean.quoteId
        assertFalse(QuoteHelper.isPrayedQuote(quoteId))
        amen.findViewById<View>(R.id.btnPrayer).performClick()
        assertEquals(NewInPrayerActivity::class.java.name, shadowOf(amen).nextStartedActivity.component!!.className)
        assertTrue(QuoteHelper.isPrayedQuote(quoteId))
    }

    @Test
    fun onlyTheTenLatestPrayedQuotesAreKept() {
        (1..11).forEach { QuoteHelper.addPrayedQuoteId(100 + it) }
        assertFalse(QuoteHelper.isPrayedQuote(101))
        assertTrue(QuoteHelper.isPrayedQuote(102))
        assertTrue(QuoteHelper.isPrayedQuote(111))
    }
}
