package pray

import android.view.View
import android.widget.TextView
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.pray.DevotionActivity
import com.ralveria.dasbible.module.pray.DevotionResultActivity
import com.ralveria.dasbible.module.pray.InPrayerActivity
import app.reader.awaitMain
import app.reader.closeStandInAd
import app.util2.DayUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.AppTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Today's devotion from the asset database, Amen, praying, then the devotion result, whose week marks today. */
@RunWith(AppTestRunner::class)
class DevotionFlowTest {

    @Test
    fun readTodaysDevotionToItsResult() {
        val devotion = Robolectric.buildActivity(DevotionActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(devotion.findViewById<TextView>(R.id.devotion_content_detail).text.isNotEmpty())

        devotion.findViewById<View>(R.id.devotion_bottom_btn_bg).performClick()
        val inPrayerIntent = shadowOf(devotion).nextStartedActivity
        assertEquals(InPrayerActivity::class.java.name, inPrayerIntent.component!!.className)

        val inPrayer = Robolectric.buildActivity(InPrayerActivity::class.java, inPrayerIntent).setup().get()
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        closeStandInAd() // the interstitial after praying, if the stand-in network filled it
        val resultIntent = shadowOf(inPrayer).nextStartedActivity
        assertEquals(DevotionResultActivity::class.java.name, resultIntent.component!!.className)
        val result = Robolectric.buildActivity(DevotionResultActivity::class.java, resultIntent).setup().get()
        // The week's row marks today's devotion: the day's icon in place of its initial.
        val today = result.findViewById<android.view.ViewGroup>(R.id.pray_weakly_tracker).getChildAt(DayUtils.dayOfWeek() - 1)
        awaitMain { today.findViewById<View>(R.id.days_initials).visibility == View.INVISIBLE }
        assertEquals(View.VISIBLE, today.findViewById<View>(R.id.days_icon).visibility)
        assertEquals("Reminder", result.findViewById<TextView>(R.id.tv_reminder).text.toString())
    }
}
