/*
 * Holds the note list as LiveData. FavoriteRepository notes are fetched on the IO dispatcher and
 * posted. Deleting a note shows a toast, deletes the note through the repository on the main
 * thread, and then reloads. Observers get nothing until refreshData runs.
 */
package com.ralveria.dasbible.module.mine.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.mine.data.NoteUIData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NoteViewModel(application: Application) : AndroidViewModel(application) {

    private val _noteList = MutableLiveData<ArrayList<NoteUIData>>()

    fun getNoteList() : LiveData<ArrayList<NoteUIData>> {
        return _noteList
    }

    fun refreshData() {
        viewModelScope.launch(Dispatchers.IO) {
            val tempList = FavoriteRepository.getInstance().getNotes()
            // postValue is used because this runs off the main thread.
            _noteList.postValue(tempList)
        }

    }

    fun deleteNote(noteUIData: NoteUIData) {
        viewModelScope.launch(Dispatchers.Main) {
            ToastUtils.show(getApplication<Application>().getString(R.string.update_note_removed))
            FavoriteRepository.getInstance().deleteNote(noteUIData)
            // This starts a new IO load only after deleteNote returns, so the posted list no
            // longer contains the note.
            refreshData()
        }
    }
}
