/*
 * Keeps the bookmark list shown in the UI as LiveData of BookmarkUIData. refreshData loads every
 * bookmark from BookmarkRepository off the main thread and posts it converted for display.
 * deleteBookmark removes one bookmark from storage, broadcasts where it was, and then posts the
 * current list without it.
 */
package app.mine.viewmodel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ui.BookmarkUIData
import app.ui.toUIData
import com.ralveria.dasbible.BibleApplication
import database.BookmarkRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookmarkViewModel(application: Application) :
    AndroidViewModel(application) {

    private val bookmarks = MutableLiveData<ArrayList<BookmarkUIData>>()

    fun getBookmarks(): LiveData<ArrayList<BookmarkUIData>> {
        return bookmarks
    }

    fun refreshData() {

        viewModelScope.launch(Dispatchers.IO) {
            // Each repository item becomes one BookmarkUIData, in the same order. An empty result
            // still posts an empty list, so observers learn there are none. postValue works from
            // whatever thread the callback runs on.
            BookmarkRepository.queryBookmarks { list ->
                val uiList = arrayListOf<BookmarkUIData>()

                if (list.isNotEmpty()) {
                    for (item in list) {
                        val uiData = item.toUIData()
                        uiList.add(uiData)
                    }
                }
                bookmarks.postValue(uiList)
            }

        }
    }

    fun deleteBookmark(bookmarkUIData: BookmarkUIData) {

        viewModelScope.launch(Dispatchers.Main) {
            // Storage deletion and the broadcast finish on IO before the in-memory list is touched
            // back on Main.
            withContext(Dispatchers.IO){
                BookmarkRepository.deleteBookmark(bookmarkUIData.data)
                val localBroadcastManager = LocalBroadcastManager.getInstance(BibleApplication.getAppContext())
                val broadcastIntent = Intent("deleteBookmark")
                broadcastIntent.putExtra("bookId", bookmarkUIData.data.bookId)
                broadcastIntent.putExtra("chapterId", bookmarkUIData.data.chapter)
                broadcastIntent.putExtra("rowId", bookmarkUIData.data.offset)
                localBroadcastManager.sendBroadcast(broadcastIntent)
            }

            val bookmarkList = bookmarks.value
            if (bookmarkList != null) {
                // A new list is posted rather than editing the held one, so a list already
                // delivered to observers stays unchanged. remove matches by equals and does
                // nothing if the item is absent.
                val list = ArrayList<BookmarkUIData>(bookmarkList)
                list.remove(bookmarkUIData)
                bookmarks.postValue(list)
            }
        }

    }


}
