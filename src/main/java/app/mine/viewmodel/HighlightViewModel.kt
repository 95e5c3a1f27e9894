/*
 * Holds the highlight list and a delete-result flag for observers, and forwards load, save and
 * delete requests to BibleRepository. refreshData fills the list from the repository callback.
 * deleteHighlight removes an entry, tells other screens through a local broadcast and posts a
 * trimmed copy of the list. saveHighlight starts a save and returns a Highlight built from its
 * arguments.
 */
package app.mine.viewmodel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.bible.Chapter
import app.bible.Highlight
import com.ralveria.dasbible.BibleApplication
import database.BibleRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HighlightViewModel(application: Application) : AndroidViewModel(application) {
    private val highlights = MutableLiveData<List<Highlight>>()
    private val deleteSuccess = MutableLiveData<Boolean>()

    fun getDeleteSuccessLiveData(): LiveData<Boolean> {
        return deleteSuccess
    }

    fun getHighlightsLiveData(): LiveData<List<Highlight>> {
        return highlights
    }

    /**
     * The broadcast and the in-memory removal run whether or not the repository reports success;
     * only deleteSuccess carries that result.
     */
    fun deleteHighlight(highlight: Highlight) {
        viewModelScope.launch(Dispatchers.Main) {
            BibleRepository.deleteHighlight(highlight) { success ->
                postDeleteSuccess(success)
            }
            val broadcastManager =
                LocalBroadcastManager.getInstance(BibleApplication.getAppContext())
            // Receivers get startPos under the chapterId key and endPos under the rowId key.
            val intent = Intent("deleteHighlight").apply {
                putExtra("bookId", highlight.bookId)
                putExtra("chapterId", highlight.startPos)
                putExtra("rowId", highlight.endPos)
            }
            broadcastManager.sendBroadcast(intent)
            // A fresh ArrayList is posted instead of mutating the observed one; if the list was
            // never loaded nothing is posted, and since remove matches by equals, an unmatched
            // highlight re-posts an unchanged copy.
            val newData = highlights.value?.let { ArrayList(it) }
            if (newData != null) {
                newData.remove(highlight)
                highlights.postValue(newData)
            }
        }
    }

    private fun postDeleteSuccess(success: Boolean) {
        deleteSuccess.postValue(success)
    }

    fun refreshData() {
        viewModelScope.launch(Dispatchers.Main) {
            BibleRepository.loadHighlights { data ->
                highlights.postValue(data)
            }
        }
    }

    fun saveHighlight(
        bookId: String,
        bookName: String,
        chapterId: Int,
        rowId: Int,
        color: String,
    ) : Highlight{
        // The save is not awaited: the Highlight returned below exists before the repository has
        // stored it.
        viewModelScope.launch {
            val chapter = Chapter(chapterId, bookId, bookName, 0)
            BibleRepository.saveHighlight(chapter, rowId, color)
        }
        return Highlight(bookId,bookName,chapterId,rowId,color)
    }
}
