/*
 * Gson-mapped audio entry for one chapter, holding its file name, size, an optional URL prefix and
 * optional timelines for each voice.
 */
package com.ralveria.dasbible.player.model

import com.google.gson.annotations.SerializedName

data class ChapterAudioInfo(
    @SerializedName("name")
    val name: String,
    @SerializedName("size")
    val size: Int,
    @SerializedName("urlPrefix")
    val urlPrefix: String? = null,
    @SerializedName("maleTimeLine")
    val maleTimeLine: List<Int>? = null,
    @SerializedName("femaleTimeLine")
    val femaleTimeLine: List<Int>? = null
) {
    /**
     * A null prefix adds nothing, so prefix "a/" with name "1.mp3" gives "a/1.mp3", while no
     * prefix gives "1.mp3".
     */
    fun url(): String {
        return (urlPrefix ?: "") + name
    }
}
