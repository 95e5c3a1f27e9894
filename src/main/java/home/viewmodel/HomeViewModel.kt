package home.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import android.text.format.DateUtils
import androidx.datastore.preferences.core.edit
import analytics.CloudConfigure
import app.home.HomeData
import app.home.HomeDataStorage
import app.home.PrayState
import app.home.PrayUIData
import app.pray.PrayHelper
import app.quiz.QuizFactory
import app.quiz.QuizItem
import app.quiz.QuizLauncher
import app.util2.commonStore
import com.ralveria.dasbible.base.PrayClickTracker
import devotion.toPrayUiData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Today's prayer for the home screen and the notification routes: the prayer text and whether a
 * prayer is in progress. Blocks given to runWhenReady wait for the first load. For the home cards
 * it also holds the prayer state of this half of the day, the quiz of the quiz card, the day's
 * progress and the style of the interpret-dreams card.
 */
class HomeViewModel(application: Application) : AndroidViewModel(application) {

    data class PrayProgress(val isPraying: Boolean)

    private val _prayUiData = MutableLiveData<PrayUIData?>()
    val prayUiData: LiveData<PrayUIData?> get() = _prayUiData

    private val _prayProgress = MutableLiveData<PrayProgress>()
    val prayProgress: LiveData<PrayProgress> get() = _prayProgress

    private val _prayState = MutableLiveData<PrayState?>()
    val prayState: LiveData<PrayState?> get() = _prayState

    private val _quizItem = MutableLiveData<QuizItem?>()
    val quizItem: LiveData<QuizItem?> get() = _quizItem

    private val _homeData = MutableLiveData<HomeData>()
    val homeData: LiveData<HomeData> get() = _homeData

    /** Remote style of the interpret-dreams card; only style 2 shows it. */
    private val _dreamsTitleStyle = MutableLiveData<Int>()
    val dreamsTitleStyle: LiveData<Int> get() = _dreamsTitleStyle

    /** Level the quiz game opens at from the quiz card: the saved level index. */
    var quizLevel: Int = -1
        private set

    private var needRefresh = true
    private var lastLoadTime = 0L

    private var ready = false
    private val waiting = mutableListOf<() -> Unit>()

    init {
        refreshPray()
        refreshPrayState()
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

    /** Marks the home data stale, so the next loadHomeData reloads it. */
    fun setNeedRefresh(need: Boolean) {
        needRefresh = need
    }

    /** The first load of every home card. */
    fun initData() {
        _dreamsTitleStyle.value = CloudConfigure.getInt("interpret_dreams_style", 2)
        loadHomeData(force = true, isNew = true)
    }

    /**
     * Reloads the prayer, its state and the day's progress when forced, marked stale or on a new
     * day. isNew also loads the quiz card again.
     */
    fun loadHomeData(force: Boolean = false, isNew: Boolean = false) {
        if (isNew) refreshQuiz(true)
        if (!force && !needRefresh && DateUtils.isToday(lastLoadTime)) return
        needRefresh = false
        lastLoadTime = System.currentTimeMillis()
        refreshPray()
        refreshPrayState()
        viewModelScope.launch {
            _homeData.value = HomeDataStorage.getHomeData()
        }
    }

    /** Prayer state of this half of the day: morning before 17:00, prayed or not. */
    fun refreshPrayState() {
        viewModelScope.launch {
            val prayed = PrayHelper.isPrayNow()
            _prayState.value = PrayState(PrayHelper.isMorning(), !prayed, prayed)
        }
    }

    /** Loads the current quiz and level; without force only when no quiz is shown yet. */
    fun refreshQuiz(force: Boolean) {
        if (!force && _quizItem.value != null) return
        viewModelScope.launch {
            quizLevel = QuizLauncher.loadCurrentIndex()
            // The quiz databases are read off the main thread.
            _quizItem.value = withContext(Dispatchers.IO) { QuizFactory.loadCurrentQuiz() }
        }
    }

    /** Records the new user's tap on the prayer card. */
    fun onPrayCardClick() {
        viewModelScope.launch {
            getApplication<Application>().commonStore.edit { PrayClickTracker()(it) }
        }
    }
}
