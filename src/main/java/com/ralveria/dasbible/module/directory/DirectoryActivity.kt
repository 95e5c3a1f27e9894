/*
 * Runs the three-page picker. Each page is a DirectoryItemFragment that wraps its own adapter.
 * Clicks in the adapters go to the view model through selectBook, selectChapter and selectRow. The
 * view model's getBook, getChapter and getRow LiveData push pairs back into the adapters: the data
 * or count first, then the default selection. The toolbar tabs and the page-change callback keep
 * the visible page and its marker in step.
 */
package com.ralveria.dasbible.module.directory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralveria.dasbible.base.BaseActivity
import com.ralveria.dasbible.module.directory.view.CommonAdapter
import com.ralveria.dasbible.module.directory.view.DirectoryBookAdapter
import com.ralveria.dasbible.module.directory.view.DirectoryItemFragment
import com.ralveria.dasbible.module.directory.viewmodel.DirectoryViewModel
import com.ralveria.dasbible.module.read.search.SearchActivity
import database.BibleManager
import ui.binding.DirectoryBinding

const val DIRECTORY_TYPE = "type"
const val DIRECTORY_ROW = "row"
const val DIRECTORY_BOOK = "book"
const val DIRECTORY_CHAPTER = "chapter"

/**
 * The book picker: book, then chapter, then verse, one page each. Picking a verse takes the
 * reader there.
 */
class DirectoryActivity : BaseActivity<DirectoryBinding>() {
    /**
     * Scoped to this activity through viewModels(), so it outlives configuration changes.
     */
    private val viewModel: DirectoryViewModel by viewModels()

    /** A search hit comes back as it does to the reader, which then opens at it, highlighted. */
    private val searchLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // A result with no data opens nothing.
        val hit = it.data ?: return@registerForActivityResult
        // A missing book id also opens nothing; a missing chapter or row defaults to 1, and
        // highlight defaults to false.
        BibleManager.openChapter(this, hit.getStringExtra(SearchActivity.KEY_BOOK_ID) ?: return@registerForActivityResult,
            hit.getIntExtra(SearchActivity.KEY_CHAPTER_ID, 1), hit.getIntExtra(SearchActivity.KEY_ROW_ID, 1), hit.getBooleanExtra("highlight", false))
    }

    override fun getBindingInflater(): (LayoutInflater) -> DirectoryBinding = DirectoryBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val books = DirectoryBookAdapter { viewModel.selectBook(it) }
        // Starts with zero cells until getChapter delivers a count. A chapter tap jumps straight
        // to the verse page here. A book tap reaches the chapter page only when the chapter
        // observer fires.
        val chapters = CommonAdapter(0) {
            viewModel.selectChapter(it)
            viewBinding.list.currentItem = 2
        }
        // The activity is passed to selectRow, which takes the reader to the chosen verse.
        val rows = CommonAdapter(0) { viewModel.selectRow(this, it) }
        val pager = viewBinding.list
        // List order fixes the page indices 0 = books, 1 = chapters, 2 = verses, which the tabs
        // and the callback below rely on.
        pager.adapter = DirectoryPagerAdapter(
            listOf(
                DirectoryItemFragment.newInstance(books) { LinearLayoutManager(it) },
                DirectoryItemFragment.newInstance(chapters) { GridLayoutManager(it, 5) },
                DirectoryItemFragment.newInstance(rows) { GridLayoutManager(it, 5) }
            ), this
        )
        // Each tab marker is visible only on its own page; INVISIBLE keeps its space, so the
        // toolbar does not shift.
        pager.registerOnPageChangeCallback(ReadPageChangeCallback { page ->
            viewBinding.toolBarBookSign.visibility = if (page == 0) View.VISIBLE else View.INVISIBLE
            viewBinding.toolBarChapterSign.visibility = if (page == 1) View.VISIBLE else View.INVISIBLE
            viewBinding.toolBarRowSign.visibility = if (page == 2) View.VISIBLE else View.INVISIBLE
        })
        viewBinding.toolBarBook.setOnClickListener { pager.currentItem = 0 }
        viewBinding.toolBarChapter.setOnClickListener { pager.currentItem = 1 }
        viewBinding.toolBarRow.setOnClickListener { pager.currentItem = 2 }
        viewBinding.back.setOnClickListener { finish() }
        // Started for its result: a hit was handed back to no one, and the directory stayed open.
        viewBinding.search.setOnClickListener { SearchActivity.startForResult(this, searchLauncher) }

        // first is the book list and second is the id of the book to mark as selected.
        viewModel.getBook().observe(this) { books.setData(it.first, it.second) }
        viewModel.getChapter().observe(this) {
            viewBinding.toolBarBookTitle.text = viewModel.selectBook?.name ?: ""
            chapters.setData(it.first, it.second)
            // Every chapter emission moves the pager to the chapter page.
            pager.currentItem = 1
        }
        viewModel.getRow().observe(this) {
            // The chapter tab title shows the view model's current chapter number.
            viewBinding.toolBarChapterTitle.text = viewModel.selectStatus.chapter.toString()
            rows.setData(it.first, it.second)
        }
        // Called last, once every adapter and observer is in place.
        viewModel.loadData()
    }
}
