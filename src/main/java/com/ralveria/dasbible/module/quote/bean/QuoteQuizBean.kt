/*
 * One quiz question with its option strings and its answer string, serialized along with its
 * quote.
 */
package com.ralveria.dasbible.module.quote.bean

import java.io.Serializable

data class QuoteQuizBean(
    val question: String, //題目
    val options: List<String>, //選項
    val answer: String //答案
) : Serializable
