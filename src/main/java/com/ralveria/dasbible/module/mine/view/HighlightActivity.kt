package com.ralveria.dasbible.module.mine.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.mine.viewmodel.HighlightViewModel
import app.notes.ui.HighlightAdapter
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.BaseActivity
import com.ralveria.dasbible.module.read.model.ReaderManager
import ui.binding.ActivityHighlightBinding

/** The highlighted verses, newest first; a tap reads it, the cancel button removes it. */
class HighlightActivity : BaseActivity<ActivityHighlightBinding>() {
    private val viewModel: HighlightViewModel by viewModels()

    override fun getBindingInflater(): (LayoutInflater) -> ActivityHighlightBinding = ActivityHighlightBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.toolbar.setTitle(getString(R.string.my_highlight))
        val adapter = HighlightAdapter(
            { highlight, _ -> viewModel.deleteHighlight(highlight) },
            { ReaderManager.toReadPage(this, it.bookId, it.startPos, it.endPos) }
        )
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter
        viewModel.getHighlightsLiveData().observe(this) {
            adapter.submitList(it)
            viewBinding.defaultEmptyView.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.refreshData()
    }
}
