package app.reader

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.read.viewmodel.ReadViewModel
import app.setting.ReadSettings
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.read.search.SearchActivity
import com.ralveria.dasbible.player.AudioPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import start.AppTestRunner
import java.time.Duration

/** The Bible tab: read a chapter, turn pages, and change the reading settings. */
@RunWith(AppTestRunner::class)
class ReadFragmentTest {
    private lateinit var fragment: ReadFragment
    private lateinit var controller: ActivityController<AppCompatActivity>

    @Before
    fun open() {
        freshReader()
        controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_Bible)
        val activity = controller.setup().get()
        fragment = ReadFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        awaitMain { title() == "Genesis 1" }
    }

    private fun title() = fragment.binding?.tabbarBookChapterName?.text?.toString()

    @Test
    fun readsAndTurnsPages() {
        val firstPage = fragment.childFragmentManager.fragments.filterIsInstance<ChapterFragment>().first()
        awaitMain { (firstPage.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.chapter_list)?.adapter?.itemCount ?: 0) > 0 }
        tap(fragment.binding!!.readNext)
        awaitMain { title() == "Genesis 2" }
        tap(fragment.binding!!.readLast)
        awaitMain { title() == "Genesis 1" }
    }

    @Test
    fun aChapterThatEndedUnderThePlayerTurnsOnePage() {
        // The chapter's audio ends while the reader is under the player screen; back on the reader, the next chapter shows.
        val playState = ViewModelProvider(fragment)[ReadViewModel::class.java].playState
        controller.pause().stop()
        playState.value = AudioPlayer.PlayState.END
        controller.restart().resume()
        awaitMain { title() != "Genesis 1" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("Genesis 2", title())
    }

    @Test
    fun aSearchHitInAnotherChapterOpensAtItsVerse() {
        // The hit's chapter page is made after the reader posts the jump; it still scrolls to the verse and highlights it.
        val firstPage = fragment.childFragmentManager.fragments.filterIsInstance<ChapterFragment>().first()
        awaitMain { (firstPage.view?.findViewById<RecyclerView>(R.id.chapter_list)?.adapter?.itemCount ?: 0) > 0 }
        tap(fragment.binding!!.searchIv)
        val search = shadowOf(controller.get()).nextStartedActivityForResult.intent
        // Frames come with the clock, as on a phone: the pager makes the hit's page on the next one.
        ShadowChoreographer.setPaused(true)
        try {
            shadowOf(controller.get()).receiveResult(search, Activity.RESULT_CANCELED, Intent().putExtra(SearchActivity.KEY_BOOK_ID, "19")
                .putExtra(SearchActivity.KEY_CHAPTER_ID, 1).putExtra(SearchActivity.KEY_ROW_ID, 2).putExtra("highlight", true))
            awaitMain { title() == "Psalms 1" }
            val page = { fragment.childFragmentManager.fragments.filterIsInstance<ChapterFragment>().firstOrNull { it.arguments?.getInt("chapterIndex") == 3 } }
            awaitMain { (page()?.view?.findViewById<RecyclerView>(R.id.chapter_list)?.adapter as? ChapterAdapter)?.highlightedPosition == 2 }
        } finally {
            ShadowChoreographer.setPaused(false)
        }
    }

    @Test
    fun changesBackgroundAndFontSize() {
        tap(fragment.binding!!.readLlSetting)
        awaitMain { fragment.childFragmentManager.findFragmentByTag("ReadSetting") != null }
        val dialog = fragment.childFragmentManager.findFragmentByTag("ReadSetting") as DialogFragment
        awaitMain { dialog.view != null }
        val size = ReadSettings.getFontSize()
        tap(dialog.requireView().findViewById<android.view.View>(R.id.read_setting_bg_three)!!)
        tap(dialog.requireView().findViewById<android.view.View>(R.id.read_setting_font_plus)!!)
        awaitMain { ReadSettings.getFontSize() == size + 1 }
        assertEquals(android.graphics.Color.parseColor("#0C0A29"), (fragment.binding!!.root.background as ColorDrawable).color)
        // The chapter pages paint no background of their own, so the chosen one shows behind the verses.
        val page = fragment.childFragmentManager.fragments.filterIsInstance<ChapterFragment>().first()
        assertNull(page.requireView().background)
        assertEquals((size + 1).toString(), dialog.requireView().findViewById<TextView>(R.id.read_setting_font_value)!!.text.toString())
    }
}
