/*
 * Loads chapter audio data from a database chosen by the current language: "es" and "pt" have
 * their own databases, and every other language uses the default one. Queries match any of the
 * book's name variants, and relative URLs are expanded to MEDIA_BASE_URL plus the language plus
 * the path. The player is reset only when resetOnLanguageChange is called and finds that the
 * language has changed since the last call.
 */
package com.ralveria.dasbible.player

import app.bible.Chapter
import app.bible.getNameVariants
import app.util2.getLanguage
import com.ralveria.dasbible.player.db.BibleAudioDb
import com.ralveria.dasbible.player.db.BibleAudioEsDb
import com.ralveria.dasbible.player.db.BibleAudioPtDb

object AudioDataFactory {
    const val MEDIA_BASE_URL = "https://audio-cdn.example/content/"

    /**
     * Captured when the object is first initialised, which is the baseline for the first change
     * check.
     */
    private var currentLanguage = getLanguage()

    fun resetOnLanguageChange() {
        // When the language differs, the player is reset and is stopped if it is playing.
        if (getLanguage() != currentLanguage) {
            currentLanguage = getLanguage()
            // 语言切换时重置
            AudioPlayer.create().reset(null)
            if (AudioPlayer.create().player().isPlaying)
                AudioPlayer.create().player().stop()
        }
    }

    /**
     * Re-evaluated on each call, so queries follow the new language even if resetOnLanguageChange
     * has not run.
     */
    private fun selectDatabase() = when (getLanguage()) {
        "es" -> BibleAudioEsDb.instance.audioDao()
        "pt" -> BibleAudioPtDb.getInstance().getAudioDao()
        else -> BibleAudioDb.instance.audioDao
    }

    suspend fun fetchChapterUrls(titleName: String, chapterIndex: Int): Pair<List<String>, Int> {
        val db = selectDatabase()
        val list = db.findUrls(getNameVariants(titleName), chapterIndex)
        // The total comes from a second query with the same keys as the URL list.
        val total = db.sumSize(getNameVariants(titleName), chapterIndex)
        // For example, "gen/1.mp3" under language "es" becomes MEDIA_BASE_URL + "es/gen/1.mp3",
        // while any value starting with "http", including https, is kept as it is.
        return Pair(list.map { url ->
            if (url.startsWith("http")) url else "$MEDIA_BASE_URL${getLanguage()}/$url"
        }, total)
    }

    suspend fun fetchAudioDbItem(chapter: Chapter, verse: Int): app.model.AudioItem? {
        val db = selectDatabase()
        return db.findItem(getNameVariants(chapter.title), chapter.index, verse)
    }
}
