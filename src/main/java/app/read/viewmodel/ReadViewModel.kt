/*
 * Keeps the reading screen's state and publishes it through LiveData: loadData fills the chapters,
 * page index and page status from ReadRepository. It also wraps a lazily created AudioPlayer,
 * whose state changes reach playState only between attachListener and detachListener. startCount
 * and stopCount time a reading session and save it.
 */
package app.read.viewmodel

import analytics.DataReporter
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bible.Chapter
import app.bible.ReadStatus
import app.home.HomeDataStorage
import com.ralveria.dasbible.player.AudioPlayer
import database.ReadRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * ViewModel for the reading screen.
 */
class ReadViewModel(application: Application) : AndroidViewModel(application) {
    private val _chapters = MutableLiveData<List<Chapter>>()
    private val _pageIndex = MutableLiveData<Int>()
    private val _pageStatus = MutableLiveData<Pair<Int, Boolean>>()

    val chapters: LiveData<List<Chapter>> get() = _chapters
    val pageStatus: LiveData<Pair<Int, Boolean>> get() = _pageStatus
    val pageIndex: LiveData<Int> get() = _pageIndex

    /** Shared player instance, obtained on first use. */
    val player: AudioPlayer by lazy { newPlayer() }

    val playState = MutableLiveData(AudioPlayer.PlayState.PAUSE)
    /**
     * Kept in a field so the same listener instance is passed to both addListener and
     * removeListener.
     */
    private val playStateListener: (AudioPlayer.PlayState) -> Unit = { state -> updatePlayState(state) }
    val progress = MutableLiveData(0f)

    /**
     * Guards the timer so a repeated startCount or stopCount call is ignored; startTime matters
     * only while this is true.
     */
    var counting: Boolean = false
    var startTime: Long = 0

    private fun newPlayer(): AudioPlayer = AudioPlayer.create()

    fun attachListener() = player.addListener(playStateListener)
    fun detachListener() = player.removeListener(playStateListener)

    private fun updatePlayState(state: AudioPlayer.PlayState) { playState.value = state }

    fun saveReadStatus(bookId: String, chapter: Int) {
        viewModelScope.launch {
            // The stored index is read and one past it is saved, so an index of 3 is saved as 4.
            val offset = ReadRepository.getIndex(bookId, chapter)
            ReadRepository.saveStatus(bookId, chapter, offset + 1)
        }
    }

    fun startCount() {
        if (counting) return
        counting = true
        startTime = System.currentTimeMillis()
    }

    fun stopCount() {
        if (!counting) return
        counting = false
        val endTime = System.currentTimeMillis()
        // Elapsed milliseconds; a 25-hour gap exceeds MILLI_OF_DAY and is dropped without
        // recording or reporting.
        val shift = endTime - startTime
        // Sessions longer than a day are discarded
        if (shift > MILLI_OF_DAY) return
        ReadRepository.recordDuration(shift)
        // prepare runs before saveReadTime in the same coroutine, while the event below is
        // reported without waiting for either.
        viewModelScope.launch {
            ReadRepository.prepare()
            HomeDataStorage.saveReadTime(startTime, endTime)
        }
        DataReporter.reportEvent(READ_DURATION_CHANGE)
    }

    fun refreshProgress() { progress.value = player.currentProgress() }

    fun pageChange(chapter: Chapter) {
        if (!player.isReady()) return
        // Runs on a new Main scope, so it is not tied to viewModelScope's lifetime.
        CoroutineScope(Dispatchers.Main).launch { player.playChapter(chapter) }
    }

    fun loadData(
        bookId: String = "",
        chapter: Int = 1,
        index: Int = 1,
        highlight: Boolean = false
    ) {
        viewModelScope.launch {
            ReadRepository.loadChapters(bookId, chapter, index) { list: List<Chapter>, status: ReadStatus ->
                val resolvedBookId = when {
                    bookId.isNotEmpty() -> bookId
                    status.bookId.isNotEmpty() -> status.bookId
                    else -> ""
                }
                val resolvedChapter = when {
                    chapter != 1 -> chapter
                    status.chapter != 1 -> status.chapter
                    else -> 1
                }
                // Falls back to the first page when no index is found.
                val resolvedIndex = ReadRepository.findPageIndex(resolvedBookId, resolvedChapter) ?: 0
                _chapters.postValue(list)
                _pageIndex.postValue(resolvedIndex)
                // A stored offset of 4 posts page 3 with the highlight flag; 0 or less posts
                // nothing.
                if (status.offset > 0) {
                    _pageStatus.postValue(Pair(status.offset - 1, highlight))
                }
            }
        }
    }

    companion object {
        /**
         * 86,400,000 milliseconds.
         */
        private const val MILLI_OF_DAY = 1000L * 60 * 60 * 24
        private const val READ_DURATION_CHANGE = "readDurationChange"
    }
}
