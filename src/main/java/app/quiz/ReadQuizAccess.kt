package app.quiz

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ReadQuizAccess {

    @Query("SELECT * FROM read_quiz_info WHERE book_name = :bookName AND chapter_index = :chapter ORDER BY level, id")
    fun listByBook(bookName: String, chapter: Int): List<ReadQuizItem>

    @Query("SELECT count(id) FROM read_quiz_info WHERE book_name = :bookName AND chapter_index = :chapter")
    fun countByBook(bookName: String, chapter: Int): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<ReadQuizItem>)
}
