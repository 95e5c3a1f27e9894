/*
 * Top-level network payload that pairs a version with a nullable list of NetQuizItem entries.
 */
package com.ralveria.dasbible.quiz.operation.bean

import com.google.gson.annotations.SerializedName

data class QuizOperationNet(
    @SerializedName("gymmxsu")
    val version: Long,
    @SerializedName("qull")
    val list: List<NetQuizItem>?
)
