/*
 * Holds the chapters being read, plus the current page and line, as LiveData, and loads and saves
 * reading progress through tasks in viewModelScope. Playback goes through the shared
 * BibleReadingUtil instance: listenPlayer mirrors its state into playState, and removeListenPlayer
 * must later detach the same listener. Progress is only pulled when refreshProgress is called.
 * startCount and stopCount form a pair that times one reading session, then stores and syncs it.
 */
package com.ralveria.dasbible.module.read.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ralveria.dasbible.eventbus.LiveEventBus
import app.bible.Chapter
import com.ralveria.dasbible.module.read.model.ReaderManager
import com.ralveria.dasbible.player.BibleReadingUtil

import kotlinx.coroutines.launch

import tasks.LoadReadDataTask
import tasks.SaveChapterReadStatusTask
import tasks.SyncReadTimeTask

class ReadViewModel(application: Application) : AndroidViewModel(application) {

    internal val data=MutableLiveData<List<Chapter>>()
    val page=MutableLiveData<Int>()
    val line=MutableLiveData<Int>()
    fun getReadData():LiveData<List<Chapter>> =data
    fun getReadPage():LiveData<Int> =page
    fun getReadLine():LiveData<Int> = line

    //播放
    @get:JvmName("bibleReadingUtilValue")
    private val bibleReadingUtil by lazy { BibleReadingUtil.instance }
    private val playState = MutableLiveData<BibleReadingUtil.STATE>(BibleReadingUtil.STATE.PAUSE)
    fun getPlayState():MutableLiveData<BibleReadingUtil.STATE> =playState
    /**
     * Kept in one field so removeListener gets the very instance that was added; assigning value
     * must happen on the main thread.
     */
    private val playerListener: (BibleReadingUtil.STATE) -> Unit = { state -> playState.value = state }
    fun getBibleReadingUtil():BibleReadingUtil= bibleReadingUtil
    private val playProgress = MutableLiveData<Float>(0f)
    fun getPlayProgress(): MutableLiveData<Float> = playProgress
fun listenPlayer(){
    getBibleReadingUtil().addListener(playerListener)
}
fun removeListenPlayer(){
    getBibleReadingUtil().removeListener(playerListener)
}

    //更新播放进度
fun refreshProgress(){
    // Sets value directly, so call it on the main thread, for example from a periodic UI tick.
    playProgress.value=getBibleReadingUtil().progress()
}

    //初始化数据
    fun loadData(bookId: String = "", chapter: Int = 1, row: Int = 1) {
        viewModelScope.launch(block = LoadReadDataTask(bookId, chapter, row, this@ReadViewModel))
    }
    //自动播放下一章
   fun pageChange(chapter: Chapter) {
    // Only prepares the new chapter's audio if the user had started playback, so turning pages
    // never starts sound by itself.
    if(getBibleReadingUtil().userPlay()) {
     getBibleReadingUtil().prepareMedia(chapter)
    }
}
    //阅读进度记录
    fun saveReadStatus(bookId: String, chapter: Int) {
        viewModelScope.launch(block = SaveChapterReadStatusTask(bookId, chapter))
    }

    //阅读计时
     private var counting: Boolean = false
    /**
     * The counting flag makes repeated starts keep the first start time.
     */
    fun startCount() {
        // 如果已经在计时，则不重复启动
        if (counting) return

        counting = true
        startTime = System.currentTimeMillis()
    }

    private var startTime: Long = 0
    fun stopCount() {
        //如果计时未启动则直接返回
        if (!counting) return

        counting = false
        val currentTime = System.currentTimeMillis()
        // Starting at 10000 ms and stopping at 70000 ms gives 60000 ms; anything over 86400000 ms
        // is dropped unsaved.
        val sessionTime = currentTime - startTime

        //如果会话时间超过24小时，直接返回
        if (sessionTime > 24 * 60 * 60 * 1000) return

        //记录本次阅读时长
        ReaderManager.saveReadTime(sessionTime)
        viewModelScope.launch(block = SyncReadTimeTask(2))
        // Posts 1 under "readDurationChange" so subscribers know the stored reading time has
        // changed.
        LiveEventBus.post("readDurationChange",1)
    }
}
