package model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ralveria.dasbible.module.pray.data.DevotionData

@Entity(tableName = "devotion")
data class Devotion(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val month: Int,
    val day: Int,
    val index: String,
    val daily: String,
    val content: String,
    val authorName: String,
    val authorAvatar: String,
    val authorAvatarBlur: String?,
    val title: String?,
    val prayer: String?,
    val version: Int = 0
) {
    fun toDevotionData(): DevotionData =
        DevotionData(month, day, index, daily, content, authorName, authorAvatar, title, prayer)
}
