/*
 * A Room row in quiz_info describing one quiz question. The error column holds a JSON array of
 * answer strings. answerArray parses that array, and randomError uses it to pick one option that
 * differs from the correct answer. Serializable lets the row be passed as a whole object.
 */
package com.ralveria.dasbible.quiz

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.io.Serializable
import kotlin.collections.random

@Entity(tableName = "quiz_info")
data class QuizItem (
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    @ColumnInfo(name = "quiz_index") val quizIndex: Int,
    @ColumnInfo(name = "question") val question: String,
    @ColumnInfo(name = "answer") val answer: String,
    @ColumnInfo(name = "ref") var ref: String,
    @ColumnInfo(name = "error") var error: String,
    @ColumnInfo(name = "level") val level: Int,
    @ColumnInfo(name = "count") val count: Int,
    @ColumnInfo(name = "update_time") var updateTime: Long?
): Serializable {
    /**
     * Draws entries at random and removes any draw equal to answer, so only a different string is
     * returned. If every remaining entry equals answer, the loop ends and answer itself is
     * returned.
     */
    fun randomError():String {
        val answers = answerArray()
        var lean:String
        do {
            lean = answers.random()
            if (lean == answer) {
                answers.remove(lean)
                if (answers.isEmpty()) break
            } else break
        } while (true)
        return lean
    }

    fun answerArray():ArrayList<String> {
        // Expects error to be a JSON array of strings; empty strings are skipped, so they can
        // never be chosen by randomError.
        val answerJson = JsonParser.parseString(error).asJsonArray
        val answers = arrayListOf<String>()
        answerJson.forEach {
            val answer = it.asString
            if (answer.isNotEmpty()) {
                answers.add(answer)
            }
        }
        return answers
    }

    /**
     * Re-serializes the parsed options, so blank entries from the stored error text do not appear.
     */
    override fun toString(): String {
        return "QuizItem(id=$id, quizIndex=$quizIndex, level=$level, question='$question', \n" +
                "answer='$answer', error='${Gson().toJson(answerArray())}', ref='$ref' count=$count, " +
                "updateTime=$updateTime)"
    }

}
