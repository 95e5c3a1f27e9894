/*
 * Holds one quiz entry parsed by Gson from a network payload and converts it into a Room row for
 * local storage.
 */
package com.ralveria.dasbible.quiz.operation.bean

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class NetQuizItem(
    @SerializedName("kuxxmGujgzn")
    val answer: String,
    @SerializedName("kyotfedTpaai")
    val replaceIndex: Int,
    @SerializedName("livfFtpfym")
    val answerList: List<String>,
    @SerializedName("livfMyoqy")
    val quizTitle: String,
    @SerializedName("livfOcc")
    val ref: String,
    @SerializedName("livfXd")
    val quizId: String,

    @SerializedName("yuyzxenqjf")
    val difficulty: Int,
) {
    /**
     * Passing id 0 lets Room autogenerate the key. answerList is stored as a JSON string, with its
     * size kept in count, and updateTime is set to the current clock.
     */
    fun toDbItem(gson: Gson, version: Long, lan: String, groupName: String) : QuizOperationItem {
        return QuizOperationItem(
            0, quizId, replaceIndex, quizTitle, answer, ref, gson.toJson(answerList), difficulty,
            answerList.size, System.currentTimeMillis(), version, lan, groupName
        )
    }
}
