package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.ralveria.dasbible.player.AudioDataFactory
import app.util2.getLanguage

/** One chapter's recording; timeLineValue holds the start of each verse in ms as a JSON array. */
@Entity(tableName = "audio_item")
class AudioItem(
    @ColumnInfo(name = "id") @PrimaryKey(autoGenerate = true) val itemId: Int,
    @ColumnInfo(name = "book_name") val bookTitle: String,
    @ColumnInfo(name = "chapter_index") val chapterNumber: Int,
    @ColumnInfo(name = "url") val chapterUrl: String,
    @ColumnInfo(name = "time") val time: Int,
    @ColumnInfo(name = "size") val fileSize: Int,
    @ColumnInfo(name = "type") val mediaType: Int,
    @ColumnInfo(name = "time_line") val timeLineValue: String
) {
    /** Same URL rule as the player's AudioItem.url(). */
    val playUrl: String
        get() = if (chapterUrl.startsWith("http")) chapterUrl
        else "${AudioDataFactory.MEDIA_BASE_URL}${getLanguage()}/$chapterUrl"

    val timeLine: IntArray by lazy { Gson().fromJson(timeLineValue, IntArray::class.java) ?: intArrayOf(0) }
}
