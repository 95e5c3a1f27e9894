/*
 * Holds the user's notes as NoteUIData for display, filling the list from
 * BibleRepository.loadNotes and trimming it after a delete. deleteNote runs the repository delete
 * and a local deleteNote broadcast on the main thread, then, back on the IO dispatcher, posts a
 * copy of the list without the removed note.
 */
package app.mine.viewmodel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ralveria.dasbible.BibleApplication
import database.BibleRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.NoteUIData
import app.ui.toNoteUIData

class NoteViewModel(application: Application) : AndroidViewModel(application) {
    private val notes = MutableLiveData<ArrayList<NoteUIData>?>()
    fun getNotesLiveData(): LiveData<ArrayList<NoteUIData>?> {
        return notes
    }

    fun deleteNote(noteUIData: NoteUIData) {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) { // 切换到主线程
                // No completion callback is passed, so the outcome of the delete is not observed.
                BibleRepository.deleteNote(noteUIData.data, null)
                val broadcastManager =
                    LocalBroadcastManager.getInstance(BibleApplication.getAppContext())
                val intent = Intent("deleteNote").apply {
                    putExtra("bookId", noteUIData.data.bookId)
                    putExtra("chapterId", noteUIData.data.chapter)
                    putExtra("rowId", noteUIData.data.offset)
                }
                broadcastManager.sendBroadcast(intent)
            }

            // Runs only after the main-thread block returns; if notes was never loaded nothing is
            // posted, and an item not matched by equals leaves the copy unchanged.
            val newData = notes.value?.let { ArrayList(it) }
            if (newData != null) {
                newData.remove(noteUIData)
                notes.postValue(newData)
            }
        }
    }

    fun refreshData() {
        viewModelScope.launch(Dispatchers.Main) {
            BibleRepository.loadNotes { data ->
                // 将data转为ArrayList<NoteUIData>
                val uiDataList = ArrayList<NoteUIData>()
                if (!data.isEmpty()) {
                    for (note in data) {
                        uiDataList.add(note.toNoteUIData())
                    }
                }
                // An empty result posts an empty list, not null.
                notes.postValue(uiDataList)
            }
        }
    }
}
