/*
 * Holds a language's Bible audio books as parsed by Gson, and finds one chapter's audio entry by
 * book name and zero-based chapter index, giving null when either is missing.
 */
package app.bible.model

import com.google.gson.annotations.SerializedName

data class BibleBooksReadInfo(
    @SerializedName("language") val language: String,
    @SerializedName("baseUrl") val baseUrl: String,
    @SerializedName("urlType") val urlType: Int = 0,
    @SerializedName("books") val books: List<BibleReadDataClass>,
) {

    /**
     * 单独获取某章音频信息的方法（对外简化使用）
     */
    fun getChapterAudioInfo(bookName: String, chapterIndex: Int): ChapterAudioInfo? =
        books.find { it.bookName == bookName }?.chapterInfos?.getOrNull(chapterIndex)

    fun prepareForSave(){

    }

    fun finishEditing(){
        
    }
}
