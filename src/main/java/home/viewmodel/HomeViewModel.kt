package home.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.home.PrayUIData
import app.pray.PrayHelper
import devotion.toPrayUiData
import kotlinx.coroutines.launch

/**
 * Today's prayer for the home screen and the notification routes: the prayer text and whether a
 * prayer is in progress. Blocks given to runWhenReady wait for the first load.
 */
class HomeViewModel(application: Application) : AndroidViewModel(application) {

    data class PrayProgress(val isPraying: Boolean)

    private val _prayUiData = MutableLiveData<PrayUIData?>()
    val prayUiData: LiveData<PrayUIData?> get() = _prayUiData

    private val _prayProgress = MutableLiveData<PrayProgress>()
    val prayProgress: LiveData<PrayProgress> get() = _prayProgress

    private var ready = false
    private val waiting = mutableListOf<() -> Unit>()

    init {
        refreshPray()
    }

    fun refreshPray() {
        viewModelScope.launch {
            _prayUiData.value = PrayHelper.getPrayData(getApplication())?.toPrayUiData()
            _prayProgress.value = PrayProgress(PrayHelper.isPrayNow())
            ready = true
            val blocks = waiting.toList()
            waiting.clear()
            blocks.forEach { it() }
        }
    }

    fun runWhenReady(block: () -> Unit) {
        if (ready) block() else waiting.add(block)
    }
}
