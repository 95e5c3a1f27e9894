package app

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.fivestar.FiveStarDialogFragment
import app.util2.DataStoreHelper
import com.ralveria.dasbible.module.mine.view.MineActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.AppTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The rating prompt shows at most once a day, and never again once the user answered. */
@RunWith(AppTestRunner::class)
class FiveStarTest {

    private fun shownAfterAsking(activity: FragmentActivity): Boolean {
        FiveStarDialogFragment.showIfNeeded(activity)
        LaunchTest.settle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("five_star_guide") as DialogFragment?
        dialog?.dismissNow()
        return dialog != null
    }

    @Test
    fun showsOncePerDayUntilAnswered() {
        // The device clock reads today (Robolectric's starts in 1970), so DateUtils.isToday sees the app's stamps.
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis()))
        val activity = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        assertTrue(shownAfterAsking(activity))
        assertFalse(shownAfterAsking(activity))
        runBlocking { DataStoreHelper.putLong("five_star_guide_last_show_time", System.currentTimeMillis() - 2 * 86_400_000L) }
        assertTrue(shownAfterAsking(activity))
        runBlocking {
            DataStoreHelper.putBoolean("five_star_guide_done", true)
            DataStoreHelper.putLong("five_star_guide_last_show_time", 0L)
        }
        assertFalse(shownAfterAsking(activity))
    }

    @Test
    fun okWithoutAStarDoesNotEndThePrompt() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis()))
        val activity = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        FiveStarDialogFragment.showIfNeeded(activity)
        LaunchTest.settle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("five_star_guide") as FiveStarDialogFragment
        dialog.binding!!.tvOk.performClick()
        LaunchTest.settle()
        dialog.dismissNow()
        runBlocking { DataStoreHelper.putLong("five_star_guide_last_show_time", 0L) }
        assertTrue(shownAfterAsking(activity))
    }
}
