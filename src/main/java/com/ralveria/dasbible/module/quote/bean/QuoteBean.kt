/*
 * Holds one quote with its source, testament flag, summary and quizzes; it is Serializable, so the
 * nested beans must be too.
 */
package com.ralveria.dasbible.module.quote.bean

import java.io.Serializable

data class QuoteBean(
    val quoteId: Int = 0,
    val quote: String, //具體引言/經文
    val source: QuoteSourceBean, //來源內容
    val isNewTestament: Boolean, //是否為新約 true:新約 false:舊約
    val inspiration: String, //這群經文在討論什麼，如何啟發，主旨摘要
    val quizList: List<QuoteQuizBean>
) : Serializable
