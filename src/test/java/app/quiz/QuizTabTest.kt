package app.quiz

import android.content.Intent
import android.os.Looper
import android.view.View
import app.reader.awaitMain
import app.reader.clockAtNow
import app.reader.tap
import app.util2.DataStoreHelper
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.main.MainActivity
import com.ralveria.dasbible.quiz_v3.QuizGameV3Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import java.time.Duration
import kotlinx.coroutines.runBlocking

/** The Quiz tab opens the game at once, and its entry page's Start opens a level. */
@RunWith(AppTestRunner::class)
class QuizTabTest {
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /** The activities started since the last call (the app's own start may open the quiz for a new user). */
    private fun started(): List<Intent> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return generateSequence { app.nextStartedActivity }.toList()
    }

    @Test
    fun theQuizTabOpensTheGameAndItsStartOpensALevel() {
        clockAtNow()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        started()

        tap(main.findViewById<View>(R.id.main_bottom_tab_tv3).parent as View)
        val forced = started().single { it.component?.className == QuizGameV3Activity::class.java.name }
        assertTrue(forced.getBooleanExtra(QuizGameV3Activity.EXTRA_IS_FORCED_ENTRY, false))

        val entry = main.supportFragmentManager.fragments.filterIsInstance<QuizEntryFragment>().single()
        // The entry shows the stored level once it has read it off the main thread.
        awaitMain { entry.binding!!.tvLevel.text.toString() == main.getString(R.string.level_no, QuizFactory.readCurrentLevel) }
        tap(entry.binding!!.tvStart)
        val level = started().single()
        assertEquals(QuizGameV3Activity::class.java.name, level.component?.className)
        assertFalse(level.getBooleanExtra(QuizGameV3Activity.EXTRA_IS_FORCED_ENTRY, false))

        // The forced entry checks the new user's first open off, so the next MainActivity forces no quiz.
        Robolectric.buildActivity(QuizGameV3Activity::class.java, forced).setup()
        awaitMain { !runBlocking { DataStoreHelper.getBoolean("isFirstOpenMain", true) } }
    }
}
