/*
 * Holds an audio entry whose u is either a relative path or a full URL. The entry can be converted
 * to app.model.AudioItem, with l stored as JSON.
 */
package com.ralveria.dasbible.player

import app.util2.getLanguage
import com.google.gson.Gson

data class AudioItem(
    val id: Int = 0,
    // 音频地址：相对路径或完整 URL
    var u: String = "",
    val m: String = "",
    val t: Int = 0,
    val s: Int = 0,
    val type: Int = 0,
    val l: IntArray,
){
    /**
     * Prepends without checking, so every call adds the prefix again, unlike url().
     */
    fun setBaseUrl(baseUrl: String){
        u = "$baseUrl$u"
    }

    /**
     * id and m are not carried over. itemId is always 0.
     */
    fun toAudioDbItem(bookName: String, chapter: Int, gson: Gson): app.model.AudioItem{
        return app.model.AudioItem(
            itemId = 0,
            bookTitle = bookName,
            chapterNumber = chapter,
            chapterUrl = this.u,
            time = this.t,
            fileSize = this.s,
            mediaType = this.type,
            timeLineValue = gson.toJson(this.l)
        )
    }

    /**
     * Uses the same rule as fetchChapterUrls: values starting with "http" are kept, and others get
     * the base URL plus the current language.
     */
    fun url(): String {
        if(u.startsWith("http"))
            return u
        return "${AudioDataFactory.MEDIA_BASE_URL}${getLanguage()}/$u"
    }

}
