/*
 * Keeps the set of weekdays with a recorded entry for the current week and saves new records off
 * the main thread. queryWeekData picks prayer or devotion records by type and publishes their
 * distinct weekdays.
 */
package com.ralveria.dasbible.module.pray.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralveria.dasbible.module.pray.db.bean.PrayRecord
import com.ralveria.dasbible.module.pray.repository.PrayHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BaseResultViewModel(application: Application) : AndroidViewModel(application) {

    private val _weekData = MutableLiveData<List<Int>>()

    val weekData: LiveData<List<Int>>
        get() = _weekData

    suspend fun queryWeekData(
        prayType: Int,
    ) {
        // Types 1 and 2 read prayer records; every other value, including unknown ones, reads
        // devotion records.
        val data: List<PrayRecord> = if (prayType == 1 || prayType == 2) {
            PrayHelper.getPrayDataOfThisWeek()
        } else {
            PrayHelper.getDevotionDataOfThisWeek()
        }

        // Keeps each weekday once, in first-seen order; for example, records on days 3, 3 and 5
        // give [3, 5].
        val showData = data.asSequence().map { it.dayOfWeek }.distinct().toList()

        // postValue lets this suspend function run on any dispatcher, but observers receive the
        // value later on the main thread.
        _weekData.postValue(showData)
    }

    fun record(data: PrayRecord) {
        // The write runs on IO inside viewModelScope, so it is cancelled if the ViewModel is
        // cleared first.
        viewModelScope.launch(Dispatchers.IO) {
            PrayHelper.record(data)
        }
    }

}
