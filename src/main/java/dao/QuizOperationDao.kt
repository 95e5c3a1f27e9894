package dao

import androidx.room.Dao
import androidx.room.Query
import com.ralveria.dasbible.quiz.operation.bean.QuizOperationConfig
import com.ralveria.dasbible.quiz.operation.bean.QuizOperationItem

@Dao
interface QuizOperationDao {

    @Query("SELECT * FROM operation_quiz_info WHERE language = :lan AND version = :version AND group_name = :groupName AND count = :count AND quiz_replace_id IN (:ids)")
    fun queryItems(lan: String, version: Long, groupName: String, count: Int, ids: List<Int>): List<QuizOperationItem>

    @Query("DELETE FROM operation_quiz_info WHERE quiz_replace_id = :quizId AND language = :lan")
    suspend fun deleteItemByQuizId(quizId: Int, lan: String)

    fun saveItems(items: List<QuizOperationItem>, config: QuizOperationConfig)

    @Query("SELECT * FROM operation_config WHERE language = :lan AND groupName = :groupName ORDER BY id DESC LIMIT 1")
    fun queryConfig(lan: String, groupName: String): QuizOperationConfig?
}
