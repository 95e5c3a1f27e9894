/*
 * Forwards media3 player events to AudioPlayer. Errors become toasts, playing changes refresh the
 * play state, and playback-state changes also go to handlePlaybackState.
 */
package com.ralveria.dasbible.player

import com.ralveria.dasbible.R
import app.util2.ToastHelper
import app.util2.logDebug
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

internal class PlayerListener(private val bmp: AudioPlayer) : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        logDebug({ "onPlayerError: ${error.errorCode} ${error.message}" })
        // Error codes 2001 and 2002 get the network-error toast, and every other code gets the
        // generic one.
        if (error.errorCode == 2001 || error.errorCode == 2002) {
            ToastHelper.showShortToast(R.string.audio_play_network_error)
        } else {
            ToastHelper.showShortToast(R.string.audio_play_error)
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        // Passes bmp.playerState, not the isPlaying flag.
        bmp.updatePlayState(bmp.playerState)

    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        bmp.updatePlayState(playbackState)
        bmp.handlePlaybackState(playbackState)
    }
}
