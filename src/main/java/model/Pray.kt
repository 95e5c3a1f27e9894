package model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ralveria.dasbible.module.pray.data.DetailPrayData

@Entity(tableName = "pray")
data class Pray(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val month: Int,
    val day: Int,
    val isMorning: Boolean,
    val daily: String,
    val index: String,
    val content: String,
    val inspiration: String,
    val tag: String?,
    val version: Int = 0
) {
    fun toPrayContent(): DetailPrayData = DetailPrayData(daily, index, content, inspiration)

    fun getTitle(): String? = tag
}
