/*
 * Loads the fasting summary and the new-user flag from PrayHelper and publishes each through its
 * own LiveData. Each load must be triggered explicitly; nothing loads in the constructor.
 */
package com.ralveria.dasbible.module.pray.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralveria.dasbible.module.home.data.PrayUIData
import com.ralveria.dasbible.module.pray.repository.PrayHelper
import kotlinx.coroutines.launch

class PrayViewModel(application: Application) : AndroidViewModel(application) {

    private val _prayUIData = MutableLiveData<PrayUIData>()

    private val _isNewUserData = MutableLiveData<Boolean>()

    val prayUIData: LiveData<PrayUIData>
        get() = _prayUIData

    fun loadPrayUIData() {
        viewModelScope.launch {
            // The result is dereferenced without a null check, so its days value becomes
            // fastingDays directly.
            val data = PrayHelper.getStartDataOfLastFasting()
            PrayUIData(fastingDays = data.days).apply {
                _prayUIData.value = this
            }
        }
    }

    fun getIsNewUser() {
        // Each call launches another query; the latest completed result overwrites isNewUserData
        // on the main thread.
        viewModelScope.launch {
            PrayHelper.isNewUser().apply {
                _isNewUserData.value = this
            }
        }
    }

    val isNewUserData: LiveData<Boolean>
        get() = _isNewUserData
}
