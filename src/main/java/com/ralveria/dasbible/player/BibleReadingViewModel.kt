package com.ralveria.dasbible.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import app.bible.Chapter
import app.bible.Row
import app.util2.DataStoreHelper
import database.ReadRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * State of the audio screen: the chapter and its verses, the verse being read (from the audio's
 * time line), loop one, the download of the book and the player's play state.
 */
class BibleReadingViewModel private constructor() {
    enum class DownloadState { NONE, DOWNLOADING, SUCCESS }

    val playStyleController: AudioPlayer = AudioPlayer.create()
    private val player get() = playStyleController
    private var chapters: List<Chapter> = emptyList()
    var currentChapter: Chapter? = null

    val rowData = MutableLiveData<List<Row>>()
    val rows: LiveData<List<Row>> get() = rowData
    val selectedRow = MutableLiveData<Int>()
    val loopOne = MutableLiveData(player.isRepeating())
    val downloadState = MutableLiveData(DownloadState.NONE)
    val downloadCount = MutableLiveData<Int>()
    val playState = MutableLiveData(player.getPlayState())
    private val stateListener: (AudioPlayer.PlayState) -> Unit = { playState.value = it }

    private val downloadListener = object : DownloadManager.Listener {
        override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) {
            if (download.state == Download.STATE_COMPLETED) downloadCount.value = (downloadCount.value ?: 0) + 1
        }

        override fun onIdle(downloadManager: DownloadManager) {
            if (downloadState.value == DownloadState.DOWNLOADING) {
                downloadState.value = DownloadState.SUCCESS
                downloadManager.removeListener(this)
            }
        }
    }

    val speedLabel: String get() = "${player.speed}x"

    init {
        player.style = DataStoreHelper.getIntBlocking("d_s_play_style", 0)
        player.addListener(stateListener)
    }

    fun setActive(active: Boolean) {
        player.removeListener(stateListener)
        if (active) player.addListener(stateListener)
        playState.value = player.getPlayState()
    }

    fun soundTypeName(which: Int = player.style): String = AudioPlayer.readingStyles.getOrNull(which)?.second ?: ""

    fun setSoundType(which: Int) {
        CoroutineScope(Dispatchers.Main).launch { changePlayStyle(which, this@BibleReadingViewModel) }
    }

    suspend fun updatePlayer(reload: Boolean) = player.loadChapter(currentChapter, reload)

    fun toggleLoopOne() {
        val value = !(loopOne.value ?: false)
        player.setRepeating(value)
        loopOne.value = value
    }

    fun setChapter(chapter: Chapter) {
        currentChapter = chapter
    }

    fun getCurrentChapterIndex(): Int = currentChapter?.let { ReadRepository.findPageIndex(it.bookKey, it.index) } ?: 0

    fun loadChapters(bookId: String, chapterId: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            ReadRepository.reader.loadAllChapters(bookId, chapterId, 1) { list, _ -> chapters = list }
        }
    }

    fun loadRows() {
        val chapter = currentChapter ?: return
        CoroutineScope(Dispatchers.IO).launch { loadRowData(chapter.bookKey, chapter.index, this@BibleReadingViewModel) }
    }

    fun nextChapter() = moveChapter(1)

    fun previousChapter() = moveChapter(-1)

    private fun moveChapter(step: Int) {
        val index = chapters.indexOfFirst { it.isSameChapter(currentChapter) } + step
        val chapter = chapters.getOrNull(index) ?: return loadByChapterToast(if (step < 0) -1 else index)
        currentChapter = chapter
        selectedRow.value = 0
        loadRows()
        CoroutineScope(Dispatchers.Main).launch { updatePlayer(false) }
    }

    /** Selects the verse being read and returns the time until the next one starts, or 0 when not playing. */
    fun getAutoAdvanceDelay(): Long {
        val line = player.currentItem?.timeLine ?: return 0
        val position = player.getPosition()
        val row = max(0, line.indexOfLast { it <= position })
        if (selectedRow.value != row) selectedRow.value = row
        if (player.getPlayState() != AudioPlayer.PlayState.PLAYING) return 0
        val next = line.getOrNull(row + 1)?.toLong() ?: player.getDuration()
        return max(50L, ((next - position) / player.speed).toLong())
    }

    fun startDownload(): Int {
        downloadState.value = DownloadState.DOWNLOADING
        downloadCount.value = 0
        AudioComponents.downloadManager.addListener(downloadListener)
        AudioComponents.downloadManager.resumeDownloads()
        return AudioComponents.downloadManager.currentDownloads.size
    }

    fun cancelDownload() {
        AudioComponents.downloadManager.pauseDownloads()
        AudioComponents.downloadManager.removeListener(downloadListener)
        downloadState.value = DownloadState.NONE
    }

    companion object {
        fun create(): BibleReadingViewModel = BibleReadingViewModel()
    }
}
