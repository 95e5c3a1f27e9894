/*
 * Room entity for one stored audio row that lazily turns its JSON timeline into an int array and
 * resolves a playable URL from u.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.util2.getLanguage
import com.google.gson.Gson

@Entity(tableName = "audio_item")
data class AudioDbItem(
    @ColumnInfo(name = "id") @PrimaryKey(autoGenerate = true) val id: Int,
    @ColumnInfo(name = "book_name") var bookName: String,
    @ColumnInfo(name = "chapter_index") var chapterIndex: Int,
    @ColumnInfo(name = "url") var u: String,
    @ColumnInfo(name = "time") val time: Int,
    @ColumnInfo(name = "size") val size: Int,
    @ColumnInfo(name = "type") val type: Int,
    @ColumnInfo(name = "time_line") val tl: String
) {

    // Parsed from the JSON in tl on first access
    @Ignore
    var parsedTimeLine: IntArray? = null
        get() {
            // After the first non-null parse the cached array is returned without touching tl
            // again; assigning the property replaces the cache.
            if (field == null) {
                field = Gson().fromJson(tl, IntArray::class.java)
            }
            return field
        }

    /**
     * A u starting with "http" (which also covers "https") is returned unchanged; any other is
     * treated as a relative path, so "a.mp3" becomes .../files/<language>/a.mp3.
     */
    fun getPlayUrl(): String {
        return when {
            u.startsWith("http") -> u
            else -> "https://media.example/files/${getLanguage()}/${u}"
        }
    }

    /**
     * Mutates u in place, so once an http base is prepended getPlayUrl returns it directly.
     */
    fun prependBaseUrl(base: String) {
        u = base + u
    }


    override fun toString(): String {
        return "AudioDbItem(id=$id, bookName=$bookName, chapterIndex=$chapterIndex, u=$u, time=$time, size=$size, type=$type, tl=$tl)"
    }
}
