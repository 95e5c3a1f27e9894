package app.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/** Rows of one audio database: a book's chapters, type is the reading voice. */
@Dao
interface AudioDao {
    @Insert
    fun insertAll(item: List<AudioItem>)

    @Query("DELETE FROM audio_item")
    fun deleteAll()

    @Query("select * from audio_item where book_name IN (:bookName) and chapter_index = :c and type = :type")
    fun findItem(bookName: List<String>, c: Int, type: Int): AudioItem?

    @Query("select url from audio_item where book_name IN (:bookName) and type = :type")
    fun findUrls(bookName: List<String>, type: Int): List<String>

    @Query("select sum(size) from audio_item where book_name IN (:bookName) and type = :type")
    fun sumSize(bookName: List<String>, type: Int): Int
}
