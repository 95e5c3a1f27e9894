/*
 * Gson-mapped book entry pairing a book name with its chapters' audio.
 */
package app.bible.model

import com.google.gson.annotations.SerializedName

data class BibleReadDataClass(
    @SerializedName("bookName") val bookName: String,
    @SerializedName("chapterInfos") val chapterInfos: List<ChapterAudioInfo>,
)
