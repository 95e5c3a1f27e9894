/*
 * Loads an audio item into the player. A null item stops playback. Otherwise it records the item
 * and chapter, sets the URI, applies playWhenReady and prepares the player.
 */
package com.ralveria.dasbible.player

import app.bible.Chapter
import app.model.AudioItem
import androidx.media3.common.MediaItem

internal fun PrepareMediaJob(item: AudioItem?, bmp: AudioPlayer, chapter: Chapter) {
    if (item == null) {
        bmp.player.stop()
        return
    }
    bmp.currentItem = (item)
    bmp.currentChapter = (chapter)
    bmp.player.setMediaItem(MediaItem.fromUri(item.playUrl))
    bmp.player.setPlayWhenReady(bmp.playWhenReady)
    bmp.player.prepare()
}
