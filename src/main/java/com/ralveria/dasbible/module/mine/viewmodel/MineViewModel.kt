/*
 * Exposes a pray count and a read duration in whole minutes as LiveData. On creation it starts a
 * private lifecycle owner, subscribes to two event-bus keys, and loads both values. Calls to
 * refreshDataWithTimeInterval reload the pray count only when HomeDataHelper.needRefreshData
 * accepts the last refresh time. Event-driven reloads bypass that throttle. The owner is moved to
 * ON_DESTROY in onCleared, so bus observers bound to it see the destroyed state.
 */
package com.ralveria.dasbible.module.mine.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralveria.dasbible.common.ViewModelLifecycleOwner
import com.ralveria.dasbible.eventbus.LiveEventBus
import com.ralveria.dasbible.module.home.repository.HomeDataHelper
import app.pray.PrayHelper
import database.BibleRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MineViewModel(application: Application) : AndroidViewModel(application) {

    private var lastRefreshTime = 0L
    var isPrayNow = false

    private val _prayCount = MutableLiveData<Int>()
    val prayCount : LiveData<Int> = _prayCount

    private val _readDuration = MutableLiveData<String>()
    val readDuration : LiveData<String> = _readDuration

    private val viewModelLifecycleOwner = ViewModelLifecycleOwner()

    /**
     * The owner must be started before registerPrayAction binds observers to it.
     */
    init {
        viewModelLifecycleOwner.handleLifecycleEvent(Lifecycle.Event.ON_START)
        registerPrayAction()
        refreshDataWithTimeInterval()
        refreshReadDuration()
    }

    override fun onCleared() {
        viewModelLifecycleOwner.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onCleared()
    }

    fun refreshDataWithTimeInterval() {
        if (!HomeDataHelper.needRefreshData(lastRefreshTime)) {
            return
        }
        // The timestamp is set before the load is launched, so a second call inside the interval
        // is rejected even while the first load is still running.
        lastRefreshTime = System.currentTimeMillis()
        refreshPrayData()
    }

    private fun refreshPrayData() {
        viewModelScope.launch(Dispatchers.IO) {
            _prayCount.postValue(PrayHelper.getPrayCount())
        }
    }

    private fun refreshReadDuration() {
        viewModelScope.launch {
            // The default viewModelScope dispatcher is the main thread. Integer division
            // truncates, so 150000 ms gives 150 s and then "2", and anything under 60000 ms gives
            // "0".
            _readDuration.postValue((BibleRepository.readDurationMillis() / 1000 / 60).toString())
        }
    }

    private fun registerPrayAction() {
        // The Int payload is ignored. This reload does not update lastRefreshTime.
        LiveEventBus.observe<Int>(viewModelLifecycleOwner, "onPrayCompleted") {
            refreshPrayData()
        }
        LiveEventBus.observe<Int>(viewModelLifecycleOwner, "readDurationChange") {
            refreshReadDuration()
        }
    }
}
