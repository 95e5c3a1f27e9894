/*
 * Room row for one stored quiz question in operation_quiz_info. It is filled by
 * NetQuizItem.toDbItem and turned into an app QuizItem by toQuizItem.
 */
package com.ralveria.dasbible.quiz.operation.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.quiz.QuizItem
import java.io.Serializable

@Entity(tableName = "operation_quiz_info")
data class QuizOperationItem(
    /**
     * 主键id
     */
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    /**
     * 题目id
     */
    @ColumnInfo(name = "quiz_id")
    val quizId: String,
    /**
     * 选项索引
     */
    @ColumnInfo(name = "quiz_replace_id")
    val quizReplaceId: Int,
    /**
     * 题目问题
     */
    @ColumnInfo(name = "question")
    val question: String,
    /**
     * 题目答案
     */
    @ColumnInfo(name = "answer")
    val answer: String,
    /**
     * 引用
     */
    @ColumnInfo(name = "ref")
    var ref: String,
    /**
     * 选项列表（JSON）
     */
    @ColumnInfo(name = "error")
    var error: String,
    /**
     * 等级
     */
    @ColumnInfo(name = "level")
    val level: Int,
    /**
     * 选项数量
     */
    @ColumnInfo(name = "count")
    val count: Int,
    /**
     * 创建时间
     */
    @ColumnInfo(name = "update_time")
    var updateTime: Long?,
    @ColumnInfo(name = "version")
    val version: Long,
    @ColumnInfo(name = "language")
    var language: String,
    @ColumnInfo(name = "group_name")
    var groupName: String
) : Serializable {

    /**
     * Returns null instead of throwing when conversion fails, so callers must handle a missing
     * item.
     */
    fun toQuizItem() = try {
        // quizId is stored as text but QuizItem takes an Int. A non-numeric id such as "a12" makes
        // toInt throw NumberFormatException, and the catch turns that into null.
        QuizItem(
            quizId.toInt(), quizReplaceId, question, answer, ref,
            error, level, count, updateTime
        ).apply {
            // Every item that converts successfully comes back with checked set to true.
            this.checked = true
        }
    } catch (e: Throwable) {
        // Catching Throwable also covers any error thrown while building the QuizItem itself.
        null
    }

}
