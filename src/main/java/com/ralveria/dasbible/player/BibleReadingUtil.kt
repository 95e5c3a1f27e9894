/*
 * A singleton wraps one lazily created ExoPlayer to play a chapter's audio. prepareMedia loads the
 * chapter's URL, and two flags record whether the user has started or paused playback. Raw player
 * states are folded into a four-value STATE that is pushed to the registered listeners. Two
 * coroutines on the main dispatcher add a sleep timer and a once-a-second restart of an ended
 * chapter. Download helpers check the player cache before queuing requests, and prepareMedia
 * autoplays only after a start call with no later pause.
 */
package com.ralveria.dasbible.player

import android.net.Uri
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.offline.DownloadRequest
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import app.bible.Chapter
import com.ralveria.dasbible.util.logDebug
import kotlin.math.max
import kotlin.math.round
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BibleReadingUtil private constructor() {
    /**
     * onIsPlayingChanged carries no playback state, so it reuses the last stored playerState.
     * onPlaybackStateChanged maps the new state first and only then stores it, where runPlayLoop
     * also reads it.
     */
    val player: ExoPlayer by lazy {
        ExoPlayerFactory.playerInstance().apply {
            addListener(object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    super.onIsPlayingChanged(isPlaying)
                    playStateChange(playerState)
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    playStateChange(playbackState)
                    playerState = playbackState
                }
            })
        }
    }
    private val playStateListenerArray = ArrayList<(STATE) -> Unit>()
    private val bibleAudioDataFactory: BibleAudioDataFactory by lazy { BibleAudioDataFactory.instance }

    var currentSoundStyle: Int = 0
    private var playingChapter: Chapter? = null
    /*是否暂停*/
    private var userPause = false

    /*已经开始播放,只有播放过了才存在暂停*/
    private var userStartPlay = false

    private var playState = STATE.PAUSE
    private var pauseTask: Job? = null

    var playTimer: Long = -1L
    var oneLooper = false
    private var playerState: Int = 0

    var timerSetting: Int = 0
    var speed = 1f
    private var audioItem: AudioItem? = null

    /**
     * A new listener receives the current state at once instead of waiting for the next change.
     */
    fun addListener(listener: (STATE) -> Unit) {
        playStateListenerArray.add(listener)
        listener(playState)
    }

    fun allDownloadInfo(bookName: String) =
        BibleAudioDataFactory.instance.downloadInfo(bookName, currentSoundStyle)

    fun autoPlay() {
        if (userPause) return
        startPlay()
    }

    /**
     * Rounds to one decimal, for example 1.26 gives round(12.6) = 13, then 1.3.
     */
    fun changePlaySpeed(value: Float) {
        //保留一位小数点
        speed = round(value * 10) / 10f
        player.setPlaybackSpeed(speed)
    }

    /**
     * playTimer holds the wall-clock deadline in milliseconds, and any running timer is cancelled
     * before a new one starts. With timeMin 0 or less no timer starts, but playTimer is still set
     * to now plus that offset.
     */
    fun changePlayTimer(timeMin: Int) {
        timerSetting = timeMin
        playTimer = timeMin * 60 * 1000L + System.currentTimeMillis()
        if (this.pauseTask?.isActive == true) {
            this.pauseTask?.cancel()
        }
        if (timeMin <= 0) return
        this.pauseTask = CoroutineScope(Dispatchers.Main).launch {
            runPlayTimer(timeMin)
        }
    }

    fun current() = max(0L, player.currentPosition)

    /**
     * Returns the URLs not yet cached and scales the progress by the uncached share. For example,
     * 10 URLs with 4 uncached and progress 50 gives (4/10)*50 = 20. Returns null when there is no
     * info or the list is empty.
     */
    fun downloadInfo(bookName: String): Pair<ArrayList<String>, Int>? {
        val downloadInfo =
            allDownloadInfo(bookName) ?: return null
        val list = downloadInfo.first
        if (list.isEmpty()) {
            return null
        }
        val progress = downloadInfo.second

        val listNotAudio = ArrayList<String>()
        list.forEach {
            if (!ExoPlayerFactory.isCached(it)) {
                listNotAudio.add(it)
            }
        }

        val newProgress = ((listNotAudio.size.toFloat() / list.size) * progress).toInt()

        return Pair(listNotAudio, newProgress)
    }

    /**
     * A cached URL returns false without queuing. Otherwise the URL serves as both the download id
     * and the URI.
     */
    fun downloadUrl(url: String): Boolean {
        val downloadManager = ExoPlayerFactory.downloadManager
        if (ExoPlayerFactory.isCached(url)) {
            logDebug({ "ExoPlayerFactory.isCached " + url.replace("male", "m").replace("female", "f") })
            return false
        }
        val request =
            DownloadRequest.Builder(url, Uri.parse(url)).build()
        downloadManager.addDownload(request)
        return true
    }

    fun pause() {
        player.pause()
    }

    /**
     * PLAYING needs both isPlaying and READY. BUFFERING maps to LOADING and ENDED to END. Every
     * other case, including READY while paused, maps to PAUSE. Listeners run only when the mapped
     * state changes.
     */
    fun playStateChange(playbackState: Int) {
        val playing = player.isPlaying
        var s = STATE.PAUSE
        if (playing == true && playbackState == ExoPlayer.STATE_READY) {
            s = STATE.PLAYING
        } else if (playbackState == ExoPlayer.STATE_BUFFERING) {
            s = STATE.LOADING
        } else if (playbackState == ExoPlayer.STATE_ENDED) {
            s = STATE.END
        }

        if (playState != s) {
            playState = s
            playStateListenerArray.forEach { it.invoke(playState) }
        }

        logDebug({ "playStateChange state = ${s}" })
    }

    /**
     * Returns early for a null chapter, the same chapter without reload, or a chapter with no
     * audio in the current style. In each of those cases the previous media and audioItem stay in
     * place.
     */
    fun prepareMedia(chapter: Chapter?, reload: Boolean = false) {
        chapter ?: return
        if (!reload && chapter.isSameChapter(playingChapter)) return
        val audio = bibleAudioDataFactory.findAudioByChapter(chapter, currentSoundStyle) ?: return

        logDebug({ "prepareMedia $chapter userPause = $userPause userStartPlay = $userStartPlay url = ${audio.url()}" })

        audioItem = audio
        playingChapter = chapter
        player.setMediaItem(MediaItem.fromUri(audio.url()))
        player.playWhenReady = userPlay()
        player.prepare()
    }

    /**
     * total() is floored at 1, so this never divides by zero.
     */
    fun progress() = (current() / total().toFloat())

    fun removeListener(listener: (STATE) -> Unit) {
        playStateListenerArray.remove(listener)
    }

    /**
     * Falls back to a single zero when no audio has been loaded.
     */
    fun searchTimeLine(): IntArray {
        return audioItem?.l ?: intArrayOf(0)
    }

    fun seek(t: Long) {
        player.seekTo(t)
    }

    fun startPlay() {
        player.play()
        userStartPlay = true
        userPause = false
    }

    /**
     * Unlike startPlay, this path calls prepare, so it also works from an idle or ended player.
     */
    fun switchPlayingState() {
        if (player.isPlaying == true) {
            player.pause()
            userPause = true
        } else {
            // prepare brings back an idle player; an ended one is moved back to the start.
            if (player.playbackState == Player.STATE_ENDED) player.seekTo(0)
            player.playWhenReady = true
            player.prepare()
            userStartPlay = true
            userPause = false
        }
    }

    fun total() = max(1L, player.duration)
    /**
     * True only after playback was started and no pause by the user or the sleep timer has
     * followed.
     */
    fun userPlay(): Boolean {
        logDebug({ "userPause = $userPause userStartPlay = $userStartPlay" })
        return !userPause && userStartPlay
    }

    /**
     * The restart loop is launched once per instance and is never cancelled.
     */
    init {
        CoroutineScope(Dispatchers.Main).launch {
            runPlayLoop()
        }
    }

    /** The sleep timer: after [timeMin] minutes playback pauses as if the user paused it. */
    private suspend fun runPlayTimer(timeMin: Int) {
        delay(timeMin * 60 * 1000L)
        player.pause()
        userPause = true
        timerSetting = 0
        playTimer = -1L
    }

    /** Once a second: with [oneLooper] set, an ended chapter starts again from the beginning. */
    private suspend fun runPlayLoop() {
        while (true) {
            delay(1000L)
            // The ended state is polled, so a restart can lag by up to about a second.
            if (oneLooper && playerState == ExoPlayer.STATE_ENDED) {
                player.seekTo(0)
                player.play()
            }
        }
    }

    enum class STATE {
        PAUSE,
        LOADING,
        PLAYING,
        END
    }

    companion object {

        /**
         * Reads localized strings through BibleApplication.app when the companion is initialized.
         */
        val soundStyle = arrayListOf(
            Pair(
                R.drawable.image_sound_style_male,
                BibleApplication.app.getString(R.string.male)
            ),
            Pair(
                R.drawable.image_sound_style_female,
                BibleApplication.app.getString(R.string.female)
            )
        )

        val instance: BibleReadingUtil = BibleReadingUtil()

        const val PLAY_STYLE = "d_s_play_style"
    }
}
