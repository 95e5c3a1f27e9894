/*
 * Keeps one chapter's rows, with notes and marks keyed by Int, in data, which the UI observes
 * through getRowData. Every other call launches a task in viewModelScope to load the chapter, save
 * read progress, or save or delete a mark or note. The load task is given this view model, so it
 * can fill data. saveMark and saveNote return the new object at once, before their task has run.
 */
package com.ralveria.dasbible.module.read.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.bible.BookMark as Mark
import app.bible.BookNote as Note
import app.bible.Row

import kotlinx.coroutines.launch

import tasks.DeleteMarkTask
import tasks.DeleteNoteTask
import tasks.LoadChapterDataTask
import tasks.SaveMarkTask
import tasks.SaveNoteTask
import tasks.SaveRowReadStatusTask

class ChapterViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Internal so it can be set within the module, while the UI sees only the read-only LiveData
     * from getRowData.
     */
    internal val data = MutableLiveData<Triple<List<Row>, Map<Int, Note>, Map<Int, Mark>>>()
    fun getRowData(): LiveData<Triple<List<Row>, Map<Int, Note>, Map<Int, Mark>>> = data

    fun loadData(bookId: String, chapter: Int, row: Int = 1) {
        viewModelScope.launch(block = LoadChapterDataTask(bookId, chapter, this@ChapterViewModel))
    }

    //阅读进度记录
    fun saveReadStatus(bookId: String, chapter: Int, row: Int) {
        viewModelScope.launch(block = SaveRowReadStatusTask(bookId, chapter, row))
    }

    //保存标记
    fun saveMark(
        bookId: String,
        bookName: String,
        chapter: Int,
        ids: List<Int>
    ):Mark {
        // ids must not be empty, because first() below throws NoSuchElementException on an empty
        // list.
        viewModelScope.launch(block = SaveMarkTask(chapter, bookId, bookName, ids))

        // joinToString uses ", ", so ids [3, 4, 5] give first row 3 and the stored list "3, 4, 5".
        return Mark(bookId, bookName, chapter, ids.first(), ids.joinToString())
    }

    //保存笔记
    fun saveNote(
        bookId: String,
        bookName: String,
        chapter: Int,
        ids: List<Int>,
        content: String
    ):Note {
        viewModelScope.launch(block = SaveNoteTask(chapter, bookId, bookName, ids, content))
        return Note(bookId, bookName, chapter, ids.first(), ids.joinToString(), content)
    }

    // 删除标记
    fun deleteMark(mark: Mark) {
        viewModelScope.launch(block = DeleteMarkTask(mark))
    }

    fun deleteNote(note: Note) {
        viewModelScope.launch(block = DeleteNoteTask(note))
    }

    /**
     * viewModelScope is cancelled once the view model is cleared, so tasks still running stop at
     * their next suspension point.
     */
    override fun onCleared() {
        super.onCleared()
    }
}
