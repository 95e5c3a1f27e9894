/*
 * Supplies the home screen's LiveData state: whether this week's prayer and today's reading are
 * done, the prayer card text, a quiz item and the current chapter. Each refresh starts a
 * Dispatchers.IO coroutine that reads ReadRecordsDatabase or BooksDatabase and publishes with
 * postValue. Prayer records are keyed by WEEK_OF_YEAR, and reading records by year * 1000 +
 * DAY_OF_YEAR. A private lifecycle owner is moved to started in init, before the event observers
 * are registered against it, and to destroyed in onCleared. Bus events write a record and then
 * re-read the matching state.
 */
package com.ralveria.dasbible.module.home.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.ralveria.dasbible.R
import com.ralveria.dasbible.common.ApplicationCache
import com.ralveria.dasbible.common.DataManager
import com.ralveria.dasbible.common.ViewModelLifecycleOwner
import com.ralveria.dasbible.eventbus.LiveEventBus
import com.ralveria.dasbible.module.home.data.PrayState
import com.ralveria.dasbible.module.home.data.PrayUIData
import com.ralveria.dasbible.module.home.data.ReadState
import com.ralveria.dasbible.module.home.repository.HomeDataHelper
import com.ralveria.dasbible.module.read.bean.Chapter
import com.ralveria.dasbible.module.read.bean.Row
import com.ralveria.dasbible.module.read.db.BooksDatabase
import com.ralveria.dasbible.module.read.db.ReadRecordsDatabase
import com.ralveria.dasbible.quiz.BibleReadingUtils
import com.ralveria.dasbible.quiz.QuizFactory
import com.ralveria.dasbible.quiz.QuizItem
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeViewModel(application: Application) : AndroidViewModel(application) {
    private val _prayUIData = MutableLiveData<PrayUIData>()
    private val _prayState = MutableLiveData<PrayState>()
    private val _readState = MutableLiveData<ReadState>()
    private val _backgroundRes = MutableLiveData<Int>()
    /**
     * Lifecycle owned by this view model, so that bus observers follow the view model's life
     * instead of a screen's.
     */
    private val viewModelLifecycleOwner: ViewModelLifecycleOwner = ViewModelLifecycleOwner()
    /**
     * These holders are nullable vars, and every post goes through ?., so a holder set to null
     * makes its updates silently skipped.
     */
    var quizLiveData: MutableLiveData<QuizItem?>? = MutableLiveData(null) // LiveData to hold the quiz item
    var readChapter: MutableLiveData<Chapter?>? = MutableLiveData(null)
    var readRow: MutableLiveData<Row?>? = MutableLiveData(null)
    /**
     * Time of the last full refresh, passed to HomeDataHelper to decide whether prayer and reading
     * state must reload.
     */
    private var lastRefreshTime = 0L
    /**
     * Chapter count of the current book; readData writes it from an IO thread and keeps the
     * previous value when the count is null.
     */
    var chapterSize = 0

    init {
        refreshData()
        viewModelLifecycleOwner.handleLifecycleEvent(Lifecycle.Event.ON_START)
        registerPrayAction()
    }

    fun getPrayState(): LiveData<PrayState> {
        return _prayState
    }

    fun getPrayUIData(): LiveData<PrayUIData> {
        return _prayUIData
    }

    fun getReadState(): LiveData<ReadState> {
        return _readState
    }

    /**
     * Posts FINISH only when this week's record has state 1; a missing record or database also
     * gives PRAY.
     */
    fun refreshPrayState() {
        viewModelScope.launch(Dispatchers.IO) {
            val currentTimeInMillis = System.currentTimeMillis()
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = currentTimeInMillis

            val database = ReadRecordsDatabase.getInstance(
                getApplication(), ApplicationCache.databaseBuilder
            )
            val week = calendar.get(Calendar.WEEK_OF_YEAR)
            val show = database?.getShow(week)
            if (show?.state == 1) { // Check if already prayed
                _prayState.postValue(PrayState.FINISH)
            } else {
                _prayState.postValue(PrayState.PRAY)
            }
        }
    }

    /**
     * Posts FINISH when today's record has state 1; otherwise, including no record or no database,
     * posts NOT_START.
     */
    fun refreshReadState() {
        viewModelScope.launch(Dispatchers.IO) {
            val currentTimeInMillis = System.currentTimeMillis()
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = currentTimeInMillis
            // Reading records are keyed by year and DAY_OF_YEAR, so the same day number of another
            // year maps to another key.
            val day = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)
            val database = ReadRecordsDatabase.getInstance(
                getApplication(), ApplicationCache.databaseBuilder
            )
            val call = database?.getRead(day)
            if (call?.state == 1) { // Check if already read
                _readState.postValue(ReadState.FINISH)
            } else {
                _readState.postValue(ReadState.NOT_START)
            }
        }
    }

    /**
     * onPrayCompleted refreshes only for payload 1, while enterPray and enterBible act whatever
     * payload arrives.
     */
    private fun registerPrayAction() {
        LiveEventBus.observe(
            viewModelLifecycleOwner, "onPrayCompleted", Observer<Int> { p ->
                if (p == 1) {
                    refreshPrayState()
                }
            })
        LiveEventBus.observe(
            viewModelLifecycleOwner, "enterPray", Observer<Int> { p ->
                updatePrayState()
            })
        LiveEventBus.observe(
            viewModelLifecycleOwner, "enterBible", Observer<Int> { p ->
                updateReadState()
            })
    }

    override fun onCleared() {
        // Ends the lifecycle the event observers were registered with, before the view model
        // itself is torn down.
        viewModelLifecycleOwner.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onCleared()
    }

    /**
     * filterQuiz runs on the IO dispatcher, and every result is posted in turn. Because postValue
     * keeps only the latest pending value until the main thread runs, observers may see just the
     * last item.
     */
    fun quiz(isNew: Boolean = false) {
        QuizFactory.getLevel()
        viewModelScope.launch(Dispatchers.IO) {
            val filteredResults =
                BibleReadingUtils.filterQuiz(getApplication(), isNew = isNew)

            filteredResults.forEach { info ->
                quizLiveData?.postValue(info)
            }
        }
    }

    /**
     * Chooses by DAY_OF_YEAR modulo the array size, so the image stays fixed for a day and rotates
     * daily. For example, day 1 gives index 1 and day 3 gives index 0. It returns the resource and
     * does not touch _backgroundRes.
     */
    fun randomBg(morning: Boolean): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        val dayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
        if (morning) {
            val morningBackgrounds = intArrayOf(
                R.drawable.image_home_morning_1,
                R.drawable.image_home_morning_2,
                R.drawable.image_home_morning_3
            )
            return morningBackgrounds[dayOfYear % morningBackgrounds.size]
        } else {
            val nightBackgrounds = intArrayOf(
                R.drawable.image_home_night_1,
                R.drawable.image_home_night_2,
                R.drawable.image_home_night_3
            )
            return nightBackgrounds[dayOfYear % nightBackgrounds.size]
        }
    }

    /**
     * Without cached user info it falls back to book 0 and chapter 0. readChapter is posted only
     * when that chapter exists.
     */
    fun readData() {
        viewModelScope.launch(Dispatchers.IO) {
            val user = ApplicationCache.USER_INFO_CACHE.userLiveData.value
            val bookId = user?.bookId ?: 0
            val chapterId = user?.chapterId ?: 0

            val booksDatabase = BooksDatabase.getInstance(getApplication())
            val chapterCount = booksDatabase?.getChapterCount(bookId)

            if (chapterCount != null) {
                chapterSize = chapterCount
            }
            booksDatabase?.getChapter(bookId, chapterId)?.also {
                readChapter?.postValue(it)
            }
        }
    }

    /**
     * readData and quiz run on every call. The prayer and reading state reload only when forced or
     * when HomeDataHelper approves for lastRefreshTime.
     */
    fun refreshData(forceRefresh: Boolean = false, isNew: Boolean = false) {
        readData()
        quiz(isNew)
        if (!forceRefresh && !HomeDataHelper.needRefreshData(lastRefreshTime)) {
            return
        }
        // Stamped before the coroutines launch, so a call arriving meanwhile sees the new time.
        lastRefreshTime = System.currentTimeMillis()

        refreshPrayState()
        refreshPrayData()
        refreshReadState()
    }

    /**
     * Uses this week's stored record if there is one; otherwise asks DataManager.updateWeekShow
     * and posts from its callback. Only daily and the prefixed index are filled.
     */
    fun refreshPrayData(onFinish: () -> Unit = {}) {
        viewModelScope.launch(Dispatchers.IO) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = System.currentTimeMillis()
            val week = calendar.get(Calendar.WEEK_OF_YEAR)
            val show = ReadRecordsDatabase.getInstance(
                getApplication(), ApplicationCache.databaseBuilder
            )?.getShow(week)
            if (show != null) {
                _prayUIData.postValue(
                    PrayUIData(
                        daily = show.daily,
                        index = "dinânimas: ${show.index}",
                        weeklyTheme = "",
                        active = "",
                        dailyImpressive = "",
                    )
                )
            } else {
                DataManager.updateWeekShow(getApplication(), week) {
                    _prayUIData.postValue(
                        PrayUIData(
                            daily = it.daily,
                            index = "dinânimas: ${it.index}",
                            weeklyTheme = "",
                            active = "",
                            dailyImpressive = "",
                        )
                    )
                }
            }
            // Runs on the IO coroutine, so callers that touch views must switch threads
            // themselves.
            onFinish()
        }
    }

    /**
     * Writes this week's record with an empty string, then launches refreshPrayState so _prayState
     * reflects the write.
     */
    fun updatePrayState() {
        viewModelScope.launch(Dispatchers.IO) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = System.currentTimeMillis()
            val date = calendar.get(Calendar.WEEK_OF_YEAR)
            val database = ReadRecordsDatabase.getInstance(
                getApplication(), ApplicationCache.databaseBuilder
            )
            database?.updateShow(
                date, ""
            )
            refreshPrayState()
        }
    }

    fun updateReadState() {
        viewModelScope.launch(Dispatchers.IO) {
            val currentTimeInMillis = System.currentTimeMillis()
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = currentTimeInMillis
            // Same key as refreshReadState: day 45 of year Y gives Y * 1000 + 45, which keeps days
            // of different years apart.
            val day = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)
            val database = ReadRecordsDatabase.getInstance(
                getApplication(), ApplicationCache.databaseBuilder
            )
            // The write must land before refreshReadState reads back today's record; both run in
            // order on this coroutine.
            database?.updateRead(
                day, "", "", 1
            )
            refreshReadState()
        }
    }
}
