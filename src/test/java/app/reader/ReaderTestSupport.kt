package app.reader

import android.os.Looper
import java.time.Duration
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.ralveria.dasbible.module.read.model.BibleDatabase
import com.ralveria.dasbible.module.read.model.DefBookReaderImpl
import com.ralveria.dasbible.module.read.model.NotationDatabase
import database.DatabaseHolder
import database.ReadRepository
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import org.robolectric.Robolectric
import stubs.ads.StubAdActivity

/**
 * The reader's process-wide singletons keep the context of the test that first built them, and
 * Robolectric removes each test's data directory; each test gets fresh ones on its own context.
 */
fun freshReader() {
    clockAtNow()
    val app = RuntimeEnvironment.getApplication()
    setLazy(static(ReadRepository::class.java, "reader\$delegate"), DefBookReaderImpl(app))
    setLazy(DatabaseHolder.lazyDatabase, Room.databaseBuilder(app, BibleDatabase::class.java, "bible.db").build())
    setLazy(
        static(NotationDatabase::class.java, "database\$delegate"),
        Room.databaseBuilder(app, NotationDatabase::class.java, "bibleNotation.db").createFromAsset("notation.txt").build()
    )
    awaitBooks()
}

private var testsStarted = 0

/**
 * Sets the device clock to today, 10 minutes on for each earlier test: Robolectric starts each test's clock at
 * 0.1 s, while the app's shared click guard (a static, 500 ms) keeps the last tap's time across tests.
 */
fun clockAtNow() {
    ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() + 600_000L * testsStarted++))
}

/** A user's tap: the app's click guards drop a tap within 500 ms of the last one, so a moment passes first. */
fun tap(view: View) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    view.performClick()
}

/**
 * Closes the stand-in full-screen ad if one opened, as a user would: its Close button earns the reward. With [failed],
 * it waits for the show's answer (the ad opens, or [failed] holds) instead of a second.
 */
@JvmOverloads
fun closeStandInAd(failed: (() -> Boolean)? = null) {
    if (failed == null) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    else awaitMain { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null || failed() }
    val app = RuntimeEnvironment.getApplication()
    val intent = shadowOf(app).peekNextStartedActivity() ?: return
    if (intent.component?.className != StubAdActivity::class.java.name) return
    shadowOf(app).nextStartedActivity
    val ad = Robolectric.buildActivity(StubAdActivity::class.java, intent).setup()
    ((ad.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as Button).performClick()
    ad.destroy()
    shadowOf(Looper.getMainLooper()).idle()
}

private fun static(owner: Class<*>, name: String): Any =
    owner.getDeclaredField(name).apply { isAccessible = true }.get(null)

private fun setLazy(lazy: Any, value: Any) {
    lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, value)
}

/** Waits, running the main looper, until the reader has unzipped and indexed the sample archive. */
fun awaitBooks() {
    repeat(200) {
        var loaded = false
        runBlocking { ReadRepository.reader.loadAllChapters("", 1, 1) { list, _ -> loaded = list.size == 8 } }
        if (loaded) return
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(25)
    }
    error("the book archive did not load")
}

/** Runs the main looper while background work finishes, until the condition holds. */
fun awaitMain(condition: () -> Boolean) {
    repeat(200) {
        // Advances the looper's clock too, so frames and delayed posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        Thread.sleep(25)
    }
    error("condition not met")
}
