package com.ralveria.dasbible.player

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.offline.DownloadRequest
import android.net.Uri
import app.bible.Chapter
import app.model.AudioItem
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max

/**
 * The chapter audio player, one per process: the cached ExoPlayer of AudioComponents, the chapter
 * it holds, the play style (voice), the sleep timer, and a play state that listeners follow.
 */
class AudioPlayer private constructor() {
    enum class PlayState { LOADING, PLAYING, PAUSE, END }

    private val listeners = mutableListOf<(PlayState) -> Unit>()
    private var state = PlayState.PAUSE
    private var repeating = false
    private var timerEnd = 0L
    private var timerJob: Job? = null
    private var resumeAfterSeek = false

    val player: ExoPlayer by lazy { AudioComponents.player.apply { addListener(PlayerListener(this@AudioPlayer)) } }
    var currentItem: AudioItem? = null
    var currentChapter: Chapter? = null
    var playWhenReady = false
    var playerState = Player.STATE_IDLE
    @set:JvmName("styleValue")
    var style = 0
    var speed = 1f

    fun player(): ExoPlayer = player

    fun initialize() {
        player
    }

    fun addListener(listener: (PlayState) -> Unit) { listeners.add(listener) }

    fun removeListener(listener: (PlayState) -> Unit) { listeners.remove(listener) }

    fun updatePlayState(playbackState: Int) {
        val newState = when {
            player.isPlaying && playbackState == Player.STATE_READY -> PlayState.PLAYING
            playbackState == Player.STATE_BUFFERING -> PlayState.LOADING
            playbackState == Player.STATE_ENDED -> PlayState.END
            else -> PlayState.PAUSE
        }
        if (newState == state) return
        state = newState
        listeners.toList().forEach { it(newState) }
    }

    fun handlePlaybackState(playbackState: Int) {
        playerState = playbackState
        // Loop one: the chapter starts again when it ends.
        if (playbackState == Player.STATE_ENDED && repeating) {
            player.seekTo(0)
            player.play()
        }
    }

    fun getPlayState(): PlayState = state

    /** Ready once a chapter has been loaded for playing. */
    fun isReady(): Boolean = currentChapter != null

    fun isRepeating(): Boolean = repeating

    fun setRepeating(value: Boolean) { repeating = value }

    suspend fun loadChapter(chapter: Chapter?, reload: Boolean) {
        chapter ?: return
        if (!reload && chapter.isSameChapter(currentChapter)) return
        val item = withContext(Dispatchers.IO) { AudioDataFactory.fetchAudioDbItem(chapter, style) }
        PrepareMediaJob(item, this, chapter)
    }

    /** Follows the reader to another chapter while playing. */
    suspend fun playChapter(chapter: Chapter) = loadChapter(chapter, false)

    fun reset(chapter: Chapter?) {
        currentChapter = chapter
        currentItem = null
    }

    fun setStyle(value: Int) { style = value }

    fun getSoundTypes(): Int = style

    fun togglePlayPause() {
        if (player.isPlaying) {
            pause()
            return
        }
        playWhenReady = true
        // prepare brings back an idle or ended player; play alone would not.
        if (player.playbackState == Player.STATE_IDLE || player.playbackState == Player.STATE_ENDED) {
            currentItem?.let { player.setMediaItem(MediaItem.fromUri(it.playUrl)) }
            player.prepare()
        }
        player.play()
    }

    fun pause() {
        playWhenReady = false
        player.pause()
    }

    fun changeSpeed(value: Float) {
        speed = value
        player.setPlaybackSpeed(value)
    }

    fun seekTo(position: Int) = player.seekTo(position.toLong())

    fun startSeek() {
        resumeAfterSeek = player.isPlaying
        player.pause()
    }

    fun stopSeek() {
        if (resumeAfterSeek) player.play()
    }

    fun getDuration(): Long = max(0L, player.duration)

    fun getPosition(): Long = max(0L, player.currentPosition)

    /** 0..1 of the current chapter. */
    fun currentProgress(): Float = if (getDuration() > 0) getPosition() / getDuration().toFloat() else 0f

    /** The sleep timer's end in epoch ms; 0 when no timer runs. */
    fun getTimerEnd(): Long = timerEnd

    fun setPlayTimerMinutes(minutes: Int) {
        val running = timerJob
        timerJob = null
        timerEnd = if (minutes > 0) System.currentTimeMillis() + minutes * 60 * 1000L else 0L
        if (minutes > 0) timerJob = CoroutineScope(Dispatchers.Main).launch { ChangePlayTimerJob(minutes, this@AudioPlayer) }
        running?.cancel()
    }

    /** The book's chapters not yet in the cache, and their share of the book's size in bytes. */
    suspend fun fetchDownloadUrls(bookName: String): Pair<List<String>, Long>? {
        val (urls, size) = fetchDownloadSizes(bookName) ?: return null
        val missing = urls.filterNot { AudioComponents.isUrlCached(it) }
        return Pair(missing, size.toLong() * missing.size / max(1, urls.size))
    }

    /** All of the book's chapter URLs for the current style and their total size in bytes. */
    suspend fun fetchDownloadSizes(bookName: String): Pair<List<String>, Int>? =
        withContext(Dispatchers.IO) { AudioDataFactory.fetchChapterUrls(bookName, style) }.takeIf { it.first.isNotEmpty() }

    fun enqueue(url: String) {
        AudioComponents.downloadManager.addDownload(DownloadRequest.Builder(url, Uri.parse(url)).build())
    }

    companion object {
        private val instance by lazy { AudioPlayer() }

        fun create(): AudioPlayer = instance

        /** The play styles (voices): icon and name; the index is the audio rows' type. */
        val readingStyles: ArrayList<Pair<Int, String>>
            get() = arrayListOf(
                Pair(R.drawable.image_sound_style_male, BibleApplication.app.getString(R.string.male)),
                Pair(R.drawable.image_sound_style_female, BibleApplication.app.getString(R.string.female))
            )
    }
}
