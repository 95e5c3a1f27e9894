/*
 * Exposes the pray count and reading minutes for the Mine screen, refreshing them at construction
 * and whenever LiveEventBus reports a finished prayer or a reading-duration change. A
 * ViewModelLifecycleOwner stands in for a UI lifecycle: init moves it to started before
 * subscribing so the bus observers are active, and onCleared moves it to destroyed so they end
 * with the ViewModel.
 */
package app.mine.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import database.BibleRepository
import com.ralveria.dasbible.eventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.ralveria.dasbible.common.ViewModelLifecycleOwner
import app.pray.PrayHelper
import com.ralveria.dasbible.module.home.repository.HomeDataHelper

class MineViewModel(application: Application) : AndroidViewModel(application) {
    private val prayCount = MutableLiveData<Int>()
    private val readMinutes = MutableLiveData<String>()
    /**
     * Last value from PrayHelper.isPrayNow, read through isPrayed; false until the first
     * refreshPrayData coroutine has run.
     */
    private var prayed = false
    val lifecycleRegistry = ViewModelLifecycleOwner()
    /**
     * Zero means never refreshed; HomeDataHelper.needRefreshData decides staleness from it.
     */
    var lastRefreshTime: Long = 0

    init {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        registerListeners()
        refreshPrayDataIfStale()
        refreshReadDuration()
    }

    fun getPrayCountLiveData(): LiveData<Int> {
        return prayCount
    }

    fun getReadMinutesLiveData(): LiveData<String> {
        return readMinutes
    }

    override fun onCleared() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onCleared()
    }

    private fun registerListeners() {
        // Payloads are cast to Int, so an event posted with another type throws here.
        LiveEventBus.observe<Any>(lifecycleRegistry, "onPrayCompleted") { event ->
            onPrayCompletedEvent(event as Int)
        }
        LiveEventBus.observe<Any>(lifecycleRegistry, "readDurationChange") { event ->
            onReadDurationChangedEvent(event as Int)
        }
    }

    fun onPrayCompletedEvent(data: Int) {
        refreshPrayData()
    }

    fun onReadDurationChangedEvent(data: Int) {
        refreshReadDuration()
    }

    fun refreshPrayDataIfStale() {
        if (!HomeDataHelper.needRefreshData(lastRefreshTime)) return
        // The time is recorded before the load starts, so the next staleness check is measured
        // from this call.
        lastRefreshTime = System.currentTimeMillis()
        refreshPrayData()
    }

    fun refreshPrayData() {
        viewModelScope.launch(Dispatchers.Main) {
            prayCount.postValue(PrayHelper.getPrayCount())
            prayed = PrayHelper.isPrayNow()
        }
    }

    fun refreshReadDuration() {
        viewModelScope.launch {
            // Integer division truncates: 125000 ms gives 125 s, then 2 minutes.
            val minues = BibleRepository.readDurationMillis() / 1000 / 60
            // Setting value directly needs the main thread, which the default dispatcher of
            // viewModelScope provides.
            readMinutes.value = minues.toString()
        }
    }

    val isPrayed: Boolean
        get() = prayed
}
