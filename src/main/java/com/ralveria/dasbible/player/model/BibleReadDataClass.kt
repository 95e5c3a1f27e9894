/*
 * Gson-mapped book entry that pairs a book name with its chapters' audio entries, listed in
 * chapter order.
 */
package com.ralveria.dasbible.player.model

import com.google.gson.annotations.SerializedName

data class BibleReadDataClass(
    @SerializedName("bookName")
    val bookName: String,
    @SerializedName("chapterInfos")
    val chapterInfos: List<ChapterAudioInfo>
)
