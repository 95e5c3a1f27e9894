/*
 * Keeps a LiveData list of distinct day-of-week values taken from stored prayer records. record
 * inserts a PrayerRecord on the IO dispatcher and then runs queryWeekData again with that record's
 * type. Observers of weekData therefore receive the refreshed days after each insert.
 */
package pray.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.pray.PrayHelper
import com.ralveria.dasbible.module.pray.db.PrayDatabase
import entity.PrayerRecord
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class BaseResultViewModel(application: Application) : AndroidViewModel(application) {

    private val _weekData = MutableLiveData<List<Int>>()

    val weekData: LiveData<List<Int>>
        get() = _weekData

    suspend fun queryWeekData(prayType: Int) {
        // Prayer types 1 and 2 read this week's prayer records; every other type (3, devotion)
        // reads the devotion records.
        val list = when (prayType) {
            2, 1 -> PrayHelper.loadPrayRecords()
            else -> PrayHelper.loadDailyPrayRecords()
        }
        val data = list.map {
            it.dayOfWeek
        }
        _weekData.postValue(
            data.distinct()
        )
    }

    fun record(data: PrayerRecord) {
        viewModelScope.launch(Dispatchers.IO) {
            PrayDatabase.Db.getPrayDao().insert(data)
            queryWeekData(data.type)
        }
    }

}
