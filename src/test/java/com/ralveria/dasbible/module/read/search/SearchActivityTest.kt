package com.ralveria.dasbible.module.read.search

import android.app.Activity
import android.widget.TextView
import app.reader.awaitMain
import app.reader.tap
import app.reader.freshReader
import com.ralveria.dasbible.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.AppTestRunner
import org.robolectric.Shadows.shadowOf

/** Searching a word lists its verses; a hit goes back to the reader with its place. */
@RunWith(AppTestRunner::class)
class SearchActivityTest {
    @Test
    fun searchesAndJumpsToAHit() {
        freshReader()
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val binding = activity.viewBinding
        binding.searchInput.setText("Nicodemus")
        tap(binding.searchTv)
        awaitMain { binding.resultList.childCount > 0 && binding.resultList.getChildAt(0).findViewById<TextView>(R.id.ref_tv) != null }
        val hit = binding.resultList.getChildAt(0)
        assertEquals("John 3:1", hit.findViewById<TextView>(R.id.ref_tv)!!.text.toString())
        tap(hit)
        assertEquals(true, activity.isFinishing)
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals(listOf("43", 3, 1), listOf(result.getStringExtra(SearchActivity.KEY_BOOK_ID), result.getIntExtra(SearchActivity.KEY_CHAPTER_ID, -1),
            result.getIntExtra(SearchActivity.KEY_ROW_ID, -1)))
    }
}
