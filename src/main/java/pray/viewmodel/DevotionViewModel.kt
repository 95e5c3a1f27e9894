/*
 * Exposes two LiveData streams to a devotion screen: today's devotion content as DevotionUIData,
 * and a ReminderState that pairs overlay permission with whether a reminder is set.
 * getDevotionUIData loads the content in viewModelScope. Both reminder methods read the two flags
 * on the IO dispatcher and post a new ReminderState. updateReminderClickStamp saves the click
 * stamp first, so the state it posts is read after the save.
 */
package pray.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.home.ReminderState
import app.pray.PrayHelper
import com.ralveria.dasbible.notifier.floatwindow.FloatWindowGuideDialog
import devotion.DevotionUIData
import devotion.toDevotionUiData
import kotlinx.coroutines.launch
import reminder.ReminderHelper
import kotlinx.coroutines.Dispatchers

class DevotionViewModel(application: Application) : AndroidViewModel(application) {

    private val _devotionData = MutableLiveData<DevotionUIData?>()

    val devotionData: LiveData<DevotionUIData?>
        get() = _devotionData

    private val _reminderState = MutableLiveData<ReminderState>()

    val reminderState: LiveData<ReminderState>
        get() = _reminderState

    fun getDevotionUIData() {
        viewModelScope.launch {
            val todayDevotionData =
                PrayHelper.getDevotionData(getApplication())
            // When getDevotionData returns null, null is posted, so observers must handle the case
            // where there is no devotion.
            _devotionData.postValue(todayDevotionData?.toDevotionUiData(getApplication()))

        }
    }

    //首次授权状态、提醒设置状态刷新
    fun refreshReminderState() {
        // Work runs in the context from Dispatchers.IO, so results go out through postValue rather than
        // setValue.
        viewModelScope.launch(Dispatchers.IO) {
            val canFloat = FloatWindowGuideDialog.hasOverlayPermission()
            val isSet = ReminderHelper.isReminderSet()
            _reminderState.postValue(ReminderState(canFloat, isSet))
        }
    }

    //提醒设置--点击标记
    fun updateReminderClickStamp() {
        // Reads the same two flags as refreshReminderState inside this launch, so one coroutine
        // covers both the save and the state refresh.
        viewModelScope.launch(Dispatchers.IO) {
            ReminderHelper.saveClickStamp()
            val canFloat = FloatWindowGuideDialog.hasOverlayPermission()
            val isSet = ReminderHelper.isReminderSet()
            _reminderState.postValue(ReminderState(canFloat, isSet))
        }
    }

}
