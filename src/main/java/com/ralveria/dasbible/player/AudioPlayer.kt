package com.ralveria.dasbible.player

import app.bible.Chapter

/**
 * The chapter audio player as the reader sees it: one per process, with a play state that
 * listeners follow. The audio screen drives the playback itself.
 */
class AudioPlayer private constructor() {
    enum class PlayState { LOADING, PLAYING, PAUSE, END }

    private val listeners = mutableListOf<(PlayState) -> Unit>()
    private var state = PlayState.PAUSE
    private var chapter: Chapter? = null
    private var repeating = false

    fun addListener(listener: (PlayState) -> Unit) { listeners.add(listener) }

    fun removeListener(listener: (PlayState) -> Unit) { listeners.remove(listener) }

    private fun changeState(newState: PlayState) {
        state = newState
        listeners.toList().forEach { it(newState) }
    }

    /** Ready once a chapter has been loaded for playing. */
    fun isReady(): Boolean = chapter != null

    fun isRepeating(): Boolean = repeating

    fun pause() {
        if (state == PlayState.PLAYING) changeState(PlayState.PAUSE)
    }

    /** 0..1 of the current chapter; nothing plays here, so 0. */
    fun currentProgress(): Float = 0f

    /** Follows the reader to another chapter while playing. */
    fun playChapter(chapter: Chapter) {
        this.chapter = chapter
    }

    companion object {
        private val instance by lazy { AudioPlayer() }

        fun create(): AudioPlayer = instance
    }
}
