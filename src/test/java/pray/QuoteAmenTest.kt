package pray

import android.content.Intent
import android.view.View
import org.robolectric.RuntimeEnvironment
import app.quote.QuoteHelper
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.pray.NewInPrayerActivity
import com.ralveria.dasbible.module.quote.QuotePrayActivity
import com.ralveria.dasbible.module.quote.bean.QuoteBean
import com.ralveria.dasbible.module.quote.bean.QuoteBeanWrapper
import com.ralveria.dasbible.module.quote.bean.QuoteSourceBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.AppTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 21: a quote's Amen starts praying and marks the quote as prayed for today. */
@RunWith(AppTestRunner::class)
class QuoteAmenTest {

    @Test
    fun amenStartsPrayingAndMarksTheQuote() {
        val quote = QuoteBean(7, "The LORD is my shepherd.", QuoteSourceBean("Psalm 23:1", "Psalms", 23, 1, 1), false, "Care", emptyList())
        val intent = Intent(RuntimeEnvironment.getApplication(), QuotePrayActivity::class.java)
            .putExtra(QuotePrayActivity.EXTRA_QUOTE_WRAPPER, QuoteBeanWrapper(quote, 1, "Hope"))
        val activity = Robolectric.buildActivity(QuotePrayActivity::class.java, intent).setup().get()
        assertFalse(QuoteHelper.isPrayedQuote(7))

        activity.findViewById<View>(R.id.btnPrayer).performClick()

        assertEquals(NewInPrayerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(QuoteHelper.isPrayedQuote(7))
    }

    @Test
    fun onlyTheTenLatestPrayedQuotesAreKept() {
        (1..11).forEach { QuoteHelper.addPrayedQuoteId(100 + it) }
        assertFalse(QuoteHelper.isPrayedQuote(101))
        assertTrue(QuoteHelper.isPrayedQuote(102))
        assertTrue(QuoteHelper.isPrayedQuote(111))
    }
}
