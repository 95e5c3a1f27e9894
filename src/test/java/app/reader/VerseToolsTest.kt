package app.reader

import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.mine.view.BookmarkActivity
import com.ralveria.dasbible.module.mine.view.HighlightActivity
import com.ralveria.dasbible.module.mine.view.NoteActivity
import database.DatabaseHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Bookmark, note and highlight verses in the reader, then find and delete them in their lists. */
@RunWith(AppTestRunner::class)
class VerseToolsTest {
    private lateinit var page: ChapterFragment
    private lateinit var list: RecyclerView

    @Before
    fun open() {
        freshReader()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_Bible)
        val activity = controller.setup().get()
        val reader = ReadFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, reader).commitNow()
        awaitMain { reader.childFragmentManager.fragments.any { it is ChapterFragment } }
        page = reader.childFragmentManager.fragments.filterIsInstance<ChapterFragment>().first()
        list = page.requireView().findViewById(R.id.chapter_list)!!
        awaitMain { list.childCount > 2 }
    }

    /** Taps a verse and picks a tool from the dialog that opens. */
    private fun tool(verse: Int, tool: Int) {
        tap(list.getChildAt(verse - 1))
        awaitMain { (page.childFragmentManager.findFragmentByTag("readTools") as? DialogFragment)?.view != null }
        tap((page.childFragmentManager.findFragmentByTag("readTools") as DialogFragment).requireView().findViewById<android.view.View>(tool)!!)
    }

    @Test
    fun bookmarksAVerseAndDeletesItFromTheList() {
        tool(1, R.id.dialog_mark)
        val marks = DatabaseHolder.database.markDao()
        awaitMain { runBlocking { marks.getAll().size } == 1 }
        val screen = Robolectric.buildActivity(BookmarkActivity::class.java).setup().get()
        val rows = screen.viewBinding.recyclerView
        awaitMain { rows.childCount == 1 }
        assertEquals("Genesis 1:1", rows.getChildAt(0).findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        tap(rows.getChildAt(0).findViewById<android.view.View>(R.id.ivDelete)!!)
        awaitMain { runBlocking { marks.getAll().isEmpty() } }
        awaitMain { rows.adapter!!.itemCount == 0 }
        // The reader page drops the mark icon of verse 1 on the delete broadcast.
        awaitMain { list.getChildAt(0).findViewById<android.view.View>(R.id.row_mark)!!.visibility != android.view.View.VISIBLE }
    }

    @Test
    fun notesAndHighlightsVersesAndListsThem() {
        tool(2, R.id.dialog_note)
        awaitMain { (page.childFragmentManager.findFragmentByTag("noteInput") as? DialogFragment)?.view != null }
        val input = (page.childFragmentManager.findFragmentByTag("noteInput") as DialogFragment).requireView()
        input.findViewById<EditText>(R.id.note_input_book_input_box)!!.setText("Spirit over the waters")
        tap(input.findViewById<android.view.View>(R.id.note_input_button_save)!!)
        // A long press on verse 3 opens the verse menu; its highlight button offers the colours.
        list.getChildAt(2).performLongClick()
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        val colours = menu.findViewById<android.view.View>(R.id.chapter_popup_fl_bottom)
        assertEquals(android.view.View.GONE, colours.visibility)
        tap(menu.findViewById<android.view.View>(R.id.chapter_popup_ll_highlight))
        assertEquals(android.view.View.VISIBLE, colours.visibility)
        tap(colours.findViewById<android.view.View>(R.id.highlight_item_select_one))
        awaitMain { runBlocking { DatabaseHolder.database.noteDao().getAllNotes().size == 1 && DatabaseHolder.database.highlightDao().getAllHighlights().size == 1 } }

        val notes = Robolectric.buildActivity(NoteActivity::class.java).setup().get().viewBinding.recyclerView
        awaitMain { notes.childCount == 1 }
        assertEquals("Spirit over the waters", notes.getChildAt(0).findViewById<TextView>(R.id.tvNode)!!.text.toString())
        val highlights = Robolectric.buildActivity(HighlightActivity::class.java).setup().get().viewBinding.recyclerView
        awaitMain { highlights.childCount == 1 }
        assertEquals("And God said, Let there be light: and there was light.",
            highlights.getChildAt(0).findViewById<TextView>(R.id.highlight_tv_content)!!.text.toString())
    }

    @Test
    fun editsANoteInItsOwnChapter() {
        tool(2, R.id.dialog_note)
        awaitMain { (page.childFragmentManager.findFragmentByTag("noteInput") as? DialogFragment)?.view != null }
        val input = (page.childFragmentManager.findFragmentByTag("noteInput") as DialogFragment).requireView()
        input.findViewById<EditText>(R.id.note_input_book_input_box)!!.setText("Spirit")
        tap(input.findViewById<android.view.View>(R.id.note_input_button_save)!!)
        val notes = DatabaseHolder.database.noteDao()
        awaitMain { runBlocking { notes.getAllNotes().size } == 1 }
        // The note icon of verse 2 opens the note; its text is edited and saved.
        tap(list.getChildAt(1).findViewById<android.view.View>(R.id.row_note)!!)
        awaitMain { (page.childFragmentManager.findFragmentByTag("noteDelete") as? DialogFragment)?.view != null }
        val edit = (page.childFragmentManager.findFragmentByTag("noteDelete") as DialogFragment).requireView()
        edit.findViewById<EditText>(R.id.delete_note_input_box)!!.setText("Spirit of God")
        tap(edit.findViewById<android.view.View>(R.id.delete_note_button_save)!!)
        awaitMain { runBlocking { notes.getAllNotes() }.any { it.content == "Spirit of God" } }
        assertEquals(listOf(1 to "Spirit of God"), runBlocking { notes.getAllNotes() }.map { it.chapter to it.content })
    }
}
