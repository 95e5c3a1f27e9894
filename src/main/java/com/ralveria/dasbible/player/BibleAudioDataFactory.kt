/*
 * Looks up Bible chapter audio metadata in a per-language JSON asset and shares one instance.
 * readAllData loads the asset on an IO coroutine into a tree keyed by book title, then voice
 * style, then chapter number. findAudioByChapter walks that tree, builds an AudioItem and caches
 * it. When the app language changes, checkLanguage drops the tree and stops playback, so lookups
 * return null until a reload finishes.
 */
package com.ralveria.dasbible.player

import com.google.gson.Gson
import com.google.gson.JsonObject
import app.bible.Chapter
import com.ralveria.dasbible.util.language
import com.ralveria.dasbible.util.logDebug
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BibleAudioDataFactory private constructor() {

    companion object {

        const val AUDIO_BASE_URL = "https://media.audiostore.example/library/"

        val instance: BibleAudioDataFactory by lazy { BibleAudioDataFactory() }
    }


    /**
     * Null until a load finishes or after a language change, and lookups return null during that
     * time.
     */
    private var allBooks: JsonObject? = null

    /**
     * Stops a second load from starting while one is running.
     */
    private var loading = false

    private val cacheMap = HashMap<String, AudioItem>()

    private var currentLanguage = ""

    private fun cacheKey(chapter: Chapter, audioStyle: Int): String {
        // The language is part of the key, so items cached for one language are not reused after a
        // switch. For example, title "John", index 3, style 0 and "es" give "John-3-0-es".
        return "${chapter.title}-${chapter.index}-${audioStyle}-${language()}"
    }

    internal fun fileNameByLanguage(): String = when (language()) {
        "es" -> "es_audio_data.json"
        "pt" -> "pt_audio_data.json"
        else -> "en_audio_data.json"
    }

    /**
     * Rewritten by each load to match the language of the loaded data.
     */
    private var baseUrl = AUDIO_BASE_URL + language() + "/"

    init {
        readAllData()
    }

    private fun searchUrl(
        chapter: Chapter,
        audioStyle: Int
    ): JsonObject? {
        checkLanguage()
        if (allBooks == null) {
            // The load runs in the background, so this call returns null and only a later call can
            // succeed.
            readAllData()
            return null
        }
        if (allBooks?.has(chapter.title) == true) {
            val bookObject = allBooks?.getAsJsonObject(chapter.title) ?: return null
            val styleObject = bookObject.getStyleObject(audioStyle) ?: return null
            val chapterObject =
                styleObject.getAsJsonObject(chapter.index.toString()) ?: return null
            return chapterObject
        } else return null
    }

    private fun styleString(audioStyle: Int) = when (audioStyle) {
        // Only 0 selects "male", and every other value selects "female".
        0 -> "male"
        else -> "female"
    }

    private fun JsonObject.getStyleObject(audioStyle: Int) =
        getAsJsonObject(styleString(audioStyle))

    fun checkLanguage() {
        if (language() != currentLanguage) {
            allBooks = null
            //if player is running
            if (BibleReadingUtil.instance.player.isPlaying()) {
                BibleReadingUtil.instance.player.stop()
            }
        }
    }

    /**
     * An unknown book or style gives an empty list with size 0. Each chapter adds its "s" value to
     * the total and its "u" path, prefixed with baseUrl, to the list. For example, chapters with s
     * 100 and 250 give a size of 350.
     */
    fun downloadInfo(bookName: String, audioStyle: Int): Pair<ArrayList<String>, Int>? {
        val list = ArrayList<String>()
        var size = 0
        if (allBooks?.has(bookName) == true) {
            val bookObject = allBooks?.getAsJsonObject(bookName) ?: return null
            val style = styleString(audioStyle)
            if (bookObject.has(style)) {
                val styleObject = bookObject.getAsJsonObject(style) ?: return null
                val chapterIds = styleObject.keySet()
                chapterIds.map {
                    val data = styleObject.getAsJsonObject(it)
                    if (data != null) {
                        size += data.get("s").asInt
                        list.add(baseUrl + data.get("u").asString)
                    }
                }
            }
        }
        return Pair(list, size)
    }

    fun findAudioByChapter(chapter: Chapter, audioStyle: Int): AudioItem? {
        logDebug({
            "findAudioByChapter chapter ${chapter.index} style = $audioStyle"
        })
        val cacheKey = cacheKey(chapter, audioStyle)
        if (cacheMap.containsKey(cacheKey)) {
            val item = cacheMap[cacheKey]
            if (item != null)
                return item
        }
        // Only chapters that are found get cached, so a missing chapter is searched again on every
        // call.
        return searchUrl(chapter, audioStyle)?.let {
            logDebug({ "findAudioByChapter json = $it" })
            val audio = Gson().fromJson(it, AudioItem::class.java)
            // Gives the item the URL prefix of the currently loaded language.
            audio.setBaseUrl(baseUrl)
            cacheMap[cacheKey] = audio
            return@let audio
        }
    }

    fun loadSuccess() = allBooks != null

    fun readAllData(end: (() -> Unit)? = null) {
        // 如果allBooks为空，且不在loading中，那么就开始加载
        if (allBooks == null && !loading) {
            //start a thread
            loading = true
            // end runs on the IO thread after the fields are set. When data is already present or
            // a load is running, it runs at once on the caller's thread.
            CoroutineScope(Dispatchers.IO).launch {
                val lang = language()
                val fileName = fileNameByLanguage()
                // If the asset is absent, json is null. allBooks then stays null and loading is
                // cleared, so a later call can retry.
                val json = BibleAudioDataFactory::class.java.classLoader
                    ?.getResourceAsStream("assets/$fileName")
                    ?.bufferedReader()
                    ?.use { Gson().fromJson(it, JsonObject::class.java) }
                // Records the language read when the load began, so checkLanguage compares against
                // the language the tree actually belongs to.
                currentLanguage = lang
                baseUrl = AUDIO_BASE_URL + currentLanguage + "/"
                allBooks = json
                loading = false
                end?.invoke()
            }
        } else end?.invoke()
    }
}
