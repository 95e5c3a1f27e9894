package com.ralveria.dasbible.module.mine.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.mine.viewmodel.NoteViewModel
import app.notes.ui.NoteAdapter
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.BaseActivity
import com.ralveria.dasbible.module.read.model.ReaderManager
import ui.binding.ActivityNoteBinding

/** The notes, newest first; a tap reads the verse, the delete button removes the note. */
class NoteActivity : BaseActivity<ActivityNoteBinding>() {
    private val viewModel: NoteViewModel by viewModels()

    override fun getBindingInflater(): (LayoutInflater) -> ActivityNoteBinding = ActivityNoteBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.toolbar.setTitle(getString(R.string.note_title))
        val adapter = NoteAdapter(
            { note, _ -> viewModel.deleteNote(note) },
            { ReaderManager.toReadPage(this, it.data.bookId, it.data.chapter, it.data.offset) }
        )
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter
        viewModel.getNotesLiveData().observe(this) {
            adapter.submitList(it)
            viewBinding.defaultEmptyView.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.refreshData()
    }
}
