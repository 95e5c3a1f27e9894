/*
 * Loads the current devotion text once per call and exposes it as LiveData for the screen to
 * observe.
 */
package com.ralveria.dasbible.module.pray.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralveria.dasbible.module.pray.data.DevotionUIData
import com.ralveria.dasbible.module.pray.repository.PrayHelper
import kotlinx.coroutines.launch

class DevotionViewModel(application: Application) : AndroidViewModel(application) {

    private val _devotionUIData = MutableLiveData<DevotionUIData>()

    val devotionUIData: LiveData<DevotionUIData>
        get() = _devotionUIData

    fun loadDevotionUIData() {
        // viewModelScope runs on the main thread, which makes the direct value assignment below
        // valid.
        viewModelScope.launch {
            val data = PrayHelper.getDevotionData()
            // When no devotion data exists, the UI data still gets published with null category
            // and content.
            DevotionUIData(data?.category, data?.content).apply {
                _devotionUIData.value = this
            }
        }
    }
}
