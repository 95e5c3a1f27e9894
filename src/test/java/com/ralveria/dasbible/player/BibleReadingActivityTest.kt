package com.ralveria.dasbible.player

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.bible.Chapter
import app.reader.ReadFragment
import app.reader.awaitMain
import app.reader.freshReader
import app.reader.tap
import app.util2.DataStoreHelper
import com.ralveria.dasbible.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.AppTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import stubs.server.AppServer
import java.time.Duration

/** The audio Bible: the reader's play button opens the chapter's audio screen, which plays the served file; play style, sleep timer, URLs. */
@RunWith(AppTestRunner::class)
class BibleReadingActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = AppServer.mapExampleHosts(AppServer(0).start().port())
    }

    private val player = AudioPlayer.create()

    /** The player's own thread and the file's loading run on the clock, so time moves while waiting. */
    private fun awaitPlayer(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(10)
        }
        error("the player did not get there")
    }

    /** The row of the chapter shown as the one being read (the larger text). */
    private fun selectedRow(rows: RecyclerView) = (0 until rows.childCount).map { rows.getChildAt(it) }
        .maxByOrNull { it.findViewById<TextView>(R.id.row_content).textSize }?.let { rows.getChildAdapterPosition(it) }

    @Test
    fun thePlayButtonOpensTheChapterThatPlaysPausesAndTakesStyleAndTimer() {
        freshReader()
        val hostController = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.Theme_Bible) }.setup()
        val host = hostController.get()
        val reader = ReadFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, reader).commitNow()
        awaitMain { reader.binding?.tabbarBookChapterName?.text?.toString() == "Genesis 1" }
        tap(reader.binding!!.ivBiblePlay)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BibleReadingActivity::class.java.name, intent.component?.className)
        assertNull("the player is started once", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        // As on a phone, the reader goes under the player and stops (its own auto-advance follows only a shown page).
        hostController.pause().stop()
        val activity = Robolectric.buildActivity(BibleReadingActivity::class.java, intent).setup().get()
        val rows = activity.findViewById<RecyclerView>(R.id.recyclerView)
        awaitMain { player.currentItem != null && (rows.adapter?.itemCount ?: 0) == 5 }
        // Left now, the player would send the reader back to the page it played.
        assertEquals(reader.binding!!.readChapterList.currentItem,
            shadowOf(activity).resultIntent.getIntExtra(BibleReadingActivity.EXTRA_CURRENT_CHAPTER, -1))
        // Robolectric's AudioTrack takes the file as fast as it is written, so a state may last a moment only:
        // the states are taken as the app's own listener hears them.
        val states = mutableListOf<AudioPlayer.PlayState>()
        val listener: (AudioPlayer.PlayState) -> Unit = { states += it }
        player.addListener(listener)
        assertEquals(0, selectedRow(rows))
        tap(activity.findViewById<View>(R.id.iv_change_playing))
        // Robolectric's AudioTrack takes the whole file within a moment: the app's messages are run one at a time.
        repeat(5000) {
            if (AudioPlayer.PlayState.PLAYING in states) return@repeat
            if (shadowOf(Looper.getMainLooper()).isIdle) Thread.sleep(2) else shadowOf(Looper.getMainLooper()).runOneTask()
        }
        assertTrue(AudioPlayer.PlayState.PLAYING in states)
        assertEquals("https://audio-cdn.example/content/en/male/gen/1.wav", player.player.currentMediaItem?.localConfiguration?.uri.toString())
        states.clear()
        // The click guard asks for half a second since the play tap; the clock moves past it at once, and the pause
        // is tapped as soon as the app has heard that it plays.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600))
        activity.findViewById<View>(R.id.iv_change_playing).performClick()
        awaitPlayer { AudioPlayer.PlayState.PAUSE in states }
        assertTrue(!player.player.playWhenReady)
        player.removeListener(listener)
        // Played on, the rows follow: the verse read from 6 s on (audio_en.txt's time line) becomes the shown one.
        tap(activity.findViewById<View>(R.id.iv_change_playing))
        awaitPlayer { (selectedRow(rows) ?: 0) >= 1 }
        // The play style dialog: a tap on the Female row picks the female voice.
        tap(activity.findViewById<View>(R.id.iv_sound_type))
        val styles = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.style_list)
        awaitMain { styles.childCount == 2 }
        tap(styles.findViewHolderForAdapterPosition(1)!!.itemView)
        awaitMain { player.currentItem?.mediaType == 1 }
        assertEquals("Female", activity.findViewById<TextView>(R.id.sound_type_name).text.toString())
        ShadowDialog.getLatestDialog().dismiss()
        // The sleep timer: a press on the scale sets it, and the screen counts it down.
        tap(activity.findViewById<View>(R.id.iv_timer))
        val scale = ShadowDialog.getLatestDialog().findViewById<View>(R.id.linear_scale)
        awaitMain { scale.width > 0 }
        val t = SystemClock.uptimeMillis()
        scale.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, scale.width * 0.5f, scale.height / 2f, 0))
        scale.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, scale.width * 0.5f, scale.height / 2f, 0))
        assertTrue(player.getTimerEnd() > System.currentTimeMillis())
        awaitMain { activity.findViewById<TextView>(R.id.tv_timer_txt).text.isNotEmpty() }
    }

    @Test
    fun theTitleNamesTheChapterBeforeAndAfterItsVersesLoad() {
        freshReader()
        val intent = Intent(RuntimeEnvironment.getApplication(), BibleReadingActivity::class.java)
            .putExtra(BibleReadingActivity.EXTRA_BOOK_ID, "43").putExtra(BibleReadingActivity.EXTRA_CHAPTER_ID, 3)
            .putExtra(BibleReadingActivity.EXTRA_BOOK_NAME, "John")
        val activity = Robolectric.buildActivity(BibleReadingActivity::class.java, intent).setup().get()
        val title = activity.findViewById<TextView>(R.id.tvTitle)
        assertEquals("John 3", title.text.toString())
        awaitMain { (activity.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount ?: 0) == 16 }
        assertEquals("John 3", title.text.toString())
    }

    @Test
    fun playStyleIsStoredAndPicksTheVoice() {
        val viewModel = BibleReadingViewModel.create()
        viewModel.setChapter(Chapter(3, "43", "John", 3))
        viewModel.setSoundType(1)
        // The one player of the process may still hold another test's chapter: John's item is awaited.
        awaitMain { player.currentItem?.mediaType == 1 && player.currentItem?.playUrl?.contains("/jhn/") == true }
        assertEquals(1, runBlocking { DataStoreHelper.getInt("d_s_play_style", 0) })
        assertEquals("https://audio-cdn.example/content/en/female/jhn/3.wav", player.currentItem!!.playUrl)
        assertEquals("Female", viewModel.soundTypeName())
        viewModel.setSoundType(0)
        awaitMain { player.currentItem?.mediaType == 0 }
    }

    @Test
    fun aDownloadStartedAgainAfterACancelRuns() {
        val viewModel = BibleReadingViewModel.create()
        viewModel.startDownload()
        viewModel.cancelDownload()
        viewModel.startDownload()
        assertTrue(!AudioComponents.downloadManager.downloadsPaused)
    }

    @Test
    fun sleepTimerPausesAndClears() {
        player.setPlayTimerMinutes(5)
        assertTrue(player.getTimerEnd() > System.currentTimeMillis() + 4 * 60 * 1000L)
        player.setPlayTimerMinutes(1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59))
        assertTrue(player.getTimerEnd() > 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(0L, player.getTimerEnd())
        assertTrue(!player.player.playWhenReady)
    }

    @Test
    fun bookUrlsFollowTheStyle() {
        val (urls, size) = runBlocking(Dispatchers.IO) { AudioDataFactory.fetchChapterUrls("Psalms", 1) }
        assertEquals(listOf("https://audio-cdn.example/content/en/female/psa/1.wav", "https://audio-cdn.example/content/en/female/psa/2.wav"), urls)
        assertEquals(2 * 480044, size)
        assertEquals(emptyList<String>(), runBlocking(Dispatchers.IO) { AudioDataFactory.fetchChapterUrls("Exodus", 0) }.first)
    }
}
