/*
 * Holds main-screen state as LiveData: the current tab, the quiz red-dot flag, the daily game
 * pop-up flag and the game tips flag. Longer work is handed to task objects that run as coroutine
 * blocks, either in viewModelScope or in a separate IO scope.
 */
package com.ralveria.dasbible.module.main.viewmodel

import android.app.Application
import android.os.Looper
import android.text.format.DateUtils

import androidx.annotation.UiThread
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.main.bottom_navigation.BottomNavigationLayout
import com.ralveria.dasbible.util.commonStore

import tasks.GoToPrayCheck
import tasks.SavePopShowTimeTask
import tasks.TipsShowTimeLoader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainViewModel(application: Application) : AndroidViewModel(application) {

    private val _tabIndex = MutableLiveData<Int>()
    val tabIndex: LiveData<Int>
        get() = _tabIndex

    val showQuizRed = MutableLiveData(true)

    private val _isGoToPrayData = MutableLiveData<Boolean>()
    val isGoToPrayData: MutableLiveData<Boolean>
        get() = _isGoToPrayData

    val gameTipsShowTimeLiveData = MutableLiveData<Boolean>()

    val gamePopTipsShow = MutableLiveData(true)

    suspend fun refreshPopTipShow() {
        val lastTime = commonStore.getLong(GAME_POP_SHOW_TIME, 0L)
        // If nothing is stored, the default 0L is not today, so the pop-up shows. postValue lets
        // this run from any dispatcher.
        gamePopTipsShow.postValue(!DateUtils.isToday(lastTime))
    }

    fun checkGoToPrayActivity() {
        viewModelScope.launch(block = GoToPrayCheck(this@MainViewModel, null))
    }

    fun getGameTipsShowTime() {
        // Sets the shared companion flag directly, so this call must be made on the main thread.
        gameTipsShowTimeLiveData.value = showGameImage
        viewModelScope.launch(Dispatchers.IO, block = TipsShowTimeLoader(this@MainViewModel, null))
    }

    fun randomGameImage(): Int {
        // Picks one of ten drawables at random on every call.
        val result = arrayListOf(
            R.drawable.image_home_botton_game_1,
            R.drawable.image_home_botton_game_2,
            R.drawable.image_home_botton_game_3,
            R.drawable.image_home_botton_game_4,
            R.drawable.image_home_botton_game_5,
            R.drawable.image_home_botton_game_6,
            R.drawable.image_home_botton_game_7,
            R.drawable.image_home_botton_game_8,
            R.drawable.image_home_botton_game_9,
            R.drawable.image_home_botton_game_10
        ).random()
        return result
    }

    fun refreshQuizRed() {
        val newValue = BottomNavigationLayout.showQuizRed()
        // Posts only when the value changes, so observers are not triggered again with the same
        // value.
        if (newValue != showQuizRed.value) {
            showQuizRed.postValue(newValue)
        }
    }

    fun savePopShowTime() {
        // The new scope is not tied to viewModelScope, so this save keeps running after the
        // ViewModel is cleared.
        CoroutineScope(Dispatchers.IO).launch(block = SavePopShowTimeTask(this@MainViewModel, null))
    }

    @UiThread
    fun switchTab(tabIndex: Int) {
        // Uses postValue off the main thread. On the main thread it sets the value so observers
        // get it at once.
        if (Looper.getMainLooper().thread != Thread.currentThread()) {
            _tabIndex.postValue(tabIndex)
        } else {
            _tabIndex.value = tabIndex
        }
        refreshQuizRed()
    }

    companion object {

        private const val TAG = "MainViewModel"
        /**
         * Key in commonStore that refreshPopTipShow reads as the last pop-up time in milliseconds.
         */
        const val GAME_POP_SHOW_TIME = "game_pop_show_time"

        /**
         * Stored in the companion, so every instance shares it, and getGameTipsShowTime copies it
         * into gameTipsShowTimeLiveData.
         */
        var showGameImage = true

    }

}
