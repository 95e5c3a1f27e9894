/*
 * Gson-mapped description of one language's recorded books, with a lookup from book name and
 * chapter index to that chapter's audio entry.
 */
package com.ralveria.dasbible.player.model

import com.google.gson.annotations.SerializedName

data class BibleBooksReadInfo(
    @SerializedName("language")
    val language: String,
    @SerializedName("baseUrl")
    val baseUrl: String,
    @SerializedName("urlType")
    val urlType: Int = 0,
    @SerializedName("books")
    val books: List<BibleReadDataClass>
) {
    /**
     * Uses the first book whose name matches exactly; a missing book or an index outside the
     * chapter list gives null.
     */
    fun findAudioInfo(bookName: String, chapterIndex: Int): ChapterAudioInfo? {
        for (brdc in books) {
            if (brdc.bookName == bookName) {
                return brdc.chapterInfos.getOrNull(chapterIndex)
            }
        }
        return null
    }

    fun next() {}
    fun prefix() {}
}
