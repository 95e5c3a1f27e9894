package com.ralveria.dasbible.module.directory

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.reader.awaitMain
import app.reader.tap
import app.reader.freshReader
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.main.MainActivity
import com.ralveria.dasbible.module.read.search.SearchActivity
import database.DatabaseHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner

/** Picking book, chapter and verse in the directory saves that position for the reader. */
@RunWith(AppTestRunner::class)
class DirectoryActivityTest {
    private fun RecyclerView.itemWithText(text: String): View? =
        (0 until childCount).map { getChildAt(it) }.firstOrNull { row ->
            row.findViewById<TextView>(R.id.directory_book_item_title)?.text == text ||
                row.findViewById<TextView>(R.id.directory_item_title)?.text == text
        }

    private fun page(activity: DirectoryActivity, index: Int): RecyclerView? =
        activity.supportFragmentManager.findFragmentByTag("f$index")?.view?.findViewById(R.id.directory_item_list)

    @Test
    fun picksBookChapterAndVerse() {
        freshReader()
        val activity = Robolectric.buildActivity(DirectoryActivity::class.java).setup().get()
        awaitMain { page(activity, 0)?.itemWithText("John") != null }
        tap(page(activity, 0)!!.itemWithText("John")!!)
        awaitMain { activity.viewBinding.list.currentItem == 1 && page(activity, 1)?.itemWithText("3") != null }
        tap(page(activity, 1)!!.itemWithText("3")!!)
        awaitMain { activity.viewBinding.list.currentItem == 2 && page(activity, 2)?.itemWithText("2") != null }
        assertEquals("3", activity.viewBinding.toolBarChapterTitle.text.toString())
        tap(page(activity, 2)!!.itemWithText("2")!!)
        awaitMain { activity.isFinishing }
        val status = runBlocking { DatabaseHolder.database.statusDao().getLatestStatus() }!!
        assertEquals(listOf("43", "3", "2"), listOf(status.bookId, status.chapter.toString(), status.offset.toString()))
    }

    @Test
    fun aSearchHitOpensTheReaderAtIt() {
        freshReader()
        val activity = Robolectric.buildActivity(DirectoryActivity::class.java).setup().get()
        tap(activity.viewBinding.search)
        val search = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(search, Activity.RESULT_CANCELED, Intent().putExtra(SearchActivity.KEY_BOOK_ID, "43")
            .putExtra(SearchActivity.KEY_CHAPTER_ID, 3).putExtra(SearchActivity.KEY_ROW_ID, 1).putExtra("highlight", true))
        val reader = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(MainActivity::class.java.name, MainActivity.EXTRA_READ), listOf(reader.component?.className, reader.getStringExtra(MainActivity.EXTRA_TAB)))
        awaitMain { runBlocking { DatabaseHolder.database.statusDao().getLatestStatus() }?.let { listOf(it.bookId, it.chapter, it.offset) } == listOf("43", 3, 1) }
    }
}
