/*
 * Holds the bookmark list as LiveData. The list is loaded from FavoriteRepository on the IO
 * dispatcher and posted to observers. Deleting a bookmark shows a toast, removes the item through
 * the repository, then reloads the list. The LiveData has no value until refreshData is first
 * called.
 */
package com.ralveria.dasbible.module.mine.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.mine.data.BookmarkUIData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BookmarkViewModel(application: Application) : AndroidViewModel(application) {

    private val _bookmarkList = MutableLiveData<ArrayList<BookmarkUIData>>()

    fun getBookmarkList() : LiveData<ArrayList<BookmarkUIData>> {
        return _bookmarkList
    }

    fun refreshData() {
        viewModelScope.launch(Dispatchers.IO) {
            val tempList = FavoriteRepository.getInstance().getBookmarks()
            // This runs on an IO thread, so postValue is required, because setValue may only be
            // called on the main thread.
            _bookmarkList.postValue(tempList)
        }
    }

    fun deleteBookmark(bookmarkUIData: BookmarkUIData) {
        // The toast is shown before the repository call, so it appears even if the delete then
        // fails.
        viewModelScope.launch(Dispatchers.Main) {
            ToastUtils.show(getApplication<Application>().getString(R.string.update_bookmark_removed))
            FavoriteRepository.getInstance().deleteBookmark(bookmarkUIData)
            // The reload is a separate IO coroutine started only after deleteBookmark returns, so
            // it reads the list without the removed item.
            refreshData()
        }
    }
}
