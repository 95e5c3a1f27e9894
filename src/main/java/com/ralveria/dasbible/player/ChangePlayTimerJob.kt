/*
 * Waits the given minutes, then pauses playback and resets the timer setting to 0.
 */
package com.ralveria.dasbible.player

import kotlinx.coroutines.delay

internal suspend fun ChangePlayTimerJob(minutes: Int, bmp: AudioPlayer) {
    delay(minutes * 60 * 1000L)
    bmp.player.pause()
    bmp.setPlayTimerMinutes(0)
}
