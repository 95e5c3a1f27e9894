/*
 * Keeps the privacy page's agreement flag and an entry counter in commonStore. The refresh methods
 * read these values on the IO dispatcher and post them to the two LiveData fields; the setter
 * methods write them back.
 */
package com.ralveria.dasbible.module.guide.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ralveria.dasbible.util.commonStore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class PrivacyGuideViewModel : ViewModel() {

    val isAgreedLiveData = MutableLiveData<Boolean>()

    val firstTimeInThisPageLiveData = MutableLiveData<Long>()

    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    suspend fun firstTimeInThisPage(): Long {
        // A missing key reads as 0, and setFirstTimeInThisPage raises the stored value by one on
        // each call.
        return commonStore.getLong("appFirstInPrivacy", 0L)
    }

    suspend fun isAgreed(): Boolean {
        // Only a stored 1 counts as agreed, so a missing key, which reads as 0, means not agreed.
        val flag = commonStore.getInt("isAgree", 0)
        return flag == 1
    }

    fun refreshFirstTimeInThisPage() {
        scope.launch(Dispatchers.IO) {
            val oldValue = firstTimeInThisPage()
            // postValue is needed because this runs off the main thread, and observers receive the
            // value later on the main thread.
            firstTimeInThisPageLiveData.postValue(oldValue)
        }
    }

    fun refreshIsAgreed() {
        scope.launch(Dispatchers.IO) {
            val agreedValue = isAgreed()
            isAgreedLiveData.postValue(agreedValue)
        }
    }

    fun setAgree() {
        viewModelScope.launch {
            commonStore.put("isAgree", 1)
        }
    }

    fun setFirstTimeInThisPage() {
        viewModelScope.launch {
            val oldValue = firstTimeInThisPage()
            // This reads and then writes the count, so a stored 2 becomes 3 and a missing key
            // becomes 1.
            commonStore.put("appFirstInPrivacy", oldValue + 1)
        }
    }

}
