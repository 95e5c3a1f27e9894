/*
 * Loads two values for the prayer screen into LiveData: a new-user flag from DataStoreHelper, and
 * today's prayer content mapped to PrayUIData. Each load method launches in viewModelScope and
 * posts its result. Observers get no value until the matching method has been called.
 */
package pray.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.home.PrayUIData
import app.pray.PrayHelper
import app.util2.DataStoreHelper
import devotion.toPrayUiData
import kotlinx.coroutines.launch

class PrayViewModel(application: Application) : AndroidViewModel(application) {

    private val _prayUIData = MutableLiveData<PrayUIData?>()

    val prayData: LiveData<PrayUIData?>
        get() = _prayUIData

    //标记是否新用户
    private val _isNewUser = MutableLiveData<Boolean>()

    val isNewUser: LiveData<Boolean>
        get() = _isNewUser


    //标记是否新用户
    fun loadIsNewUser() {
        viewModelScope.launch {
            val firstInstallVer = DataStoreHelper.getInt("appFirstInstallVer", 0)
            // True only when appFirstInstallVer equals 76 and isFirstOpenMain is true or missing.
            // A missing install value reads as 0, which gives false.
            val isNewUser = firstInstallVer == 76 && DataStoreHelper.getBoolean(
                "isFirstOpenMain",
                true
            )
            _isNewUser.postValue(isNewUser)
        }
    }


    fun loadPrayUIData(
    ) {
        viewModelScope.launch {
            val todaySpirt =
                PrayHelper.getPrayData(getApplication())
            _prayUIData.postValue(todaySpirt?.toPrayUiData())
        }
    }

}
