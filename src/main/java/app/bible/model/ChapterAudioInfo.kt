/*
 * Gson-mapped audio entry for one chapter; getFullUrl puts urlPrefix before name, giving just name
 * when urlPrefix is null, so "a/" and "1.mp3" give "a/1.mp3".
 */
package app.bible.model

import com.google.gson.annotations.SerializedName

data class ChapterAudioInfo(
    @SerializedName("name") val name: String,
    @SerializedName("size") val size: Int,
    @SerializedName("urlPrefix") val urlPrefix: String? = null,
    @SerializedName("maleTimeLine") val maleTimeLine: List<Int>? = null,
    @SerializedName("femaleTimeLine") val femaleTimeLine: List<Int>? = null,
) {

    /**
     * 获取完整的音乐文件url
     */
    fun getFullUrl() = "${urlPrefix.orEmpty()}$name"

}
