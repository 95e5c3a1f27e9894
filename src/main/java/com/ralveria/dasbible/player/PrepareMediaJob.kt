package com.ralveria.dasbible.player

import app.bible.Chapter
import app.model.AudioItem
import xb.s2_2

internal fun PrepareMediaJob(item: AudioItem?, bmp: BibleReadingUtil, chapter: Chapter) {
    // A null item stops playback and leaves currentItem and currentChapter unchanged.
    if (item == null) {
        bmp.player.stop()
        return
    }
    bmp.currentItem = (item)
    bmp.currentChapter = (chapter)
    bmp.player.G(s2_2.e(item.playUrl))
    // Set before prepare so that readiness follows the stored playWhenReady flag.
    bmp.player.setPlayWhenReady(bmp.playWhenReady)
    bmp.player.prepare()
}
