package com.ralveria.dasbible.module.mine.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.mine.viewmodel.BookmarkViewModel
import app.notes.ui.BookmarkAdapter
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.BaseActivity
import com.ralveria.dasbible.module.read.model.ReaderManager
import ui.binding.ActivityBookmarkBinding

/** The bookmarks, newest first; a tap reads the verse, the delete button removes the mark. */
class BookmarkActivity : BaseActivity<ActivityBookmarkBinding>() {
    private val viewModel: BookmarkViewModel by viewModels()

    override fun getBindingInflater(): (LayoutInflater) -> ActivityBookmarkBinding = ActivityBookmarkBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.toolbar.setTitle(getString(R.string.bookmark_title))
        val adapter = BookmarkAdapter(
            { mark, _ -> viewModel.deleteBookmark(mark) },
            { ReaderManager.toReadPage(this, it.data.bookId, it.data.chapter, it.data.offset) }
        )
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter
        viewModel.getBookmarks().observe(this) {
            adapter.submitList(it)
            viewBinding.defaultEmptyView.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.refreshData()
    }
}
