package app.quiz

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "read_quiz_info")
data class ReadQuizItem(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    @ColumnInfo(name = "quiz_index") val version: Int,
    @ColumnInfo(name = "question") val title: String,
    @ColumnInfo(name = "answer") val answer: String,
    @ColumnInfo(name = "ref") val book: String,
    @ColumnInfo(name = "error") val options: String,
    @ColumnInfo(name = "level") val pos: Int,
    @ColumnInfo(name = "count") val slotSize: Int,
    @ColumnInfo(name = "update_time") val detail: Long?,
    @ColumnInfo(name = "book_name") val bookName: String?,
    @ColumnInfo(name = "chapter_index") val bookChapter: Int?,
) {
    fun toSummary() = QuizItem(id, version, title, answer, book, options, pos, slotSize, detail)
}
