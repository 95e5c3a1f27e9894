package com.ralveria.dasbible.player

import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.bible.Chapter
import app.reader.awaitMain
import app.reader.freshReader
import app.reader.tap
import app.util2.DataStoreHelper
import com.ralveria.dasbible.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.AppTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.AppServer
import java.time.Duration

/** The audio Bible: a chapter's audio screen plays the served file; play style, sleep timer, URLs. */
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

    @Test
    fun playsAndPausesTheChapter() {
        freshReader()
        val intent = Intent(RuntimeEnvironment.getApplication(), BibleReadingActivity::class.java)
            .putExtra(BibleReadingActivity.EXTRA_BOOK_ID, "01")
            .putExtra(BibleReadingActivity.EXTRA_CHAPTER_ID, 1)
            .putExtra(BibleReadingActivity.EXTRA_BOOK_NAME, "Genesis")
        val activity = Robolectric.buildActivity(BibleReadingActivity::class.java, intent).setup().get()
        val rows = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        awaitMain { player.currentItem != null && (rows.adapter?.itemCount ?: 0) == 5 }
        // Robolectric's AudioTrack takes the file as fast as it is written, so a state may last a moment only:
        // the states are taken as the app's own listener hears them.
        val states = mutableListOf<AudioPlayer.PlayState>()
        val listener: (AudioPlayer.PlayState) -> Unit = { states += it }
        player.addListener(listener)
        tap(activity.findViewById<android.view.View>(R.id.iv_change_playing))
        awaitPlayer { AudioPlayer.PlayState.PLAYING in states }
        assertEquals("https://audio-cdn.example/content/en/male/gen/1.wav", player.player.currentMediaItem?.localConfiguration?.uri.toString())
        states.clear()
        tap(activity.findViewById<android.view.View>(R.id.iv_change_playing))
        awaitPlayer { AudioPlayer.PlayState.PAUSE in states }
        assertTrue(!player.player.playWhenReady)
        player.removeListener(listener)
    }

    @Test
    fun playStyleIsStoredAndPicksTheVoice() {
        val viewModel = BibleReadingViewModel.create()
        viewModel.setChapter(Chapter(3, "43", "John", 3))
        viewModel.setSoundType(1)
        awaitMain { player.currentItem?.mediaType == 1 }
        assertEquals(1, runBlocking { DataStoreHelper.getInt("d_s_play_style", 0) })
        assertEquals("https://audio-cdn.example/content/en/female/jhn/3.wav", player.currentItem!!.playUrl)
        assertEquals("Female", viewModel.soundTypeName())
        viewModel.setSoundType(0)
        awaitMain { player.currentItem?.mediaType == 0 }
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
